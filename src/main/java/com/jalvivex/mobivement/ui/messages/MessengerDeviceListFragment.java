/*
 * Shows the family's devices as a list with avatars, lets the user change this device's own avatar
 * from the camera or gallery, and, when opened for a block reason, asks for a message and sends an
 * unblock or extend-time request to every pending device. Device rows come from DeviceStorage
 * through loadDevicesIntoAdapter. requestDeviceRefresh posts an update request tagged with a fresh
 * id, and the finished-update notification reloads the list and stops the swipe spinner when its
 * id matches. Row avatars come from an in-memory bitmap cache, or from a Firebase download URL
 * loaded by Glide, and static timestamp maps shared by all instances decide when to fetch again.
 * onCreate must run before onViewCreated, because it injects the services and fills the
 * reason-to-action table that onViewCreated reads.
 */
package com.jalvivex.mobivement.ui.messages;

import app.command.ComponentRegistry;
import app.control.BlockReason;
import app.core.BroadcastActions;
import app.firebase.AvatarLoadCallback;
import app.firebase.FirebaseService;
import app.core2.AppLogger;
import notifications.NotificationListener;
import notifications.NotificationService;
import app.device.policy.FamilyDevicesUpdater;
import app.settings.EditableSettingsStorage;
import storage.DeviceStorage;
import app.util.IntentUtils;
import app.util.KeyboardUtils;
import app.util.StringUtils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.fragment.app.ListFragment;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.signature.ObjectKey;
import com.jalvivex.core.android.BaseMaterialActivity;
import com.jalvivex.core.model.DeviceModel;
import com.jalvivex.core.ui.MenuCallbacks;
import com.jalvivex.core.ui.ToastUtils;
import com.jalvivex.mobivement.MobivementApplication;
import com.jalvivex.mobivement.R;
import com.jalvivex.mobivement.ui.DialogUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.inject.Inject;

public class MessengerDeviceListFragment extends ListFragment implements NotificationListener {

    private static final String TAG = "[MessengerDeviceListFragment]";
    private static final String ARG_SHOW_NAVIGATION = "show_navigation";
    /**
     * Holds the BlockReason ordinal, which onViewCreated uses as the key into actionsByReason; it
     * is written only when a reason is given.
     */
    private static final String ARG_REASON = "reason";
    private static final String ARG_PACKAGE_NAME = "package_name";
    /**
     * Passed to requestPermissions in launchCamera and matched in onRequestPermissionsResult to
     * start the camera again after the permission is granted.
     */
    private static final int CAMERA_PERMISSION_REQ_CODE = 102;
    /**
     * Milliseconds during which a successful avatar load counts as fresh in shouldReload.
     */
    private static final long AVATAR_CACHE_TTL_MS = 604800000L;
    /**
     * Milliseconds to wait after a failed avatar load before shouldReload allows another fetch.
     */
    private static final long AVATAR_RETRY_DELAY_MS = 3600000L;

    /**
     * Static, so the process-wide observer is added only once no matter how many fragment
     * instances are created.
     */
    private static boolean lifecycleObserverRegistered = false;

    // Per device token: time of the last successful and of the last failed avatar load,
    // and tokens whose avatar is currently being loaded. Shared across fragment instances.
    private static final Map<String, Long> imageLoadedAt = new HashMap<>();
    private static final Map<String, Long> imageRetryAt = new HashMap<>();
    private static final Set<String> pendingImageLoads = new HashSet<>();
    /**
     * Starts true so the first signed-in refreshIfNeeded refreshes stale avatars; resumeObserver
     * sets it again each time the process returns to the foreground, and refreshIfNeeded clears
     * it.
     */
    private static boolean shouldRefreshDevices = true;
    /**
     * Observes ProcessLifecycleOwner, whose onStart fires when the app as a whole comes to the
     * foreground, not on each fragment start; it refers to no fragment instance.
     */
    private static final DefaultLifecycleObserver resumeObserver = new DefaultLifecycleObserver() {
        @Override
        public void onStart(@NonNull LifecycleOwner owner) {
            shouldRefreshDevices = true;
        }
    };

    /**
     * These injected fields are filled by the component's inject call at the start of onCreate, so
     * none of them may be used before that.
     */
    @Inject
    FirebaseService firebaseService;
    @Inject
    DeviceStorage storage;
    @Inject
    ComponentRegistry remoteServiceProvider;
    @Inject
    EditableSettingsStorage applicationSettings;
    @Inject
    AppLogger logger;
    @Inject
    MenuCallbacks optionsMenuHandler;
    @Inject
    NotificationService notificationService;

    /**
     * permissionLauncher and photoPickerLauncher are registered in every onCreate;
     * mediaPickerLauncher is registered and launched only on API 33 and above.
     */
    private ActivityResultLauncher permissionLauncher;
    private ActivityResultLauncher photoPickerLauncher;
    private ActivityResultLauncher mediaPickerLauncher;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Package-visible so SignInCallback can reach it; null until onActivityCreated, which is why
     * refreshIfNeeded checks it.
     */
    DeviceListAdapter adapter;

