/*
 * Handles the options menu for one family device. It inflates the menu, keeps references to four
 * items, and shows or hides them according to the device loaded by setDeviceToken. Selected items
 * either send ring or protection commands through the injected command service, or open the
 * messenger or advanced device screens. It also listens for notifications: a family update reloads
 * the device and invalidates the menu, and a confirmed protection switch shows the snackbar that
 * the last successful command left pending. The activity is held through a weak reference that is
 * checked before it is used.
 */
package com.jalvivex.mobivement.ui;

import app.core.BroadcastActions;
import app.remote.PolicyCommandService;
import app.util.RxSchedulers;
import app.util2.ErrorHandler;
import app.util2.TagLogger;
import app.util2.ScheduleFormatter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.snackbar.Snackbar;
import com.jalvivex.core.model.DeviceModel;
import com.jalvivex.core.model.RingDeviceModel;
import com.jalvivex.core.ui.CustomSnackbar;
import com.jalvivex.core.ui.MenuCallbacks;
import com.jalvivex.core.ui.ToastUtils;
import com.jalvivex.mobivement.MobivementApplication;
import com.jalvivex.mobivement.R;
import com.jalvivex.mobivement.ui.childmanagement.AdvancedDeviceActivity;
import com.jalvivex.mobivement.ui.messages.MessengerChatActivity;

import notifications.NotificationListener;

