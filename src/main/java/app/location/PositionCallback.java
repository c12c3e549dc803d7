/*
 * Receives the single position answering one request.
 */
package app.location;

import com.jalvivex.core.navigation.utils.GeoPosition;

public interface PositionCallback {
    void onPosition(GeoPosition geoPosition);
}
