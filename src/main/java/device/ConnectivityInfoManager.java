package device;

/**
 * Answers which kind of network the device is on (ConnectivityManager.TYPE_* values) and the
 * mobile operator details that go with it.
 */
public interface ConnectivityInfoManager {

    int TYPE_NONE = -1;

    /**
     * ConnectivityManager.TYPE_* of the active network, or TYPE_NONE when there is none.
     */
    int getActiveNetworkType();

    boolean isConnected();

    boolean isMobile();

    boolean isWifi();

    boolean isRoaming();

    String getOperatorName();

    String getNetworkOperator();
}
