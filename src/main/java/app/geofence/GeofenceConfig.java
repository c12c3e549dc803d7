package app.geofence;

import com.jalvivex.core.navigation.utils.GeoPosition;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The geofences of the device: circles around a centre, each with the state last seen for it.
 */
public class GeofenceConfig {

    public static final int STATE_UNKNOWN = -1;
    public static final int STATE_OUTSIDE = 0;
    public static final int STATE_INSIDE = 1;

    private final List<Geofence> geofences;

    public GeofenceConfig(List<Geofence> geofences) {
        this.geofences = new ArrayList<>(geofences);
    }

    public List<Geofence> getGeofences() {
        return Collections.unmodifiableList(geofences);
    }

    public boolean isEmpty() {
        return geofences.isEmpty();
    }

    @Override
    public String toString() {
        return "GeofenceConfig{geofences=" + geofences + '}';
    }

    public static class Geofence {
        private final int id;
        private final GeoPosition center;
        private final double radius;

        public Geofence(int id, GeoPosition center, double radius) {
            this.id = id;
            this.center = center;
            this.radius = radius;
        }

        public int getId() {
            return id;
        }

        public GeoPosition getCenter() {
            return center;
        }

        public double getRadius() {
            return radius;
        }

        public boolean contains(GeoPosition position) {
            return center.distanceTo(position) <= radius;
        }

        @Override
        public String toString() {
            return "Geofence{id=" + id + ", center=" + center + ", radius=" + radius + '}';
        }
    }
}
