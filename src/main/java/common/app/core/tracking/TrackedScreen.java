package common.app.core.tracking;

/**
 * A screen that reports itself under a fixed name.
 */
public interface TrackedScreen {
    String getScreenName();
}
