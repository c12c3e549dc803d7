/*
 * A geographic point with optional accuracy, bearing, altitude and speed, each paired with a
 * has-flag. It can be built from raw coordinates, an Android Location or a Maps LatLng, and is
 * passed between components as a Parcelable. writeToParcel and CREATOR share one layout: latitude
 * and longitude, then for accuracy, bearing, altitude and speed in that order an int flag followed
 * by a double only when the flag is 1, so both sides must change together. The provider is set
 * only by the Location constructor and is not written to the parcel, so unparcelled or copied
 * points have a null provider. distanceTo gives a great-circle distance on a sphere.
 */
package com.jalvivex.core.navigation.utils;

import android.location.Location;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.google.android.gms.maps.model.LatLng;

import geo.AccuracyPoint;
import geo.GeoUtils;

public final class GeoPosition extends AccuracyPoint implements Parcelable {

    public static final Creator<GeoPosition> CREATOR = new Creator<GeoPosition>() {
        @Override
        public GeoPosition createFromParcel(Parcel in) {
            final double latitude = in.readDouble();
            final double longitude = in.readDouble();
            // A flag of 0 means no accuracy value follows, so 0.0 is passed instead; the reads
            // below must keep the writer's order or every later field shifts.
            final double accuracy = in.readInt() == 1 ? in.readDouble() : 0.0;
            GeoPosition point = new GeoPosition(latitude, longitude, accuracy);

            point.hasBearing = in.readInt() == 1;
            if (point.hasBearing) {
                point.bearing = in.readDouble();
            }

            point.hasAltitude = in.readInt() == 1;
            if (point.hasAltitude) {
                point.altitude = in.readDouble();
            }

            point.hasSpeed = in.readInt() == 1;
            if (point.hasSpeed) {
                point.speed = in.readDouble();
            }

            return point;
        }

        @Override
        public GeoPosition[] newArray(int size) {
            return new GeoPosition[size];
        }
    };

    /**
     * Each has-flag says whether the matching value below is meaningful; a value that was never
     * set stays 0.0.
     */
    private boolean hasBearing;
    private boolean hasAltitude;
    private boolean hasSpeed;
    private double speed;
    private double bearing;
    private double altitude;
    private String provider = null;

    /**
     * This constructor leaves every optional flag false and every optional value 0.0 through Java
     * field defaults.
     */
    public GeoPosition(double latitude, double longitude) {
        super(latitude, longitude);
    }

    public GeoPosition(double latitude, double longitude, double accuracy) {
        super(latitude, longitude, accuracy);
        hasBearing = false;
        hasAltitude = false;
        hasSpeed = false;
        speed = 0.0;
        bearing = 0.0;
        altitude = 0.0;
    }

    /**
     * Location reports bearing and speed as floats, which are widened to double here; the
     * has-flags are taken straight from the Location.
     */
    protected GeoPosition(Location location) {
        super(location);
        provider = location.getProvider();
        altitude = location.getAltitude();
        bearing = location.getBearing();
        speed = location.getSpeed();
        hasSpeed = location.hasSpeed();
        hasAltitude = location.hasAltitude();
        hasBearing = location.hasBearing();
    }

    /**
     * Only latitude and longitude are copied; accuracy, bearing, altitude, speed and provider are
     * not.
     */
    public static GeoPosition copyOf(GeoPosition position) {
        return new GeoPosition(position.latitude, position.longitude);
    }

    @NonNull
    public static GeoPosition of(double latitude, double longitude) {
        return new GeoPosition(latitude, longitude);
    }

    @NonNull
    public static GeoPosition of(double latitude, double longitude, double accuracy) {
        return new GeoPosition(latitude, longitude, accuracy);
    }

    public static GeoPosition fromLocation(Location location) {
        return new GeoPosition(location);
    }

