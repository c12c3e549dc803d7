/*
 * Shows a chat with a single device. The device comes from a parcelable "device" extra, or from a
 * sender token looked up in local device storage. If the token is not stored locally, the screen
 * fires a family-devices update tagged with a random request id and shows a progress bar. It then
 * waits for a familyUpdateDidFinish notification that carries that id before repeating the lookup.
 * Once a device is known, it is passed to the chat fragment in the layout, and the action bar gets
 * a custom title with an avatar loaded through Firebase and Glide into AvatarBitmapCache. The
 * menu, push matching and notification cancelling all read the device field, which stays null when
 * the intent has no extras.
 */
package com.jalvivex.mobivement.ui.messages;

import app.core.BroadcastActions;

import app.device.policy.FamilyDevicesUpdater;

import android.annotation.SuppressLint;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;

import app.firebase.AvatarLoadCallback;
import app.firebase.FirebaseService;
import notifications.NotificationListener;
import notifications.NotificationService;
import app.settings.EditableSettingsStorage;
import app.util.KeyboardUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestListener;
import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.Snackbar;
import com.jalvivex.core.android.EmptyCallback;
import com.jalvivex.core.android.PushMessageHandler;
import com.jalvivex.core.model.DeviceModel;
import com.jalvivex.core.ui.MenuCallbacks;
import com.jalvivex.core.ui.ToastUtils;
import com.jalvivex.mobivement.MobivementApplication;
import com.jalvivex.mobivement.R;
import com.jalvivex.mobivement.android.BaseActivity;
import com.jalvivex.mobivement.context.MobivementComponent;
import com.jalvivex.mobivement.ui.TimeoutDialogFragment;
import com.jalvivex.mobivement.ui.map.CompositeMapActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.target.Target;

import storage.DeviceStorage;

import java.util.UUID;

import javax.inject.Inject;

/**
 * Activity that hosts a chat screen for a specific device.
 */
public class MessengerChatActivity extends BaseActivity implements PushMessageHandler.NodeEventKind, NotificationListener, EmptyCallback, TimeoutDialogFragment.TimeoutDialogListener {
    /**
     * The chat partner, resolved in onCreate or after a family update; null until then, and every
     * reader checks for null.
     */
    private DeviceModel device;
    /**
     * Set only when the intent has no device parcel; kept so the lookup can be repeated after a
     * family update finishes.
     */
    private String senderToken;
    private ProgressBar progressBar;
    /**
     * Id of the outstanding family update request; finish notifications that do not carry it are
     * ignored, and it is cleared on a match.
     */
    private String pendingRequestId;

    /**
     * Injected fields are filled by the explicit inject call in onCreate, so they are unusable
     * before it runs.
     */
    @Inject
    MenuCallbacks optionsMenuHandler;
    @Inject
    EditableSettingsStorage settings;
    @Inject
    FirebaseService firebaseService;
    @Inject
    DeviceStorage deviceStorage;
    @Inject
    NotificationService notificationService;

    /**
     * Creates an intent to start MessengerChatActivity for the given device.
     * @param context to work with
     * @param device for which the chat activity should be started
     * @return instance of an intent to use
     */
    public static Intent createIntent(Context context, DeviceModel device) {
        // The "device" key must match the key that onCreate reads with getParcelable.
        Intent intent = new Intent(context, MessengerChatActivity.class);
        intent.putExtra("device", device);
        return intent;
    }

    /**
     * onCreate reads the token only when the device parcel is null, so passing a null senderDevice
     * makes the screen resolve the device by token.
     */
    public static Intent createIntentWithSenderToken(Context context, String senderToken, DeviceModel senderDevice){
        Intent intent = createIntent(context, senderDevice);
        intent.putExtra("EXTRA_SENDER_TOKEN", senderToken);
        return intent;
    }

    /**
     * Left empty because onCreate injects through the application component directly.
     */
    @Override
    public void injectComponent(MobivementComponent component) {
    }

