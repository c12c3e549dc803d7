/*
 * Immutable latitude/longitude pair with value equality, created from numbers, an Android Location
 * or a JSON object with Latitude and Longitude keys; subclasses read the protected fields
 * directly.
 */
package geo;

import android.location.Location;

import static com.google.common.base.Preconditions.checkNotNull;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Encapsulates geographical position
 */
public class GeoPoint {
    protected final double latitude;
    protected final double longitude;

    public GeoPoint(double latitude, double longitude)
    {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    protected GeoPoint(Location location){
        checkNotNull(location);
        this.latitude = location.getLatitude();
        this.longitude = location.getLongitude();
    }

    /**
     * Throws JSONException if either key is missing or not numeric; a null argument fails in
     * checkNotNull.
     */
    public static GeoPoint fromJson(JSONObject json) throws JSONException
    {
        checkNotNull(json, "json parameter can't be null.");

        double lat = json.getDouble("Latitude");
        double lng = json.getDouble("Longitude");

        return new GeoPoint(lat, lng);
    }

    public double getLatitude()
    {
        return latitude;
    }

    public double getLongitude()
    {
        return longitude;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass rather than instanceof means a subclass instance never equals a plain GeoPoint;
        // Double.compare below counts NaN equal to NaN and 0.0 unequal to -0.0.
        if (o == null || getClass() != o.getClass()) return false;
        GeoPoint geoPoint = (GeoPoint) o;
        return Double.compare(geoPoint.latitude, latitude) == 0 &&
                Double.compare(geoPoint.longitude, longitude) == 0;
    }

    @Override
    public int hashCode() {
        long temp;
        // Both zeros pass this test as 0.0, so they hash alike, which is allowed even though
        // equals separates them.
        temp = latitude != 0.0 ? Double.doubleToLongBits(latitude) : 0L;
        int result = (int) (temp ^ (temp >>> 32));
        temp = longitude != 0.0 ? Double.doubleToLongBits(longitude) : 0L;
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        return result;
    }

    @Override
    public String toString()
    {
        return String.format("Lat: %f Lon: %f", latitude, longitude);
    }

}
