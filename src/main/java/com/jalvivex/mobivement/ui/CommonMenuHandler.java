/*
 * Builds and drives the app's shared options menu. onPrepareMenu and onCreateMenu inflate a menu
 * resource and then hide items according to the settings storage. onMenuItemSelected maps the
 * chosen item id to an action on the given activity. The constructor's three collaborators are
 * kept for the handler's lifetime: the settings storage decides item visibility and how settings
 * open, the connection manager is checked before a manual update, and the notification service
 * carries the update actions. Every handled item returns true; unknown ids and a null activity
 * return false.
 */
package com.jalvivex.mobivement.ui;

import app.util.IntentUtils;

import app.agent.NotificationActions;

import app.device.policy.InternetConnectionManager;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.Toast;

import app.core.BroadcastActions;
import app.core.ServiceActions;
import app.util2.TagLogger;
import app.emergency.EmergencyIntents;
import app.settings.EditableSettingsStorage;

import com.jalvivex.core.lifetime.BaseApplication;
import com.jalvivex.core.ui.MenuCallbacks;
import com.jalvivex.core.ui.ToastUtils;
import com.jalvivex.mobivement.R;
import com.jalvivex.mobivement.features.CustomSettingsActivity;
import com.jalvivex.mobivement.ui.invitation.InvitationActivity;
import com.jalvivex.mobivement.ui.messages.MessengerActivity;

import notifications.NotificationService;

/**
 * Handles the common main menu: inflation, item visibility and item selection.
 */
public class CommonMenuHandler implements MenuCallbacks {

    private final NotificationService notificationService;
    private final EditableSettingsStorage applicationSettings;
    private final InternetConnectionManager statusUpdater;

    public CommonMenuHandler(final NotificationService notificationService,
                             final EditableSettingsStorage applicationSettings,
                             final InternetConnectionManager statusUpdater) {

        this.notificationService = notificationService;
        this.applicationSettings = applicationSettings;
        this.statusUpdater = statusUpdater;
    }

    /**
     * Runs the same inflation and visibility pass as onCreateMenu, using the activity's own
     * inflater.
     */
    @Override
    public boolean onPrepareMenu(Activity activity, Menu menu, int resourceId) {
        return onCreateMenu(menu, activity.getMenuInflater(), resourceId);
    }

    @Override
    public boolean onCreateMenu(Menu menu, MenuInflater menuInflater, int resourceId) {
        // A failed inflation is only logged. The visibility pass still runs over whatever the menu
        // already holds, and the method still returns true.
        try {
            menuInflater.inflate(resourceId, menu);

        } catch (Throwable t) {
            TagLogger.logInfo("MenuHandler", "", t);
        }

        updateMenuVisibility(menu);

        return true;
    }

    /**
     * Only ever hides items and never shows them. The emergency item is hidden when that feature
     * is off, and the messenger item is hidden when shouldPrefixManufacturer is true. Every other
     * item keeps the visibility set in the menu resource.
     */
    private void updateMenuVisibility(final Menu menu) {
        final int count = menu.size();
        for (int i=0; i<count; i++) {
            MenuItem item = menu.getItem(i);
            if (item.getItemId() == R.id.action_emergency) {
                if(!applicationSettings.isEmergencyFeatureEnabled()) {
                    item.setVisible(false);
                }
            } else if (item.getItemId() == R.id.action_messenger) {
                if (applicationSettings.shouldPrefixManufacturer()) {
                    item.setVisible(false);
                }
            }
        }
    }

    @Override
    public boolean onMenuItemSelected(Activity activity, MenuItem item) {
        // A null activity leaves the selection unhandled and returns false, before the item id is
        // read.
        if (activity == null) return false;
        switch (item.getItemId()) {
            case R.id.action_update_now:

                // The update is sent whether or not there is internet. Without a connection, the
                // user gets an extra toast first and the network state is logged. The three
                // actions are then sent in this order, followed by a confirming toast.
                if (!statusUpdater.refreshHasInternet()) {
                    TagLogger.logInfo("CommonMenuHandler", "No internet for status update. ts=%d thread=%s %s",
                            System.currentTimeMillis(), Thread.currentThread().getName(), statusUpdater.getNetworkState().describe());
                    ToastUtils.makeToastFromResource(activity, 2131821203, Toast.LENGTH_SHORT).show();
                }
                notificationService.sendAction(NotificationActions.ACTION_SCHEDULE_UPDATE);
                notificationService.sendAction(NotificationActions.ACTION_REPORT_COLLECTED_DATA);
                notificationService.sendAction(BroadcastActions.contactChanged);

                ToastUtils.makeToastFromResource(activity, 2131821916, Toast.LENGTH_SHORT).show();

                return true;

            case R.id.action_settings:
                // While the status is active, settings go through the admin dialog instead of
                // opening SettingsActivity directly.
                if (applicationSettings.isStatusActive())
                    SettingsActivity.showAdminDialog(activity);
                else {
                    activity.startActivity(new Intent(activity, SettingsActivity.class));
                }
                return true;

            case R.id.action_about:
                activity.startActivity(ServiceActions.startAboutIntent);
                return true;

            case R.id.action_online_support:
                activity.startActivity(ServiceActions.startSupportIntent);
                return true;

            case R.id.action_messenger:
                activity.startActivity(MessengerActivity.createIntent(activity));
                return true;

            case R.id.action_share_app:
                activity.startActivity(InvitationActivity.createIntent(activity));
                return true;

            case R.id.action_leave_feedback:
                activity.startActivity(AskFeedbackActivity.createIntent(activity, false));
                return true;

            // The toolbar home button and the back item share the same back-press handling.
            case android.R.id.home:
            case R.id.action_back:
                activity.onBackPressed();
                return true;

            case R.id.action_emergency:
                activity.startActivity(EmergencyIntents.startEmergencyIntent);
                return true;

            case R.id.action_send_screenshot:
                Intent intent = new Intent(activity, CustomSettingsActivity.class);
                activity.startActivity(intent);
                return true;
            case R.id.action_help:
                Uri uri = Uri.parse("https://support.example/hc/en-us");
                IntentUtils.openUri(activity, uri);
                return true;

            // Starts the application's home intent with NEW_TASK and CLEAR_TOP. If the home
            // activity already exists in the task, it is brought forward and the activities above
            // it are cleared, instead of a new copy being stacked on top.
            case R.id.action_exit_app: {
                Intent homeIntent = BaseApplication.getInstance().getHomeIntent(activity);
                homeIntent.addFlags(
                        Intent.FLAG_ACTIVITY_NEW_TASK |
                                Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.startActivity(homeIntent);
                return true;
            }
        }
        return false;

    }


}