    /**
     * Signs in first when needed and then calls itself again, so the download URL is fetched only
     * while signed in. The URL is keyed by the device token, and failures keep the placeholder
     * image.
     */
    private void loadDeviceAvatar(DeviceModel device, CircleImageView avatar) {
        if (!firebaseService.isSignedIn()) {
            firebaseService.signIn(new AvatarLoadCallback() {
                @Override
                public void onFailure() {
                }

                @Override
                public void onSuccess(String uri) {
                    // Skips the retry when the activity has already gone by the time sign-in
                    // completes.
                    if (!KeyboardUtils.isActivityGone(MessengerChatActivity.this)) {
                        loadDeviceAvatar(device, avatar);
                    }
                }
            });
            return;
        }
        firebaseService.getImageDownloadUrl(device.getDeviceToken(), new AvatarLoadCallback() {
            @Override
            public void onFailure() {
            }

            @Override
            public void onSuccess(String uri) {
                if (!KeyboardUtils.isActivityGone(MessengerChatActivity.this)) {
                    Glide.with(MessengerChatActivity.this)
                            .asBitmap()
                            .load(uri)
                            .circleCrop()
                            .listener(new RequestListener<Bitmap>() {
                                @Override
                                public boolean onLoadFailed(@Nullable GlideException e, Object model, @NonNull Target<Bitmap> target, boolean isFirstResource) {
                                    // Returning false leaves failure handling to Glide's default
                                    // behaviour for the target.
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                                    // The bitmap is cached before the gone check, so a later
                                    // screen can reuse it even if this one has closed.
                                    Bitmap avatarBitmap = AvatarBitmapCache.cacheBitmap(device.getDeviceToken(), resource);
                                    if (KeyboardUtils.isActivityGone(MessengerChatActivity.this)) {
                                        return true;
                                    }
                                    if (avatarBitmap == null) {
                                        return true;
                                    }
                                    AvatarViewStyler.clearStyle(avatar);
                                    avatar.setImageBitmap(avatarBitmap);
                                    // Returning true stops Glide from setting the resource itself,
                                    // so the view shows the bitmap that the cache returned.
                                    return true;
                                }
                            }).into(avatar);
                }
            }
        });
    }

    private void showDeviceChat(DeviceModel device) {
        if (!TextUtils.isEmpty(senderToken) && device == null) {
            showErrorAndExit();
        }
        // Relies on the layout declaring a MessengerChatFragment with id chat_list; the cast fails
        // otherwise.
        MessengerChatFragment chatFragment = (MessengerChatFragment) getSupportFragmentManager().findFragmentById(R.id.chat_list);
        chatFragment.setDevice(device);
        setupActionBar(device);
    }

