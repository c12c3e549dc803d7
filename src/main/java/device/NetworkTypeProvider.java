package device;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import app.device.policy.TelephonyInfo;

/**
 * ConnectivityInfoManager over ConnectivityManager's active network and the telephony details.
 */
public class NetworkTypeProvider implements ConnectivityInfoManager {

    private final Context context;
    private final ConnectivityManager connectivityManager;
    private final TelephonyManager telephonyManager;
    private final TelephonyInfo telephonyInfo;

    public NetworkTypeProvider(Context context,
                               ConnectivityManager connectivityManager,
                               TelephonyManager telephonyManager,
                               TelephonyInfo telephonyInfo) {
        this.context = context;
        this.connectivityManager = connectivityManager;
        this.telephonyManager = telephonyManager;
        this.telephonyInfo = telephonyInfo;
    }

    @SuppressWarnings("deprecation")
    @Override
    public int getActiveNetworkType() {
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return TYPE_NONE;
        }
        return info.getType();
    }

    @SuppressWarnings("deprecation")
    @Override
    public boolean isConnected() {
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    @Override
    public boolean isMobile() {
        return getActiveNetworkType() == ConnectivityManager.TYPE_MOBILE;
    }

    @Override
    public boolean isWifi() {
        return getActiveNetworkType() == ConnectivityManager.TYPE_WIFI;
    }

    @Override
    public boolean isRoaming() {
        return telephonyInfo.isRoaming();
    }

    @Override
    public String getOperatorName() {
        return telephonyInfo.getOperatorName();
    }

    @Override
    public String getNetworkOperator() {
        return telephonyManager.getNetworkOperator();
    }
}
