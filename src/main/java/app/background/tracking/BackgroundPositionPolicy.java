package app.background.tracking;

/**
 * The location policy of the device: whether positions are tracked in the background and how
 * often a fix is taken and reported.
 */
public class BackgroundPositionPolicy {

    private final boolean trackLocation;
    private final long intervalMillis;

    public BackgroundPositionPolicy(boolean trackLocation, long intervalMillis) {
        this.trackLocation = trackLocation;
        this.intervalMillis = intervalMillis;
    }

    public boolean isTrackLocation() {
        return trackLocation;
    }

    public long getIntervalMillis() {
        return intervalMillis;
    }

    @Override
    public String toString() {
        return "BackgroundPositionPolicy{" +
                "trackLocation=" + trackLocation +
                ", intervalMillis=" + intervalMillis +
                '}';
    }
}