    private void setupBackPressHandler() {
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // As the task root there is no screen below, so back opens the messenger list and
                // finishes this one instead of leaving the app.
                if (isTaskRoot()) {
                    startActivity(MessengerActivity.createIntent(MessengerChatActivity.this));
                    finish();
                } else {
                    // Disabling first makes the re-dispatched back press reach the default
                    // handling instead of re-entering this callback.
                    setEnabled(false);
                    getOnBackPressedDispatcher().onBackPressed();
                }
            }
        });
    }

    private void requestNewChatId() {
        // the device is not known locally yet: ask for a family devices update and wait for it
        progressBar.setVisibility(View.VISIBLE);
        // A fresh random id per request keeps a finish notification for another or earlier request
        // from being taken as this one's.
        pendingRequestId = UUID.randomUUID().toString();
        Bundle data = new Bundle(1);
        data.putString(BroadcastActions.familyUpdateRequestIdExtra, pendingRequestId);
        // The action constant comes from app.settings.BroadcastActions, a different class from the
        // imported BroadcastActions that supplies the extra key.
        notificationService.fireNotification(app.settings.BroadcastActions.UPDATE_ALL_FAMILY_DEVICES, data);
    }

    private void showErrorAndExit() {
        Toast toast = ToastUtils.makeToastFromResource(this, R.string.cant_find_user_wrong_message, Toast.LENGTH_SHORT);
        toast.show();
        // Goes through the dispatcher, so the back handler decides between finishing and opening
        // the messenger list.
        getOnBackPressedDispatcher().onBackPressed();
    }

    private void setupActionBar(DeviceModel device) {
        ActionBar actionBar = getSupportActionBar();
        // Themes without an action bar return null here, and the custom title is skipped.
        if (actionBar == null) {
            return;
        }
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        if (device != null) {
            @SuppressLint("InflateParams")
            View customActionBarLayout = LayoutInflater.from(this).inflate(R.layout.custom_messenger_chat_actionbar_title, null);

            CircleImageView avatar = customActionBarLayout.findViewById(R.id.device_avatar);
            Bitmap cachedAvatar = AvatarBitmapCache.getCachedBitmap(device.getDeviceToken());
            // A recycled bitmap cannot be drawn, so it is evicted and the placeholder is shown
            // while a fresh copy loads.
            if (cachedAvatar == null || cachedAvatar.isRecycled()) {
                AvatarBitmapCache.evictBitmap(device.getDeviceToken());
                avatar.setImageResource(R.drawable.user_ic_avatar);
                loadDeviceAvatar(device, avatar);
            } else {
                AvatarViewStyler.clearStyle(avatar);
                avatar.setImageBitmap(cachedAvatar);
            }

            TextView title = customActionBarLayout.findViewById(R.id.device_title);
            title.setText(device.getTitle());

            actionBar.setTitle(device.getTitle());
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayShowCustomEnabled(true);
            // The custom view fills the bar, with its content aligned to the start and centred
            // vertically.
            actionBar.setCustomView(customActionBarLayout, new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT, Gravity.START | Gravity.CENTER_VERTICAL));
        }
    }

    @Override
    public boolean isChatMessageForThisDevice(Bundle pushBundle) {
        if (pushBundle == null)
            return false;
        if (!"ChatMessageReceived".equalsIgnoreCase(pushBundle.getString("command")))
            return false;
        String deviceToken = pushBundle.getString("dt");
        return device == null && deviceToken == null
                || device != null
                && device.getDeviceToken().equalsIgnoreCase(deviceToken);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Injection must precede the back handler setup and any use of the injected services
        // below.
        MobivementApplication.getInstance().getComponent().inject(this);
        setupBackPressHandler();

        setContentView(R.layout.activity_messenger_chat);
        progressBar = findViewById(R.id.progress_bar);
        // Registered before requestNewChatId can fire, so the finish notification cannot be
        // missed; onDestroy removes it.
        notificationService.addListener(BroadcastActions.familyUpdateDidFinish, this);

        Bundle extras = getIntent().getExtras();
        // Without extras no device is resolved and showDeviceChat is never called.
        if (extras != null) {
            device = extras.getParcelable("device");
            if (device == null) {
                senderToken = extras.getString("EXTRA_SENDER_TOKEN", null);
                if (senderToken != null) {
                    device = deviceStorage.getDevice(senderToken);
                    if (device == null) {
                        // Returns early, leaving the chat unset until onNotification finds the
                        // device.
                        requestNewChatId();
                        return;
                    }
                }
            }
            // Reached with the parcelled device or the stored one; with neither extra present,
            // device is still null here.
            showDeviceChat(device);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Short-circuits to true without inflating when there is no device, its status is not 1,
        // or getStatusId2 is not 2. Only with status 1 and statusId2 2 is the menu inflated, and
        // the handler's result is returned.
        return device == null
                || device.getStatus() != 1
                || settings.getStatusId2() != 2
                || optionsMenuHandler.onCreateMenu(menu, getMenuInflater(), R.menu.menu_messenger_chat);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        notificationService.removeListener(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // So the recreated screen reads the new intent's extras.
        setIntent(intent);
        // Recreating runs onCreate again, which reads the extras from the intent set just above.
        recreate();
    }

    @Override
    public void onNotification(String broadcastAction, Bundle bundle) {
        // Updates flagged as children-only are ignored, even when they match the pending request.
        if (bundle != null && bundle.getBoolean(BroadcastActions.familyUpdateChildrenOnlyExtra))
            return;
        if (broadcastAction.equals(BroadcastActions.familyUpdateDidFinish)) {
            // The UI work is posted to the main thread because it touches views and fields that
            // the UI also uses.
            runOnUiThread(() -> {
                // The activity may have started closing between posting and running.
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                // Continues only when FamilyDevicesUpdater.containsChildId finds pendingRequestId
                // in the bundle.
                if (!FamilyDevicesUpdater.containsChildId(bundle, pendingRequestId)) {
                    return;
                }
                pendingRequestId = null;
                progressBar.setVisibility(View.GONE);
                // A null token means the device came from the parcel, so there is nothing to look
                // up again.
                if (senderToken != null) {
                    device = deviceStorage.getDevice(senderToken);
                    if (device == null) {
                        // The indefinite snackbar stays until the user acts; Retry calls
                        // requestNewChatId, which issues a new request id and shows the progress
                        // bar again.
                        Snackbar.make(findViewById(android.R.id.content), R.string.snacker_wrong_notification_title, BaseTransientBottomBar.LENGTH_INDEFINITE)
                                .setAction(R.string.snacker_retry_button, view -> requestNewChatId())
                                .show();
                        return;
                    }
                    showDeviceChat(device);
                }
            });
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int menuId = item.getItemId();
        if (menuId == R.id.item_show_on_map) {
            // The map opens only for a device with status 1, and the item is still passed to the
            // handler whether or not the map opened.
            if (device != null && device.getStatus() == 1) {
                Intent intent = CompositeMapActivity.getDeviceIntent(this, device);
                startActivity(intent);
            }
        }
        return optionsMenuHandler.onMenuItemSelected(this, item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Clears the notification whose id is derived from this device's token, or from a null
        // token when no device is known.
        notificationManager.cancel(DeviceModel.getNotificationId(device != null ? device.getDeviceToken() : null));
    }

    @Override
    public void onTimeoutSelected(int minutes) {
        // Looks the fragment up by its layout id, as showDeviceChat does, and passes it the
        // minutes chosen in the timeout dialog.
        MessengerChatFragment messengerFragment =
                (MessengerChatFragment) getSupportFragmentManager()
                        .findFragmentById(R.id.chat_list);
        messengerFragment.extendTime(minutes);
    }
}
