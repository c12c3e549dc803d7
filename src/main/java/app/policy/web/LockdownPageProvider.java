/*
 * Holds at most one LockdownPage, built lazily from policy 10110 in settings storage and shared
 * until reset. get and reset work as a pair: reset makes sure a page exists so it can call that
 * page's clearCache, then drops the page so the following get parses the policy again.
 */
package app.policy.web;

import android.content.Context;
import android.os.Handler;

import com.jalvivex.core.model.PolicyModel;

import notifications.NotificationService;

import javax.inject.Provider;

import org.json.JSONException;

import app.core2.AppLogger;

import app.settings.SettingsStorage;

import app.device.policy.InternetConnectionManager;

import files.FileLoader;

public class LockdownPageProvider implements Provider<LockdownPage> {

    private final Context context;
    private final FileLoader downloader;
    private final AppLogger settings;
    private final SettingsStorage policyProvider;
    private final InternetConnectionManager storage;
    private final Handler handler;
    private final NotificationService adminManager;
    private LockdownPage page;

    public LockdownPageProvider(Context context, FileLoader downloader, AppLogger logger, SettingsStorage policyProvider, 
            InternetConnectionManager storage, Handler handler, NotificationService adminManager) {
        this.context = context;
        this.downloader = downloader;
        this.settings = logger;
        this.policyProvider = policyProvider;
        this.storage = storage;
        this.handler = handler;
        this.adminManager = adminManager;
    }

    public void reset() {
        get();
        if (page != null) {
            page.clearCache();
        }
        page = null;
    }

    @Override
    public LockdownPage get() {
        // While page is null, every call tries again, so a missing policy or a logged JSON failure
        // makes get return null now and retry on the next call.
        if (page == null) {
            PolicyModel policy = policyProvider.getDeviceState().getStatus().getPolicy(10110);
            if (policy != null) {
                try {
                    page = new LockdownPage(policy, downloader, settings, context, storage, handler, adminManager);
                } catch (JSONException e) {
                    settings.logError("Cannot parse lockdown policy", e);
                }
            }
        }

        return page;
    }
}
