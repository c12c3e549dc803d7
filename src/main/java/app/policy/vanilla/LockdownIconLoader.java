/*
 * Picks and attaches a drawable to a LockdownMenuItem according to its action code, using the
 * item's payload as the lookup key. Action 20 asks the installed-app manager for an app icon, 30
 * asks the contacts manager for an avatar, and 10 looks up a recommended site's resource with a
 * default icon as fallback. Any other action gets no icon. LockdownPolicyMenu calls loadIcon once
 * per parsed item and keeps only the items that end up with an icon.
 */
package app.policy.vanilla;

import app.contacts.ContactsManager;
import app.core2.AppLogger;
import app.device.policy.InstalledAppManager;
import app.device.policy.TelephonyInfo;
import app.remote.RecommendedSiteSource;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import com.jalvivex.core.model.RecommendedSite;

import resources.ResourceManager;

public class LockdownIconLoader {
    private final Context context;
    private final PackageManager packageManager;
    private final AppLogger logger;
    private final TelephonyInfo appState;
    private final InstalledAppManager iconLoader;
    private final ResourceManager iconProvider;
    private final ContactsManager siteIcons;
    private final RecommendedSiteSource recommendedSites;


    public LockdownIconLoader(
            Context context,
            PackageManager packageManager,
            AppLogger logger,
            TelephonyInfo appState,
            InstalledAppManager iconLoader,
            ResourceManager iconProvider,
            ContactsManager siteIcons,
            RecommendedSiteSource recommendedSites
    ) {
        this.context = context;
        this.packageManager = packageManager;
        this.logger = logger;
        this.appState = appState;
        this.iconLoader = iconLoader;
        this.iconProvider = iconProvider;
        this.siteIcons = siteIcons;
        this.recommendedSites = recommendedSites;
    }

    /**
     * Always ends by calling setIcon, so each call overwrites any earlier icon on the item; the
     * result is null for unknown actions, failed lookups or a missing app.
     */
    public void loadIcon(LockdownMenuItem item) {
        Drawable icon = null;
        try {
            // the calls below may throw NameNotFoundException without declaring it
            if (false) {
                throw (PackageManager.NameNotFoundException) null;
            }
            if (item.getAction() == 20) {
                icon = iconLoader.getAppIcon(item.getPayload());
            } else if (item.getAction() == 30) {
                // Without voice capability the contact avatar is never fetched, so an action-30
                // item keeps a null icon and is left out of the menu.
                if (appState.isVoiceCapable()) {
                    icon = siteIcons.getContactAvatar(item.getPayload());
                }
            } else if (item.getAction() == 10) {
                RecommendedSite rs = recommendedSites.findRecommendedSite(item.getPayload());
                if (rs != null) {
                    icon = context.getResources().getDrawable(rs.getResourceId());
                }
                // Falls back to the default icon both when no recommended site matches the payload
                // and when the site's resource yields no drawable, so an action-10 item always
                // gets an icon unless the resource lookup throws.
                if (icon == null) {
                    icon = context.getResources().getDrawable(iconProvider.getDefaultIconResId());
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            logger.logInfo("Lockdown app not found: " + e.getMessage());
        }
        // Also runs after a caught NameNotFoundException, leaving the item with whatever icon was
        // set before the failure, which here is null.
        item.setIcon(icon);
    }
}