import java.lang.ref.WeakReference;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceActionsMenuHandler implements MenuCallbacks, NotificationListener
{
    /**
     * Set in onPrepareMenu; the reference is weak so this handler does not keep a finished
     * activity in memory.
     */
    private WeakReference activityRef;
    private MenuItem protectionMenuItem;
    private MenuItem advancedMenuItem;
    private MenuItem messengerMenuItem;
    private MenuItem ringMenuItem;
    private DeviceModel device;
    /**
     * Created after a successful protection command and shown only when the confirmation
     * notification arrives; null when nothing is waiting.
     */
    private CustomSnackbar pendingSnackbar;

    @Inject
    PolicyCommandService rx;

    public DeviceActionsMenuHandler()
    {

        // Injects rx from the application's component, so the handler works when it is created
        // with new outside any activity's injection.
        MobivementApplication.getAppInstance().getComponent().inject(this);
    }

    /**
     * Returns null before onPrepareMenu has run or once the activity is gone, and callers must
     * handle that.
     */
    private View getContentView()
    {
        if (activityRef == null || activityRef.get() == null)
        {
            return null;
        }

        return ((Activity)activityRef.get()).findViewById(android.R.id.content);
    }

    private boolean isAndroidDevice()
    {
        return device != null && device.isAndroid();
    }

    private void setupMenuItems(Menu menu)
    {
        for (int i = 0; i < menu.size(); i++)
        {
            final MenuItem item = menu.getItem(i);
            switch (item.getItemId())
            {
                case R.id.ring_device :
                    ringMenuItem = item;
                    break;
                case R.id.messenger_menu :
                    messengerMenuItem = item;
                    break;
                case R.id.device_advanced :
                    advancedMenuItem = item;
                    break;

                case R.id.allow_protection :
                    protectionMenuItem = item;
                    // This visibility is replaced on the next line, because updateProtectionTitle
                    // sets it again from whether the device is Android.
                    protectionMenuItem.setVisible(!MobivementApplication.getAppContext().getApplicationSettings().isStatusActive());
                    updateProtectionTitle();
                    break;
            }
        }
        // Ring, messenger and advanced items are shown only when an Android device is loaded.
        updateMenuVisibility();
    }

    private void sendSwitchProtection(final Context context, final boolean userMode)
    {
        sendSwitchProtectionCommand(context, userMode, 0);
    }

    private void sendSwitchProtectionCommand(final Context context, final boolean userMode, final int timelimit)
    {
        // Without a device there is no token to send to, so the command is dropped.
        if (device == null) return;

        String eventData = null;
        try
        {
            final JSONObject json = new JSONObject();
            // Example: disabling for 30 minutes gives {"Status":false,"Duration":30}, while
            // enabling gives {"Status":true}, since a zero timelimit adds no Duration.
            json.put("Status", userMode);
            if (timelimit != 0)
            {
                json.put("Duration", timelimit);
            }
            eventData = json.toString();
        }
        catch (final JSONException e)
        {
            // If the JSON cannot be built, nothing is sent and the user sees no message.
            return;
        }
        // Sends command code 50 with the device token and the JSON string.
        rx.sendServerCommand(device.getDeviceToken(), 50, eventData)
                .compose(RxSchedulers.completableSchedulers())
                .subscribe(() ->
                {
                    if (activityRef == null || activityRef.get() == null)
                    {
                        return;
                    }

                    // The snackbar is prepared here but not shown. The toast reports that the
                    // request was sent, and the snackbar waits for the confirmation notification
                    // in onNotification.
                    final String message = ScheduleFormatter.formatTimeLimit(context, userMode, timelimit);
                    pendingSnackbar = CustomSnackbar.make(getContentView(), message, 0);
                    ToastUtils.makeToastFromResource(context, R.string.protection_request_sent, 0).show();
                }, err -> {
                    TagLogger.logErrorWithStack("DeviceActionsMenuHandler", "Failed to send Switch Protection Command", err);
                    showSendFailure();
                });
    }

    private void showSendFailure()
    {
        View view = getContentView();
        if (view != null)
        {
            // The failure is shown only while a content view is still available.
            Snackbar.make(view, R.string.command_failure, Snackbar.LENGTH_LONG).show();
        }
    }

    private void updateMenuVisibility()
    {
        final boolean isAndroidDevice = isAndroidDevice();
        if (advancedMenuItem != null)
            advancedMenuItem.setVisible(isAndroidDevice);
        if (messengerMenuItem != null)
            messengerMenuItem.setVisible(isAndroidDevice);
        if (ringMenuItem != null)
            ringMenuItem.setVisible(isAndroidDevice);
    }

    private void updateProtectionTitle() {
        // The title names the action the item will perform: allow when protection is disabled,
        // disable otherwise.
        if (protectionMenuItem != null && device != null) {
            protectionMenuItem.setTitle(device.isProtectionDisabled() ? R.string.menu_allow_protection : R.string.menu_disable_protection);
        }
        if (protectionMenuItem != null) {
            protectionMenuItem.setVisible(device != null && device.isAndroid());
        }
    }

    @Override
    public boolean onPrepareMenu(final Activity activity, final Menu menu, final int menuId){
        MenuInflater menuInflater = activity.getMenuInflater();
        // Storing the activity here makes it available to later notification and command
        // callbacks.
        activityRef = new WeakReference(activity);

        return onCreateMenu(menu, menuInflater, menuId);
    }

    @Override
    public boolean onCreateMenu(Menu menu, MenuInflater inflater, int menuId)
    {
        inflater.inflate(menuId, menu);
        setupMenuItems(menu);
        return true;
    }

    @Override
    public boolean onMenuItemSelected(Activity activity, MenuItem item)
    {
        // No item does anything until setDeviceToken has loaded a device; in that case the method
        // returns false.
        if (device == null) return false;

        switch (item.getItemId()) {

            case R.id.ring_device:

                RingDeviceModel model = new RingDeviceModel();
                // Sends command code 40 with a new RingDeviceModel. Success needs no action, and
                // errors go to ErrorHandler.
                rx.sendServerCommand(device.getDeviceToken(), 40, model)
                        .compose(RxSchedulers.completableSchedulers())
                        .subscribe(() -> {}, (err) -> ErrorHandler.showError(err));

                return true;

            case R.id.messenger_device:
                activity.startActivity(MessengerChatActivity.createIntent(
                        activity,
                        device
                ));
                return true;

            case R.id.device_advanced:
                activity.startActivity(AdvancedDeviceActivity.createIntent(activity, device));
                return true;

            case R.id.allow_protection:
                // Re-enabling is immediate; disabling first asks for a delay, which is then sent
                // as the Duration.
                if (device.isProtectionDisabled()) {
                    sendSwitchProtection(activity.getApplicationContext(), true);
                } else {
                    DelayPickerDialog dialogHelper = new DelayPickerDialog(activity, duration ->
                            sendSwitchProtectionCommand(activity.getApplicationContext(), false, duration));
                    dialogHelper.show();
                }
                return true;
        }

        return false;
    }

    @Override
    public void onNotification(String action, Bundle bundle)
    {
        if (BroadcastActions.familyUpdated.equalsIgnoreCase(action))
        {
            final Activity activity = (activityRef == null) ? null : (Activity)activityRef.get();
            if (activity == null || device == null) return;

            activity.runOnUiThread(() -> {

                // Reloads the device with its own token so it reflects the updated storage, then
                // invalidates the menu so it is prepared again.
                setDeviceToken(device != null ? device.getDeviceToken() : null);
                if (activity instanceof AppCompatActivity)
                {
                    ((AppCompatActivity)activity).supportInvalidateOptionsMenu();
                }
                else
                {
                    activity.invalidateOptionsMenu();
                }
            });
        }
        else if (BroadcastActions.commandProtectionSwitchConfirmed.equalsIgnoreCase(action))
        {
            final Activity activity = (activityRef == null) ? null : (Activity)activityRef.get();
            if (activity == null) return;

            activity.runOnUiThread(() -> {
                // Shown once and then cleared, so a second confirmation does not repeat the
                // message.
                if (pendingSnackbar != null) {
                    pendingSnackbar.show();
                    pendingSnackbar = null;
                }
            });
        }
    }

    public void setDeviceToken(String deviceToken)
    {
        // An empty or null token clears the device, which hides the device-only items and the
        // protection item.
        device = TextUtils.isEmpty(deviceToken) ? null : MobivementApplication.getAppContext().getStorageProvider().getDeviceStorage().getDevice(deviceToken);
        updateProtectionTitle();
        updateMenuVisibility();
    }
}