    /**
     * Id of the most recent refresh request; handleNotificationResult stops the spinner only for a
     * notification that carries this id, then sets it back to null.
     */
    private String refreshRequestId;
    private Toolbar toolbar;
    private int avatarSize;
    /**
     * The host activity, cast in onAttach.
     */
    private OnDeviceSelectedListener listener;
    /**
     * Maps a BlockReason ordinal to the DeviceAction for that reason; filled by registerActions.
     */
    private final SparseArray actionsByReason = new SparseArray();

    /**
     * Adds the static resumeObserver to the process lifecycle the first time any instance is
     * created; later calls return at once.
     */
    private void registerLifecycleObserver() {
        if (lifecycleObserverRegistered) return;
        ProcessLifecycleOwner.get().getLifecycle().addObserver(resumeObserver);
        lifecycleObserverRegistered = true;
    }

    /**
     * Pairs the prompt text shown in the message dialog with the Firebase call that sends the
     * request; the handler receives the typed message, the blocked package name and a path id
     * shared by one submission.
     */
    private static class DeviceAction {
        private interface ActionHandler {
            void handle(DeviceModel deviceModel, String message, String packageName, String path);
        }

        final int messageResId;
        private final ActionHandler handler;

        DeviceAction(int messageResId, ActionHandler handler) {
            this.messageResId = messageResId;
            this.handler = handler;
        }

        public void invoke(DeviceModel deviceModel, String message, String packageName, String path) {
            handler.handle(deviceModel, message, packageName, path);
        }
    }

    public interface OnDeviceSelectedListener {
        void onDeviceSelected(DeviceModel device);
    }

    /**
     * Cached as the row view's tag so recycled rows skip the findViewById lookups.
     */
    private static class DeviceViewHolder {
        ImageView avatar;
        TextView titleView;
        View statusContainer;
        View tintView;
        TextView statusText;
    }

    /**
     * Both public factories show the navigation button; only newInstanceForReason adds a block
     * reason.
     */
    public static MessengerDeviceListFragment newInstance() {
        return createFragment(true, null, null);
    }

    public static MessengerDeviceListFragment newInstanceForReason(
            BlockReason reason,
            String packageName
    ) {
        return createFragment(true, reason, packageName);
    }

    /**
     * The reason is stored as its ordinal; when reason is null neither the reason nor the package
     * name is stored, and onViewCreated uses the absence of ARG_REASON to skip the request dialog.
     */
    private static MessengerDeviceListFragment createFragment(
            boolean showNavigation,
            BlockReason reason,
            String packageName
    ) {
        MessengerDeviceListFragment fragment = new MessengerDeviceListFragment();
        Bundle args = new Bundle();
        args.putBoolean(ARG_SHOW_NAVIGATION, showNavigation);
        if (reason != null) {
            args.putInt(ARG_REASON, reason.ordinal());
            args.putString(ARG_PACKAGE_NAME, packageName);
        }
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Binds device rows and loads their avatars asynchronously, tagging each avatar view with the
     * device token so late callbacks can tell whether the view still shows that device.
     */
    class DeviceListAdapter extends BaseAdapter {
        private List devices;
        private final Context context;

        public DeviceListAdapter(Context context) {
            this.context = context;
            this.devices = new ArrayList();
        }

        /**
         * Keeps the given list itself and redraws the rows.
         */
        public void setDevices(List devices) {
            this.devices = devices;
            notifyDataSetChanged();
        }

        // Row 0 is a fixed header entry shown above the devices.
        @Override
        public int getCount() {
            // With 3 devices the count is 4 (header plus rows 1 to 3); with no devices it is 0, so
            // the header is hidden too.
            return devices.size() > 0 ? devices.size() + 1 : 0;
        }

        @Override
        public Object getItem(int position) {
            // Positions are shifted by the header: position 2 returns devices.get(1).
            if (position == 0) {
                return null;
            }
            return devices.get(position - 1);
        }

        @Override
        public long getItemId(int position) {
            // The header gets id -1; device rows use their index in the device list.
            return position == 0 ? -1 : position - 1;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            DeviceViewHolder holder;
            // A new row is inflated only when there is no recycled view; otherwise the holder is
            // read back from the tag.
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.list_item_device, null);
                holder = new DeviceViewHolder();
                holder.avatar = convertView.findViewById(R.id.device_image);
                holder.titleView = convertView.findViewById(R.id.list_item_title);
                holder.statusContainer = convertView.findViewById(R.id.status_tint_container);
                holder.tintView = convertView.findViewById(R.id.status_tint);
                holder.statusText = convertView.findViewById(R.id.status_text);
                convertView.setTag(holder);
            } else {
                holder = (DeviceViewHolder) convertView.getTag();
            }

            // The header row clears any Glide request and the token tag left by a recycled device
            // row, so a late avatar callback fails isViewBoundTo and cannot draw over the header.
            if (position == 0) {
                Glide.with(MessengerDeviceListFragment.this).clear(holder.avatar);
                holder.avatar.setTag(R.id.device_token, null);
                AvatarViewStyler.applyPlaceholder(holder.avatar, R.drawable.circle_placeholder);
                holder.titleView.setText(R.string.add_device_title);
                holder.statusContainer.setVisibility(View.GONE);
                return convertView;
            }

            DeviceModel deviceModel = (DeviceModel) devices.get(position - 1);
            String deviceToken = deviceModel.getDeviceToken();

            holder.titleView.setText(deviceModel.getTitle());
            bindStatus(holder, deviceModel);
            // Set before any avatar work so the bound-check in the async callbacks compares
            // against this device.
            holder.avatar.setTag(R.id.device_token, deviceToken);

            // A cached bitmap is shown directly and no network request is made, even if
            // shouldReload would allow one; refreshStaleAvatars handles stale cached entries.
            Bitmap cachedBitmap = AvatarBitmapCache.getCachedBitmap(deviceToken);
            if (cachedBitmap != null) {
                applyBitmap(holder, deviceToken, cachedBitmap);
                return convertView;
            }

            // Cancels any Glide request still bound to the recycled view before the placeholder is
            // shown.
            Glide.with(MessengerDeviceListFragment.this).clear(holder.avatar);
            AvatarViewStyler.applyPlaceholder(holder.avatar, placeholderFor(deviceModel));
            // Example: a failure recorded 30 minutes ago blocks the fetch and the placeholder
            // stays; a failure 2 hours ago allows it.
            if (firebaseService.isSignedIn() && shouldReload(deviceToken, System.currentTimeMillis())) {
                fetchAvatarUrl(deviceToken, holder, true);
            }

            return convertView;
        }

