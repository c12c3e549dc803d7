/*
 * Opens an external map at a position, trying three intents in order: a geo: search URI, the
 * launch intent of the Maps app package, then a web Maps URL with navigate mode. Each is started
 * only if some activity resolves it; when none does, nothing happens.
 */
package app.location;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.ContextCompat;
import com.jalvivex.core.navigation.utils.GeoPosition;
import app.util.IntentUtils;

public abstract class MapNavigator {

    public static void openNavigation(Context context, GeoPosition geoPosition) {
        // The geo:0,0?q= form asks the handler to search for the coordinates instead of centring
        // on 0,0.
        Intent intent = new Intent(Intent.ACTION_VIEW)
                .setData(Uri.parse("geo:0,0?q=" + geoPosition.getLatitude() + "," + geoPosition.getLongitude()));
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            ContextCompat.startActivity(context, intent, null);
            return;
        }

        intent = IntentUtils.getLaunchIntent("com.google.android.apps.maps", context.getPackageManager());
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            ContextCompat.startActivity(context, intent, null);
            return;
        }

        Uri uri = Uri.parse("https://maps.google.com/?q=" + geoPosition.getLatitude() + "," + geoPosition.getLongitude() + "&dir_action=navigate");
        intent = new Intent(Intent.ACTION_VIEW, uri);

        if (intent.resolveActivity(context.getPackageManager()) != null) {
            ContextCompat.startActivity(context, intent, null);
        }
    }
}
