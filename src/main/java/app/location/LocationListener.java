/*
 * Receives each new position that a location source pushes out.
 */
package app.location;

import com.jalvivex.core.navigation.utils.GeoPosition;

public interface LocationListener {
    void onLocationChanged(GeoPosition geoPosition);
}
