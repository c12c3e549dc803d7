/*
 * Builds the portal, service and icon addresses the app opens or calls. The constructor reads the
 * server address once from the application's manifest meta-data, falling back to a default. Pages
 * under that address are formatted as address plus path; other pages and icons use fixed hosts.
 */
package app.remote;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import app.core2.AppLogger;
import app.settings.WhitelabelManager;

public class ServerUrls {

    private String serverHost;
    private String serverAddress;
    private final WhitelabelManager settings;

    public ServerUrls(Context context, AppLogger logger, WhitelabelManager settings) {
        // Runs before settings is assigned, so loadServerAddress cannot rely on that field.
        loadServerAddress(context, logger);
        this.settings = settings;
    }

    public static Uri iconUrl(String iconKey, int platform) {
        String platformRoot;
        // Platform 1 maps to the ios/ folder, 0 to android/, and any other value to the icon root.
        // For example, key chrome with platform 0 gives android/chrome.png under the icon host.
        switch (platform) {
            case 1:
                platformRoot = "ios/";
                break;
            case 0:
                platformRoot = "android/";
                break;
            default:
                platformRoot = "";
        }

        return Uri.parse("https://icons.example/"
                .concat(platformRoot)
                .concat(iconKey)
                .concat(".png"));
    }

    private void loadServerAddress(Context context, AppLogger logger) {
        try {
            String packageName = context.getPackageName();
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo app = packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            Object serverAddress = app.metaData != null ? app.metaData.get("serverAddress") : null;

            // The cast expects the meta-data entry to be a String. A missing entry or a missing
            // bundle leaves the field null.
            this.serverAddress = (String) serverAddress;
        } catch (PackageManager.NameNotFoundException e) {
            logger.logError("Cannot get application info.", e);
        }

        // The field is null after a failed package lookup or a missing entry, and the default
        // address is used.
        if (serverAddress == null) {
            serverAddress = "http://server.example";
        }

        // The host is everything after the first "//", keeping any port or path. For an http
        // address, indexOf gives 5 and start is 7. Without "//", indexOf returns -1, so start is 1
        // and only the first character is dropped.
        int start = serverAddress.indexOf("//") + 2;
        serverHost = serverAddress.substring(start);
    }

    public Uri getMyUri() {
        return Uri.parse(String.format("%s/%s", serverAddress, "My/"));
    }

    /**
     * The portal page that lists the websites a child's device always allows.
     */
    public Uri getAllowedUrlsUri() {
        return Uri.parse(String.format("%s/%s", serverAddress, "My/Settings/AllowedUrls"));
    }

    /**
     * The portal page where the parent deletes the family.
     */
    public String getDeleteGroupUrl() {
        return String.format("%s/%s", serverAddress, "My/Settings/DeleteGroup");
    }

    public Uri getIconUri(String key) {
        // Unlike iconUrl, this adds no platform folder or .png suffix.
        return Uri.parse("https://icons.example/".concat(key));
    }

    public Uri getSettingsUri() {
        return Uri.parse("https://app.portal.example/My/Settings/Management");
    }

    public Uri getPrivacyPolicyUri() {
        return Uri.parse("https://portal.example/privacy-policy");
    }

    public Uri getRestorePasswordUri() {
        return Uri.parse("https://app.portal.example/Account/RestorePassword");
    }

    public String getServerHost() {
        return serverHost;
    }

    public String getServerAddress() {
        return serverAddress;
    }

    public String getServicesUri() {
        return String.format("%s/%s", serverAddress, "services");
    }

    public Uri getTutorialVideoUri() {
        return Uri.parse("https://www.youtube.com/watch?v=8J1pd2EbyGE");
    }

    public Uri getTermsOfServiceUri() {
        return Uri.parse("https://portal.example/terms-of-service-agreement");
    }
}
