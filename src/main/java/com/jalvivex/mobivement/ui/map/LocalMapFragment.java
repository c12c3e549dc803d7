/*
 * Embeds MapUiActivity as the single tab of a TabHost run by the fragment's local activity
 * manager, and lets callers focus that tab on one device by token. showDevice looks the device up
 * in storage. It then sets the action bar title and version subtitle on the UI thread, hands the
 * device to the embedded activity and rebuilds the menu. A DeviceActionsMenuHandler, registered
 * for family and protection-switch broadcasts between onCreate and onDestroy, fills and handles
 * the device actions menu. showDevice relies on the tabHost set in onCreateView.
 */
package com.jalvivex.mobivement.ui.map;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TabHost;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import app.core.BroadcastActions;
import app.device.PositionReporter;
import notifications.NotificationService;
import app.settings.EditableSettingsStorage;
import app.util2.TagLogger;

import com.jalvivex.core.model.DeviceModel;
import com.jalvivex.core.ui.LocalActivityManagerFragment;
import com.jalvivex.mobivement.MobivementApplication;
import com.jalvivex.mobivement.R;
import com.jalvivex.mobivement.ui.DeviceActionsMenuHandler;

public class LocalMapFragment extends LocalActivityManagerFragment {

    private TabHost tabHost;
    private MapUiActivity mapActivity;
    private DeviceModel device;
    private DeviceActionsMenuHandler actionsMenuHandler;
    PositionReporter positionManager;
    NotificationService notificationService;
    EditableSettingsStorage settings;

    /**
     * Only Android devices can need an update. The result is true when the server's agent version
     * exceeds the device's version code, e.g. server 42 against device 40.
     */
    private boolean isAgentUpdateNeeded(DeviceModel device) {
        return device.isAndroid() && settings.getDeviceState().getStatus().getServerAgentVersion() > device.getVersionCode();
    }

    /**
     * Returns early, without updating the menu handler's token, when no tab view is showing or the
     * token matches no stored device. Any exception, such as a failed cast of the tab's context,
     * is logged, and the token is still passed to the handler.
     */
    public void showDevice(final String deviceToken) {
        try {
            final View currentView = tabHost.getCurrentView();
            if (currentView == null) {
                return;
            }

            // The first child of the tab's content view is expected to carry the embedded
            // MapUiActivity as its context. The warning below does not stop the cast that follows
            // it.
            Context activity = ((FrameLayout) currentView).getChildAt(0).getContext();
            if (!(activity instanceof MapUiActivity)) {
                TagLogger.logWarning("LocalMapFragment", "getCurrentView is not MapUiActivity");
            }
            mapActivity = (MapUiActivity) activity;
            if (mapActivity != null) {
                device = MobivementApplication.getAppContext().getStorageProvider().getDeviceStorage().getDevice(deviceToken);
                if (device == null) {
                    return;
                }
                final LocalMapFragment me = this;
                getActivity().runOnUiThread(() -> {
                    ActionBar actionBar = ((AppCompatActivity) me.getActivity()).getSupportActionBar();
                    actionBar.setTitle(device.getTitle());
                    if (!TextUtils.isEmpty(device.getVersionName())) {
                        // Uses the update-agent text when isAgentUpdateNeeded holds and the
                        // tracker version text otherwise, both formatted with the version name. No
                        // subtitle is set for an empty name.
                        actionBar.setSubtitle(getString(isAgentUpdateNeeded(device) ? R.string.update_agent_title : R.string.tracker_version, device.getVersionName()));
                    }
                    actionBar.setDisplayShowHomeEnabled(true);
                    actionBar.setDisplayHomeAsUpEnabled(true);
                    mapActivity.showDevice(device);
                    // Rebuilds the host activity's menu for the newly shown device.
                    me.getActivity().invalidateOptionsMenu();
                });
            }
        } catch (Exception e) {
            TagLogger.logErrorWithStack("LocalMapFragment", "", e);
        }
        actionsMenuHandler.setDeviceToken(deviceToken);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // These collaborators are pulled from the application context rather than injected, so
        // they are available only once onCreate has run.
        positionManager = MobivementApplication.getAppContext().getPositionManager();
        notificationService = MobivementApplication.getAppContext().getNotificationService();
        settings = MobivementApplication.getAppContext().getSettings();

        setHasOptionsMenu(true);
        actionsMenuHandler = new DeviceActionsMenuHandler();
        // The same handler is registered for both broadcasts. onDestroy removes it and then nulls
        // it, which is why onCreateOptionsMenu checks it for null.
        notificationService.addListener(BroadcastActions.familyUpdated, actionsMenuHandler);
        notificationService.addListener(BroadcastActions.commandProtectionSwitchConfirmed, actionsMenuHandler);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        if (actionsMenuHandler != null) {
            actionsMenuHandler.onPrepareMenu(getActivity(), menu, R.menu.device_actions);
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        tabHost = (TabHost) inflater.inflate(R.layout.fragment_map_with_tab, container, false);
        // Setup with the local activity manager has to come before addTab, because the tab content
        // is an activity intent.
        tabHost.setup(getLocalActivityManager());

        TabHost.TabSpec spec = tabHost.newTabSpec(getString(R.string.track_device_location))
                .setIndicator("map")
                .setContent(new Intent(getActivity(), MapUiActivity.class));
        tabHost.addTab(spec);

        return tabHost;
    }

    @Override
    public void onDestroy() {
        notificationService.removeListener(actionsMenuHandler);
        actionsMenuHandler = null;

        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The handler gets the first chance at each item; super sees only the items the handler
        // does not consume.
        return actionsMenuHandler.onMenuItemSelected(getActivity(), menuItem)
                || super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        MenuItem protectAppMenu = menu.findItem(R.id.menu_protect_app);
        // The protect-app action is visible only after showDevice has loaded an Android device.
        protectAppMenu.setVisible(device != null && device.isAndroid());
        super.onPrepareOptionsMenu(menu);
    }
}
