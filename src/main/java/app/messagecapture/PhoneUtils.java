package app.messagecapture;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.Locale;

public final class PhoneUtils {

    private PhoneUtils() {
    }

    /**
     * Upper-case ISO 3166-1 code of the SIM's country, else of the network, else of the default
     * locale. Empty when none is known.
     */
    public static String getCountryIso(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String countryIso = null;
        if (telephonyManager != null) {
            countryIso = telephonyManager.getSimCountryIso();
            if (TextUtils.isEmpty(countryIso)) {
                countryIso = telephonyManager.getNetworkCountryIso();
            }
        }
        if (TextUtils.isEmpty(countryIso)) {
            countryIso = Locale.getDefault().getCountry();
        }
        return countryIso == null ? "" : countryIso.toUpperCase(Locale.US);
    }
}
