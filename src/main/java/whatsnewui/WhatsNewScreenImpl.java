package whatsnewui;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import com.jalvivex.core.ui.whatsnew.WhatsNewContent;
import app.whatsnew.WhatsNewScreen;

/**
 * Holds the "what's new" item to show; there is a next item as long as one is set. An installed
 * version other than the one last shown (kept in preferences) brings one; a new install records
 * its version and has none.
 */
public class WhatsNewScreenImpl implements WhatsNewScreen {

    private static final String SHOWN_VERSION = "shown_version";

    private final Context context;
    private WhatsNewContent currentItem;

    public WhatsNewScreenImpl(Context context) {
        this.context = context;
    }

    @Override
    public synchronized void setCurrentItem(WhatsNewContent item) {
        currentItem = item;
        // Taken off to be shown: the installed version's item is shown once.
        if (item == null) {
            preferences().edit().putString(SHOWN_VERSION, installedVersion()).apply();
        }
    }

    @Override
    public synchronized boolean hasNextItem() {
        final String shown = preferences().getString(SHOWN_VERSION, null);
        if (shown == null) {
            preferences().edit().putString(SHOWN_VERSION, installedVersion()).apply();
        } else if (!shown.equals(installedVersion())) {
            currentItem = new WhatsNewContent();
        }
        return currentItem != null;
    }

    @Override
    public synchronized WhatsNewContent getCurrentItem() {
        return currentItem;
    }

    private SharedPreferences preferences() {
        return context.getSharedPreferences("whats_new", Context.MODE_PRIVATE);
    }

    private String installedVersion() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