    public static GeoPosition fromLatLng(LatLng latLng) {
        return new GeoPosition(latLng.latitude, latLng.longitude);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        GeoPosition that = (GeoPosition) o;

        // Every numeric field and every has-flag take part in equality, but provider does not.
        // Double.compare treats 0.0 and -0.0 as different and NaN as equal to itself.
        if (Double.compare(that.accuracy, accuracy) != 0) return false;
        if (Double.compare(that.altitude, altitude) != 0) return false;
        if (Double.compare(that.bearing, bearing) != 0) return false;
        if (hasAccuracy != that.hasAccuracy) return false;
        if (hasAltitude != that.hasAltitude) return false;
        if (hasBearing != that.hasBearing) return false;
        if (hasSpeed != that.hasSpeed) return false;
        if (Double.compare(that.latitude, latitude) != 0) return false;
        if (Double.compare(that.longitude, longitude) != 0) return false;
        return Double.compare(that.speed, speed) == 0;

    }

    public LatLng toLatLng() {
        return new LatLng(latitude, longitude);
    }

    @Override
    public int hashCode() {
        int result;
        long temp;
        // -0.0 compares equal to +0.0 here, so both hash as 0L. Folding the 64 bits by xor with
        // the high half gives the same per-field value as Double.hashCode.
        temp = latitude != +0.0d ? Double.doubleToLongBits(latitude) : 0L;
        result = (int) (temp ^ (temp >>> 32));
        temp = longitude != +0.0d ? Double.doubleToLongBits(longitude) : 0L;
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        temp = speed != +0.0d ? Double.doubleToLongBits(speed) : 0L;
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        temp = bearing != +0.0d ? Double.doubleToLongBits(bearing) : 0L;
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        temp = altitude != +0.0d ? Double.doubleToLongBits(altitude) : 0L;
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        temp = accuracy != +0.0d ? Double.doubleToLongBits(accuracy) : 0L;
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        result = 31 * result + (hasBearing ? 1 : 0);
        result = 31 * result + (hasSpeed ? 1 : 0);
        result = 31 * result + (hasAltitude ? 1 : 0);
        result = 31 * result + (hasAccuracy ? 1 : 0);
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public double distanceTo(GeoPosition End) {
        // The result comes out in the unit of R. Example: two points on the equator one degree of
        // longitude apart give LonDiff ≈ 0.017453, Y ≈ 0.017453, X = 0 and Z ≈ 0.99985, so atan2 ≈
        // 0.017453 and the distance ≈ 111,195.
        double R = 6371009;

        double Lat1R = GeoUtils.toRadians(latitude);
        double Lat2R = GeoUtils.toRadians(End.latitude);
        double Lon1R = GeoUtils.toRadians(longitude);

        double LonDiff = GeoUtils.toRadians(End.longitude) - Lon1R;

        // Great-circle distance on a sphere (Vincenty formula)
        double Y = Math.cos(Lat2R) * Math.sin(LonDiff);
        double X = Math.cos(Lat1R) * Math.sin(Lat2R) - Math.sin(Lat1R) * Math.cos(Lat2R) * Math.cos(LonDiff);
        double Z = Math.sin(Lat1R) * Math.sin(Lat2R) + Math.cos(Lat1R) * Math.cos(Lat2R) * Math.cos(LonDiff);

        return Math.atan2(Math.sqrt(Y * Y + X * X), Z) * R;
    }

    public String getProvider() {
        return provider;
    }

    /**
     * The offsets are added in degrees with no wrapping or clamping, and the new point carries no
     * accuracy or other optional data.
     */
    public GeoPosition offsetBy(double latitudeDiff, double longitudeDiff) {
        return new GeoPosition(latitude + latitudeDiff, longitude + longitudeDiff);
    }

    @Override
    public String toString() {
        // %f uses the default locale's decimal separator and six decimals; a missing provider
        // prints as null.
        return String.format("[%s], Lat: %f Lon: %f, Accuracy: %f",
                provider, latitude, longitude, accuracy);
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Example: a point with only a bearing writes lat, lon, 0, 1, bearing, 0, 0.
        out.writeDouble(latitude);
        out.writeDouble(longitude);

        out.writeInt(hasAccuracy ? 1 : 0);
        if (hasAccuracy) {
            out.writeDouble(accuracy);
        }

        out.writeInt(hasBearing ? 1 : 0);
        if (hasBearing) {
            out.writeDouble(bearing);
        }

        out.writeInt(hasAltitude ? 1 : 0);
        if (hasAltitude) {
            out.writeDouble(altitude);
        }

        out.writeInt(hasSpeed ? 1 : 0);
        if (hasSpeed) {
            out.writeDouble(speed);
        }
    }
}