        private void bindStatus(DeviceViewHolder holder, DeviceModel deviceModel) {
            // Parent mode is checked first; a device in neither mode hides the status label.
            if (deviceModel.isParentMode()) {
                applyStatusLabel(holder, R.string.messages_status_parent, R.color.mv_status_online);
            } else if (deviceModel.isChildMode()) {
                applyStatusLabel(holder, R.string.messages_status_child, R.color.mv_status_offline);
            } else {
                holder.statusContainer.setVisibility(View.GONE);
            }
        }

        private void applyStatusLabel(DeviceViewHolder holder, int textRes, int colorRes) {
            int background = ContextCompat.getColor(context, colorRes);
            holder.statusText.setText(textRes);
            holder.statusText.setTextColor(ContextCompat.getColor(context, R.color.mv_white));
            holder.tintView.setBackgroundTintList(ColorStateList.valueOf(background));
            holder.statusContainer.setVisibility(View.VISIBLE);
        }

        private int placeholderFor(DeviceModel deviceModel) {
            // Every device that is not in child mode gets the parent placeholder; child devices
            // get the phone or tablet one.
            if (!deviceModel.isChildMode()) return R.drawable.circle_placeholder_parent;
            return deviceModel.isPhone() ? R.drawable.circle_placeholder_phone : R.drawable.circle_placeholder_tablet;
        }

        /**
         * Resolves the download URL for a token and hands it to loadAvatar; the token stays in
         * pendingImageLoads until loadAvatar or onImageLoadFailed removes it.
         */
        private void fetchAvatarUrl(
                final String deviceToken,
                final DeviceViewHolder holder,
                final boolean applyToViewNow
        ) {
            if (!firebaseService.isSignedIn()) return;
            // Stops several rows, or refreshStaleAvatars and getView together, from starting
            // duplicate requests for the same token.
            if (pendingImageLoads.contains(deviceToken)) return;
            pendingImageLoads.add(deviceToken);

            firebaseService.getImageDownloadUrl(deviceToken, new AvatarLoadCallback() {
                @Override
                public void onSuccess(String url) {
                    loadAvatar(deviceToken, url, holder, applyToViewNow);
                }

                @Override
                public void onFailure() {
                    onImageLoadFailed(deviceToken, holder, applyToViewNow);
                }
            });
        }

