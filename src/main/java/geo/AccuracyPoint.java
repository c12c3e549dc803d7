/*
 * A GeoPoint that also carries an accuracy value and a flag for whether that value is known, built
 * from raw coordinates, with or without accuracy, or from an Android Location.
 */
package geo;

import android.location.Location;

/**
 * Extends GeoPoint to add accuracy
 */

public abstract class AccuracyPoint extends GeoPoint {
    private final double epsilon = 1e-3;

    protected double accuracy;
    protected boolean hasAccuracy;

    /**
     * Leaves accuracy at 0 and hasAccuracy at its default false, so the point reads as having no
     * known accuracy.
     */
    public AccuracyPoint(double latitude, double longitude) {
        super(latitude, longitude);
        this.accuracy = 0.0;
    }

    public AccuracyPoint(double latitude, double longitude, double accuracy) {
        this(latitude, longitude);
        this.accuracy = accuracy;

        // Zero accuracy is treated as unknown
        hasAccuracy = (accuracy != 0);
    }

    protected AccuracyPoint(Location location) {
        super(location);
        this.accuracy = location.getAccuracy();
        hasAccuracy = location.hasAccuracy();
    }

    @Override
    public double getLatitude()
    {
        return latitude;
    }

    @Override
    public double getLongitude()
    {
        return longitude;
    }

    public double getAccuracy()
    {
        return accuracy;
    }
}