        private void loadAvatar(
                final String deviceToken,
                String imageUrl,
                final DeviceViewHolder holder,
                final boolean applyToViewNow
        ) {
            // The activity is gone, so the load is dropped and the pending mark removed, which
            // lets a later getView try again.
            if (KeyboardUtils.isActivityGone(getActivity())) {
                pendingImageLoads.remove(deviceToken);
                return;
            }

            // A signature that changes on every call gives Glide a new cache key each time, so a
            // new image stored under the same URL is fetched again instead of served from Glide's
            // cache.
            String version = String.valueOf(System.currentTimeMillis());
            // 64 dp in pixels; at density 2.0 this is 128, so the bitmap is decoded at 128 by 128.
            int size = Math.round(64 * getResources().getDisplayMetrics().density);

            Glide.with(MessengerDeviceListFragment.this)
                    .asBitmap()
                    .load(imageUrl)
                    .signature(new ObjectKey(version))
                    .override(size, size)
                    .circleCrop()
                    .into(new CustomTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, Transition<? super Bitmap> transition) {
                            pendingImageLoads.remove(deviceToken);
                            // A null from cacheBitmap is handled like a failure: only the retry
                            // time is recorded, so shouldReload waits AVATAR_RETRY_DELAY_MS before
                            // the next fetch.
                            Bitmap safeBitmap = AvatarBitmapCache.cacheBitmap(deviceToken, resource);
                            if (safeBitmap == null) {
                                imageRetryAt.put(deviceToken, System.currentTimeMillis());
                                return;
                            }

                            // Marks a success, which holds off further fetches for
                            // AVATAR_CACHE_TTL_MS, and clears any earlier failure.
                            imageLoadedAt.put(deviceToken, System.currentTimeMillis());
                            imageRetryAt.remove(deviceToken);

                            if (KeyboardUtils.isActivityGone(getActivity())) return;
                            // With no holder (refreshStaleAvatars) or a row now showing another
                            // device, the whole list is redrawn so getView picks the bitmap up
                            // from the cache.
                            if (holder != null && isViewBoundTo(holder, deviceToken)) {
                                applyBitmap(holder, deviceToken, safeBitmap);
                            } else {
                                notifyDataSetChanged();
                            }
                        }

                        @Override
                        public void onLoadFailed(Drawable errorDrawable) {
                            // onImageLoadFailed is not given applyToViewNow = false here when
                            // called from refreshStaleAvatars, so that path records the retry time
                            // without touching a view.
                            super.onLoadFailed(errorDrawable);
                            onImageLoadFailed(deviceToken, holder, applyToViewNow);
                        }

                        @Override
                        public void onLoadCleared(Drawable placeholder) {
                            // Only the pending mark is dropped; no timestamp is written, so the
                            // next getView may request the avatar again.
                            pendingImageLoads.remove(deviceToken);
                        }
                    });
        }

        /**
         * Shows the bitmap only if the view still belongs to deviceToken; a recycled bitmap is
         * evicted from the cache and replaced by the device's placeholder.
         */
        private void applyBitmap(DeviceViewHolder holder, String deviceToken, Bitmap bitmap) {
            if (!isViewBoundTo(holder, deviceToken)) return;

            if (bitmap.isRecycled()) {
                AvatarBitmapCache.evictBitmap(deviceToken);
                DeviceModel deviceModel = findDeviceByToken(deviceToken);
                if (deviceModel != null) {
                    AvatarViewStyler.applyPlaceholder(holder.avatar, placeholderFor(deviceModel));
                }
                return;
            }

            AvatarViewStyler.clearStyle(holder.avatar);
            holder.avatar.setImageBitmap(bitmap);
        }

        private boolean isViewBoundTo(DeviceViewHolder holder, String deviceToken) {
            // A null tag, as set on the header row, never equals a token, so the check fails.
            return deviceToken.equals(holder.avatar.getTag(R.id.device_token));
        }

        /**
         * Records the failure time so shouldReload waits an hour, and shows the placeholder only
         * when the request came from getView and the view still shows this device.
         */
        private void onImageLoadFailed(
                String deviceToken,
                DeviceViewHolder holder,
                boolean applyToViewNow
        ) {
            pendingImageLoads.remove(deviceToken);
            imageRetryAt.put(deviceToken, System.currentTimeMillis());
            if (applyToViewNow && holder != null && isViewBoundTo(holder, deviceToken)) {
                DeviceModel deviceModel = findDeviceByToken(deviceToken);
                if (deviceModel != null) {
                    AvatarViewStyler.applyPlaceholder(holder.avatar, placeholderFor(deviceModel));
                }
            }
        }

        /**
         * Only devices that already have a cached bitmap are refreshed; uncached ones are fetched
         * by getView. A null holder and applyToViewNow false route each result through
         * notifyDataSetChanged.
         */
        public void refreshStaleAvatars() {
            long now = System.currentTimeMillis();
            for (Object object : devices) {
                DeviceModel deviceModel = (DeviceModel) object;
                String deviceToken = deviceModel.getDeviceToken();
                if (
                        AvatarBitmapCache.getCachedBitmap(deviceToken) != null
                                && shouldReload(deviceToken, now)
                ) {
                    fetchAvatarUrl(deviceToken, null, false);
                }
            }
        }

        /**
         * Clearing every record for the token makes shouldReload return true, so the redraw that
         * follows fetches the avatar again.
         */
        public void removeCachedAvatar(String deviceToken) {
            AvatarBitmapCache.evictBitmap(deviceToken);
            imageLoadedAt.remove(deviceToken);
            imageRetryAt.remove(deviceToken);
            pendingImageLoads.remove(deviceToken);
            notifyDataSetChanged();
        }

        // Reload a week after a successful load, or an hour after a failed one.
        private boolean shouldReload(String deviceToken, long now) {
            Long loadedAt = imageLoadedAt.get(deviceToken);
            if (loadedAt != null && now - loadedAt < AVATAR_CACHE_TTL_MS) {
                return false;
            }

            Long retryAt = imageRetryAt.get(deviceToken);
            return retryAt == null || now - retryAt >= AVATAR_RETRY_DELAY_MS;
        }

        /**
         * Linear search over the current list; returns null when the token is no longer in it, in
         * which case callers leave the avatar as it is.
         */
        private DeviceModel findDeviceByToken(String deviceToken) {
            for (Object object : devices) {
                DeviceModel deviceModel = (DeviceModel) object;
                if (deviceToken.equals(deviceModel.getDeviceToken())) return deviceModel;
            }
            return null;
        }
    }

    /**
     * Sorts the list returned by storage in place using DeviceModel's own ordering; a null result
     * leaves the adapter's current rows unchanged. The adapter must already exist.
     */
    void loadDevicesIntoAdapter() {
        List devices = storage.getAllDevices();
        if (devices != null) {
            Collections.sort(devices);
            adapter.setDevices(devices);
        }
    }

    /**
     * A new random id on each call means only the notification for the latest request stops the
     * swipe spinner; results of earlier requests still reload the list.
     */
    void requestDeviceRefresh() {
        refreshRequestId = UUID.randomUUID().toString();
        Bundle args = new Bundle(1);
        args.putString(
                BroadcastActions.familyUpdateRequestIdExtra,
                refreshRequestId
        );
        notificationService.postNotification(
                app.settings.BroadcastActions.UPDATE_ALL_FAMILY_DEVICES,
                args
        );
    }

    /**
     * The flag is cleared only once the adapter exists and the user is signed in, so a call made
     * before sign-in leaves the refresh for SignInCallback.
     */
    void refreshIfNeeded() {
        if (!shouldRefreshDevices || adapter == null) return;
        if (!firebaseService.isSignedIn()) return;

        shouldRefreshDevices = false;
        adapter.refreshStaleAvatars();
    }

    /**
     * Needs the toolbar menu inflated in onViewCreated; the bitmap is shown as a circular menu
     * icon.
     */
    private void setToolbarAvatar(Bitmap bitmap) {
        RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(getResources(), bitmap);
        drawable.setCircular(true);
        toolbar.getMenu().findItem(R.id.action_edit_avatar).setIcon(drawable);
    }

    private void setupSwipeRefresh() {
        // Runs from onActivityCreated, after onCreateView, so getView is not null.
        swipeRefreshLayout = getView().findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(
                getContext(),
                R.color.positiveButtonColor
        ));
        // A pull starts a new refresh request; the spinner is stopped in handleNotificationResult.
        swipeRefreshLayout.setOnRefreshListener(this::requestDeviceRefresh);
    }

    private boolean shouldShowNavigation() {
        Bundle args = getArguments();
        // Missing arguments or a missing key both mean the navigation button is shown.
        return args == null || args.getBoolean(ARG_SHOW_NAVIGATION, true);
    }

    /**
     * Returns without a dialog when the fragment is not attached or is being removed.
     */
    private void showActionConfirmDialog(DeviceAction action, List devices) {
        if (!isAdded() || isRemoving()) return;

        DialogUtils.showTextInputDialog(
                requireActivity(),
                0,
                action.messageResId,
                R.string.hint_enter_message,
                android.R.string.cancel,
                R.string.action_send,
                userMessage -> {
                    // An empty message is replaced by a fixed placeholder text so the request
                    // always carries a message.
                    String sanitizedMessage = StringUtils.isEmpty(userMessage)
                            ? "{no message}"
                            : userMessage;
                    // One path id is generated per submission and shared by all target devices.
                    String path = firebaseService.randomId();
                    // The package name may be null when the factory was given none.
                    String packageName = getArguments().getString(ARG_PACKAGE_NAME);

                    for (Object object : devices) {
                        DeviceModel device = (DeviceModel) object;
                        action.invoke(device, sanitizedMessage, packageName, path);
                    }
                }
        );
    }

    private void requestAvatarImage() {
        // From API 33 the system photo picker is used directly; older versions first ask whether
        // to use the camera or the gallery.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            mediaPickerLauncher.launch(
                    new PickVisualMediaRequest.Builder()
                            .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE)
                            .build()
            );
            return;
        }

        DialogUtils.showDialogAndShow(
                requireActivity(),
                0,
                getString(MobivementApplication.getAppConfig().getAppName()),
                getString(R.string.set_avatar_picture_source),
                R.string.picture_source_camera,
                R.string.picture_source_gallery,
                () -> {
                    // Both choices act only while the fragment is resumed, so a tap arriving after
                    // the fragment left the foreground launches nothing.
                    if (getLifecycle().getCurrentState() == Lifecycle.State.RESUMED) {
                        launchCamera();
                    }
                },
                () -> {
                    if (getLifecycle().getCurrentState() == Lifecycle.State.RESUMED) {
                        requestStoragePermission();
                    }
                },
                null,
                true
        );
    }

    /**
     * Picks the media permission for the running API level; if it is granted the gallery opens,
     * otherwise an explanation dialog is shown when the system asks for one, else the request is
     * launched directly, and permissionLauncher's callback continues.
     */
    private void requestStoragePermission() {
        if (getContext() == null) return;

        String[] permissions = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                ? new String[]{Manifest.permission.READ_MEDIA_IMAGES}
                : new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};

        boolean permissionMissing = false;
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(getContext(), permission)
                    != PackageManager.PERMISSION_GRANTED) {
                permissionMissing = true;
                break;
            }
        }

        if (!permissionMissing) {
            pickImageFromGallery();
            return;
        }

        // Only the first permission needing an explanation shows the dialog; its positive button
        // launches the same request.
        for (String permission : permissions) {
            if (shouldShowRequestPermissionRationale(permission)) {
                DialogUtils.showDialog(
                        requireActivity(),
                        R.drawable.round_photo_library_24,
                        R.string.gallery_permission_required,
                        getString(R.string.gallery_permission_required_message),
                        R.string.button_open_settings,
                        R.string.button_cancel,
                        () -> permissionLauncher.launch(permissions),
                        () -> ToastUtils.makeToast(
                                getContext(),
                                getString(R.string.gallery_permission_denied_message),
                                Toast.LENGTH_SHORT
                        ).show(),
                        null,
                        true
                );
                return;
            }
        }

        permissionLauncher.launch(permissions);
    }

    /**
     * Opens an image picker for the shared image collection; the result reaches the
     * photoPickerLauncher callback in onCreate.
     */
    private void pickImageFromGallery() {
        Intent intent = new Intent(
                Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        );
        intent.setType("image/*");

        // Without an app that can handle the intent, launching it would fail, so the user is told
        // instead.
        if (!IntentUtils.canHandle(getContext(), intent)) {
            ToastUtils.makeToast(getContext(), "No suitable app found to pick images.", Toast.LENGTH_SHORT).show();
            return;
        }

        try {
            photoPickerLauncher.launch(intent);
        } catch (Exception e) {
            logger.logInfo(TAG + " Error while choosing photo: %s", e.getMessage());
        }
    }

    /**
     * A missing camera permission is requested through requestPermissions, and
     * onRequestPermissionsResult calls this method again once it is granted.
     */
    private void launchCamera() {
        if (getContext() == null) return;

        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.CAMERA}, CAMERA_PERMISSION_REQ_CODE);
            return;
        }

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Returns silently when no camera app can handle the intent.
        if (!IntentUtils.canHandle(getContext(), intent)) {
            return;
        }

        try {
            photoPickerLauncher.launch(intent);
        } catch (Exception e) {
            logger.logInfo(TAG + " Error while taking photo: %s", e);
        }
    }

    /**
     * Shrinks the longer side to targetSize and keeps the aspect ratio; a bitmap that already fits
     * is returned as it is.
     */
    private Bitmap scaleBitmap(Bitmap bitmap, int targetSize) {
        int originalWidth = bitmap.getWidth();
        int originalHeight = bitmap.getHeight();
        float aspectRatio = (float) originalWidth / originalHeight;

        if (originalWidth <= targetSize && originalHeight <= targetSize) {
            return bitmap;
        }

        int scaledWidth;
        int scaledHeight;
        // Example with target 512: 2000 by 1000 gives ratio 2.0 and 512 by 256; 800 by 1600 gives
        // ratio 0.5 and 256 by 512.
        if (aspectRatio > 1) {
            scaledWidth = targetSize;
            scaledHeight = (int) (targetSize / aspectRatio);
        } else {
            scaledHeight = targetSize;
            scaledWidth = (int) (targetSize * aspectRatio);
        }

        return Bitmap.createScaledBitmap(bitmap, scaledWidth, scaledHeight, true);
    }

    /**
     * Uploads a copy at most 512 pixels on its longer side under this device's own token.
     */
    private void uploadAvatar(Bitmap bitmap) {
        Bitmap scaledBitmap = scaleBitmap(bitmap, 512);
        String token = applicationSettings.getDeviceState().getDeviceToken();
        firebaseService.uploadDeviceImage(token, scaledBitmap, new AvatarLoadCallback() {
            @Override
            public void onSuccess(String url) {
                // Evicting this device's avatar makes its row fetch the new image, and
                // refreshAvatar reloads the toolbar icon from the server.
                if (adapter != null) {
                    adapter.removeCachedAvatar(token);
                }
                refreshAvatar();
            }

            @Override
            public void onFailure() {
                // Restores the toolbar icon to the image the server still holds.
                refreshAvatar();
                // The fragment may have been detached by the time the upload fails, in which case
                // no toast is shown.
                if (getContext() == null) return;
                ToastUtils.makeToast(getContext(), "Failed to upload the picture.", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Loads this device's avatar from its download URL into the toolbar menu icon; when the URL
     * cannot be fetched the icon stays as it is.
     */
    private void refreshAvatar() {
        firebaseService.getImageDownloadUrl(applicationSettings.getDeviceState().getDeviceToken(), new AvatarLoadCallback() {
            @Override
            public void onSuccess(String url) {
                // Glide is not started once the activity is gone.
                if (KeyboardUtils.isActivityGone(getActivity())) return;

                Glide.with(MessengerDeviceListFragment.this)
                        .asBitmap()
                        .load(url)
                        .into(new CustomTarget<Bitmap>() {
                            @Override
                            public void onLoadCleared(Drawable placeholder) {
                            }

                            @Override
                            public void onResourceReady(@NonNull Bitmap bitmap, Transition<? super Bitmap> transition) {
                                setToolbarAvatar(bitmap);
                            }
                        });
            }

            @Override
            public void onFailure() {
            }
        });
    }

    /**
     * The three time-based reasons share one prompt and send an extend-time request without the
     * package name; only AppIsProhibited sends an app unblock with the package name. A reason with
     * no entry here makes onViewCreated log and skip the dialog.
     */
    private void registerActions() {
        actionsByReason.append(BlockReason.AppIsProhibited.ordinal(), new DeviceAction(
                R.string.unblock_app_message,
                (device, message, packageName, path) ->
                        firebaseService.sendAppUnblock(device, message, packageName, path)
        ));
        actionsByReason.append(BlockReason.OutOfSchedule.ordinal(), new DeviceAction(
                R.string.unblock_schedule_message,
                (device, message, packageName, path) ->
                        firebaseService.sendExtendTime(device, message, path)
        ));
        actionsByReason.append(BlockReason.TimeOut.ordinal(), new DeviceAction(
                R.string.unblock_schedule_message,
                (device, message, packageName, path) ->
                        firebaseService.sendExtendTime(device, message, path)
        ));
        actionsByReason.append(BlockReason.DayLimit.ordinal(), new DeviceAction(
                R.string.unblock_schedule_message,
                (device, message, packageName, path) ->
                        firebaseService.sendExtendTime(device, message, path)
        ));
    }

    /**
     * Switches to the UI thread before touching views, and returns when the view or the spinner is
     * not set up yet.
     */
    private void handleNotificationResult(Bundle bundle) {
        if (getActivity() == null) return;

        getActivity().runOnUiThread(() -> {
            if (getView() == null || swipeRefreshLayout == null) return;

            // The spinner stops only for the result of the latest request; the list is reloaded
            // for every result.
            if (FamilyDevicesUpdater.containsChildId(bundle, refreshRequestId)) {
                refreshRequestId = null;
                swipeRefreshLayout.setRefreshing(false);
            }
            loadDevicesIntoAdapter();
        });
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        // Position 0 is the header row, for which getItem returns null.
        DeviceModel device = (DeviceModel) adapter.getItem(position);
        listener.onDeviceSelected(device);
    }

    /**
     * The adapter is created here, after the view exists, so the list is first filled before
     * onResume runs.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setupSwipeRefresh();
        setListAdapter(adapter = new DeviceListAdapter(getActivity()));
        loadDevicesIntoAdapter();
    }

    /**
     * The host activity must implement OnDeviceSelectedListener; otherwise the cast error is
     * rethrown with a message naming the activity.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            listener = (OnDeviceSelectedListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(
                    getActivity().toString() + " must implement OnDeviceSelectedListener"
            );
        }
    }

    /**
     * Injection comes first because the rest of onCreate and every later callback use the injected
     * services; activity result launchers must be registered here, before the fragment is started,
     * as AndroidX requires.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MobivementApplication.getInstance().getComponent().inject(this);
        registerActions();
        registerLifecycleObserver();

        permissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), permissions -> {
            // Any denied permission shows a toast and stops; only when all are granted does the
            // gallery open.
            for (Object entry : permissions.entrySet()) {
                Map.Entry permission = (Map.Entry) entry;
                if (!((Boolean) permission.getValue())) {
                    ToastUtils.makeToast(getContext(), "Permissions are required to choose a photo.", Toast.LENGTH_LONG).show();
                    return;
                }
            }
            pickImageFromGallery();
        });

        photoPickerLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            // Handles both camera and gallery results; a cancelled pick or capture does nothing.
            if (result.getResultCode() == Activity.RESULT_OK && result.getData() != null) {
                Uri selectedImageUri = result.getData().getData();
                if (selectedImageUri == null) {
                    // A camera capture without an output URI returns a thumbnail in the extras.
                    Bundle extras = result.getData().getExtras();
                    Object thumbnail = extras != null ? extras.get("data") : null;
                    if (thumbnail instanceof Bitmap) {
                        uploadAvatar((Bitmap) thumbnail);
                        setToolbarAvatar((Bitmap) thumbnail);
                    }
                }
                // A gallery result is decoded from its URI, uploaded and shown in the toolbar at
                // once, before the upload finishes.
                if (selectedImageUri != null) {
                    try {
                        Bitmap bitmap = MediaStore.Images.Media.getBitmap(
                                requireContext().getContentResolver(),
                                selectedImageUri
                        );
                        uploadAvatar(bitmap);
                        setToolbarAvatar(bitmap);
                    } catch (IOException e) {
                        logger.logInfo("Error loading selected image: %s", e.getMessage());
                    }
                }
            }
        });

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // PickVisualMedia returns a null URI when the user closes the picker without choosing.
            mediaPickerLauncher = registerForActivityResult(new ActivityResultContracts.PickVisualMedia(), uri -> {
                if (uri != null) {
                    try {
                        Bitmap bitmap = MediaStore.Images.Media.getBitmap(
                                requireContext().getContentResolver(),
                                uri
                        );
                        uploadAvatar(bitmap);
                        setToolbarAvatar(bitmap);
                    } catch (IOException e) {
                        logger.logInfo("Error loading selected image: %s", e.getMessage());
                    }
                } else {
                    ToastUtils.makeToast(getContext(), "No image selected.", Toast.LENGTH_SHORT).show();
                }
            });
        }

        // Listens for finished family updates for the fragment's whole life; onDestroy unregisters
        // it.
        notificationService.register(BroadcastActions.familyUpdateDidFinish, this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_device_list, container, false);
    }

    @Override
    public void onDestroy() {
        notificationService.unregister(this);
        super.onDestroy();
    }

    /**
     * A successful children-only update starts a full refresh if the fragment is resumed and
     * visible, and a failed one is ignored; every other notification, including one with a null
     * bundle, goes to handleNotificationResult.
     */
    @Override
    public void onNotification(String uiIntentAction, Bundle bundle) {
        if (bundle != null && bundle.getBoolean(BroadcastActions.familyUpdateChildrenOnlyExtra)) {
            if (getActivity() != null && bundle.getBoolean(BroadcastActions.familyUpdateSucceededExtra)) {
                getActivity().runOnUiThread(() -> {
                    if (isResumed() && isVisible()) {
                        requestDeviceRefresh();
                    }
                });
            }
            return;
        }
        handleNotificationResult(bundle);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the first result is checked; a denial or an empty result ends the flow silently.
        if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            return;
        }

        if (requestCode == CAMERA_PERMISSION_REQ_CODE) {
            launchCamera();
        } else if (requestCode == 101) {
            requestStoragePermission();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The Handler is created on the main thread here, so SignInCallback posts its list work
        // back to that thread.
        if (!firebaseService.isSignedIn()) {
            final Handler handler = new Handler();
            firebaseService.signIn(new SignInCallback(this, handler));
        }

        // The list is reloaded from storage and a refresh requested on every resume;
        // refreshIfNeeded does nothing until sign-in has succeeded and the foreground flag is set.
        loadDevicesIntoAdapter();
        requestDeviceRefresh();
        refreshIfNeeded();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((BaseMaterialActivity) requireActivity()).applyEdgeToEdgeInsetsToView(view, false);

        // The toolbar and its menu must exist before refreshAvatar can set the menu icon.
        toolbar = view.findViewById(R.id.main_activity_toolbar);
        toolbar.inflateMenu(R.menu.activity_main);

        toolbar.setOnMenuItemClickListener(item -> {
            if (item.getItemId() != R.id.action_edit_avatar) return false;
            requestAvatarImage();
            return true;
        });

        if (shouldShowNavigation()) {
            toolbar.setNavigationOnClickListener(v -> requireActivity().getOnBackPressedDispatcher().onBackPressed());
        } else {
            toolbar.setNavigationIcon(null);
            toolbar.setNavigationOnClickListener(null);
        }

        avatarSize = getResources().getDimensionPixelOffset(R.dimen.messages_avatar_size);
        // Fills the toolbar icon with this device's current avatar.
        refreshAvatar();

        // The request dialog is shown only on first creation, so restoring after a configuration
        // change does not show it again; with no pending devices an error dialog is shown instead.
        if (savedInstanceState == null && getArguments() != null && getArguments().containsKey(ARG_REASON)) {
            List devices = storage.getPendingDevices();
            if (devices.isEmpty()) {
                DialogUtils.showSimpleDialog(
                        requireActivity(),
                        0,
                        R.string.device_error_title,
                        getString(R.string.device_error_already_unbinded, getString(R.string.app_name)),
                        0,
                        R.string.button_close,
                        null,
                        null
                );
                return;
            }

            // Looks up the action by the stored ordinal; ordinal 0 is used if the key is somehow
            // unreadable.
            int reasonOrdinal = getArguments().getInt(ARG_REASON, 0);
            DeviceAction action = (DeviceAction) actionsByReason.get(reasonOrdinal);
            if (action == null) {
                logger.logInfo(TAG + " device model is not defined for " + getArguments().getInt(ARG_REASON, 0));
                return;
            }
            showActionConfirmDialog(action, devices);
        }
    }
}
