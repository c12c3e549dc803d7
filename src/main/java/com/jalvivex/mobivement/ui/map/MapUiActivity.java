/*
 * Shows one selected device on a Google Map with a bottom sheet of controls, and sends ring and
 * locate commands for that device. onCreate wires the views and listeners and schedules a delayed
 * nearby-device load. The device comes from the "device" intent extra in onStart or from
 * showDevice. onMapReady and showDevice both call showDevicePosition, which needs both the map and
 * the device. While the activity is resumed, notifications reload the device from storage and
 * re-center the map. Pending locate commands are tracked as command type 10, and they drive the
 * refresh spinner.
 */
package com.jalvivex.mobivement.ui.map;

import app.core.BroadcastActions;

import app.core2.AppLogger;

import app.device.policy.InternetConnectionManager;

import app.location.LocationSource;
import app.location.MapNavigator;

import app.remote.ComplianceProvider;
import app.remote.PolicyCommandService;
import app.remote.ServerUrls;

import app.server.ServerCommandFeedbackManager;

import app.util.RxSchedulers;

import app.util2.ErrorHandler;
import app.util2.TimeFormatter;

import androidx.core.view.WindowInsetsCompat;

import storage.DeviceStorage;
import storage.SmsStoreRegistry;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.ViewModelProviders;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.VisibleRegion;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.jalvivex.core.android.EmptyCallback;
import com.jalvivex.core.model.DeviceModel;
import com.jalvivex.core.model.DeviceSettingsModel;
import com.jalvivex.core.model.RingDeviceModel;
import com.jalvivex.core.navigation.utils.GeoPosition;
import com.jalvivex.core.ui.DeviceStateActivityHelper;
import com.jalvivex.core.ui.ToastUtils;
import com.jalvivex.mobivement.MobivementApplication;
import com.jalvivex.mobivement.R;
import com.jalvivex.mobivement.android.BaseActivityWithoutNavBar;
import com.jalvivex.mobivement.context.MobivementComponent;
import com.jalvivex.mobivement.purchase.PurchaseCallback;
import com.jalvivex.mobivement.purchase.PurchaseManager;
import com.jalvivex.mobivement.ui.DialogUtils;
import com.jalvivex.mobivement.ui.DurationDialogFragment;
import com.jalvivex.mobivement.ui.TimeoutDialogFragment;
import com.jalvivex.mobivement.ui.childmanagement.PolicyErrorHelper;
import com.jalvivex.mobivement.viewModel.DeviceSettingsViewModel;

import notifications.NotificationListener;
import notifications.NotificationService;

import java.util.List;

import javax.inject.Inject;

public class MapUiActivity extends BaseActivityWithoutNavBar
        implements DevicesInRegionTask.DevicesListener, NotificationListener,
        DurationDialogFragment.DurationDialogListener, TimeoutDialogFragment.TimeoutDialogListener, EmptyCallback {

    /**
     * addDeviceMarker treats a position equal to (0, 0) as no location and adds no marker for it.
     */
    private static final LatLng ORIGIN = new LatLng(0, 0);
    /**
     * Camera target used by moveCameraToDefault when the device has no position.
     */
    private static final LatLng DEFAULT_CENTER = new LatLng(39.0119, -98.4842);
    /**
     * Null until onMapReady receives a map; most methods check it before use.
     */
    private GoogleMap googleMap;

    @Inject
    DeviceStorage deviceStorage;

    private MapMenuFragment mapMenuFragment;
    private DeviceStateActivityHelper lifecycleHelper;
    /**
     * The device on screen. onStart sets it from the intent, showDevice sets it directly, and
     * onNotification replaces it with a fresh stored copy.
     */
    private DeviceModel device;
    private androidx.appcompat.app.AlertDialog complianceDialog;

    @Inject
    ComplianceProvider googlePlayComplianceNecessityProvider;
    @Inject
    InternetConnectionManager internetConnectionManager;
    @Inject
    AppLogger logger;
    private View refreshButton;
    private FloatingActionButton navigateButton;
    @Inject
    NotificationService notificationService;
    private View ringButton;
    private ProgressBar ringProgress;
    @Inject
    LocationSource positioningManager;
    @Inject
    PurchaseManager purchaseManager;
    private ViewGroup mapContainer;
    private ProgressBar refreshProgress;
    @Inject
    PolicyCommandService rx;
    private NestedScrollView bottomSheetView;
    @Inject
    ScrollHintManager scrollHintManager;
    @Inject
    ServerCommandFeedbackManager serverCommandFeedbackManager;
    @Inject
    SmsStoreRegistry storageProvider;
    private BottomSheetBehavior bottomSheetBehavior;
    private DeviceSettingsViewModel deviceSettingsViewModel;
    @Inject
    ServerUrls urlProvider;
    /**
     * Cleared by its dismiss listener, so showConnectionError can build a new dialog once the
     * previous one is closed.
     */
    private androidx.appcompat.app.AlertDialog connectionDialog;

    /**
     * The original bottom padding is read once, outside the listener, so repeated inset passes
     * replace the padding rather than stack it. Each pass sets the bottom padding to base plus
     * navigation-bar inset plus spacing_normal, e.g. 16 + 48 + 16 = 80 px. requestApplyInsets
     * triggers the first pass.
     */
    private void applyBottomSheetPadding() {
        int extraSpace = getResources().getDimensionPixelSize(R.dimen.spacing_normal);
        int basePadding = bottomSheetView.getPaddingBottom();

        bottomSheetView.setClipToPadding(false);
        androidx.core.view.ViewCompat.setOnApplyWindowInsetsListener(bottomSheetView, (view, windowInsets) -> {
            androidx.core.graphics.Insets insets = windowInsets.getInsets(WindowInsetsCompat.Type.navigationBars());
            view.setPadding(view.getPaddingLeft(),
                    view.getPaddingTop(),
                    view.getPaddingRight(),
                    basePadding + insets.bottom + extraSpace);
            return windowInsets;
        });
        androidx.core.view.ViewCompat.requestApplyInsets(bottomSheetView);
    }

    @Override
    public void injectDependencies(MobivementComponent component) {
        component.inject(this);
    }

    /**
     * Drops the tracked type-10 (locate) command for this device and hides the refresh spinner; no
     * command is sent.
     */
    private void clearCommandFeedback(DeviceModel deviceModel) {
        serverCommandFeedbackManager.removeCommandByType(deviceModel.getDeviceToken(), 10);
        refreshProgress.setVisibility(View.GONE);
    }

    /**
     * Shown when refresh is tapped while a locate command is still tracked. The confirm button
     * only clears that tracking through clearCommandFeedback; cancel keeps it.
     */
    private void confirmLocationRequest(final DeviceModel deviceModel) {
        MapUiActivity activity = this;
        DialogUtils.showSimpleDialog(this, 0, R.string.dialog_refresh_device_location_title,
                getString(R.string.dialog_refresh_device_location_msg),
                R.string.dialog_refresh_device_location_btn,
                R.string.dialog_cancel_btn,
                () -> activity.clearCommandFeedback(deviceModel),
                null);

    }

    private boolean hasPendingCommand(DeviceModel selectedDevice) {
        return serverCommandFeedbackManager.containsCommandType(selectedDevice.getDeviceToken(), 10);
    }

    /**
     * Uses the visible region's near-left and far-right corners as the lower-left and upper-right
     * bounds that DevicesInRegionTask expects. The result reaches onDevicesLoaded, which only logs
     * it.
     */
    private void loadNearbyDevices() {
        GeoPosition[] positions = new GeoPosition[2];
        VisibleRegion region = googleMap.getProjection().getVisibleRegion();

        DevicesInRegionTask task = new DevicesInRegionTask(this);

        positions[0] = GeoPosition.fromLatLng(region.nearLeft);
        positions[1] = GeoPosition.fromLatLng(region.farRight);
        // The array itself is passed so that doInBackground receives a GeoPosition[]
        task.execute(positions);
    }

    @Override
    public void onDevicesLoaded(List devices) {
        logger.logDebug("[MapUiActivity] [loaded] Reloaded devices");
    }

    /**
     * Integer division by 60 truncates: 150 becomes 2, and anything below 60 becomes 0. The call
     * is dropped once onDestroy has cleared mapMenuFragment.
     */
    @Override
    public void onDurationSelected(int duration) {
        if (mapMenuFragment != null) {
            mapMenuFragment.sendDeviceTimeOut(duration / 60);
            mapMenuFragment.refreshView();
        }
    }

    /**
     * A null map only logs and shows a toast, leaving googleMap null so the guarded camera calls
     * return early. Otherwise the map toolbar is disabled and the camera centers on the current
     * device, if one is set.
     */
    public void onMapReady(GoogleMap googleGoogleMap) {
        this.googleMap = googleGoogleMap;
        if (this.googleMap == null) {
            logger.logInfo("[MapUiActivity] Cannot initialize the map");
            ToastUtils.makeToast(this, "Cannot initialize the map", Toast.LENGTH_LONG).show();
            return;
        }

        this.googleMap.getUiSettings().setMapToolbarEnabled(false);
        showDevicePosition();
    }

    /**
     * Returns without effect when the device or its position is null; moveCameraTo then also needs
     * a map.
     */
    public void moveCameraToDevice(final DeviceModel device) {
        if (device == null || device.getPosition() == null) return;

        moveCameraTo(device.getPosition().getPosition().toLatLng());
    }

    /**
     * The sheet expands on its own only when the sheet behavior exists (map gestures disabled) and
     * the user has not yet dragged the sheet.
     */
    private void maybeExpandBottomSheet() {
        if (bottomSheetBehavior != null && !scrollHintManager.isUnderstood()) {
            expandBottomSheet();
        }
    }

    /**
     * Needs both a device and a map, so whichever of onMapReady and showDevice runs second does
     * the work. A missing or empty position centers on DEFAULT_CENTER and shows a toast instead of
     * a marker.
     */
    private void showDevicePosition() {
        if (device != null && googleMap != null) {
            if (device.getPosition() == null || device.getPosition().isEmpty()) {
                moveCameraToDefault();
                ToastUtils.makeToastFromResource(this, R.string.device_has_no_location, Toast.LENGTH_SHORT).show();
                return;
            }

            moveCameraToDevice(device);
        }
    }

    /**
     * Sends command type 10 with no payload. Success leaves the spinner on; onNotification hides
     * it once no type-10 command is tracked for the token. An error hides it at once.
     */
    private void requestLocation(DeviceModel device) {
        refreshProgress.setVisibility(View.VISIBLE);
        disposables.add(rx.sendServerCommand(device.getDeviceToken(), 10, null)
                .compose(RxSchedulers.forCompletable())
                .subscribe(
                        () -> {
                        },
                        (error) -> {
                            ErrorHandler.showErrorToast(this, (Throwable) error);
                            refreshProgress.setVisibility(View.GONE);
                        }
                )
        );
    }

    @Override
    protected boolean isEdgeToEdgeEnabled() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map);

        lifecycleHelper = DeviceStateActivityHelper.create(this, false);
        lifecycleHelper.onCreate(false);

        // Scheduled before the map exists; if googleMap is still null after 250 ms, the handler
        // loads nothing.
        scheduleMapUpdate();

        mapMenuFragment = (MapMenuFragment) getSupportFragmentManager().findFragmentById(R.id.menu_fragment);

        purchaseManager.setupPayments(result -> {

        }, new PurchaseCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(String errorCode, String message) {
            }

            @Override
            public void cancel() {
            }
        });


        try {
            MapsInitializer.initialize(this);
        } catch (Exception e) {
            logger.logError("[MapUiActivity] Have GoogleMap but then error", e);
        }


        mapContainer = findViewById(R.id.map_container);

        bottomSheetView = findViewById(R.id.standbyBottomView);
        applyBottomSheetPadding();
        // With map gestures enabled, bottomSheetBehavior stays null, which makes
        // maybeExpandBottomSheet and expandBottomSheet no-ops.
        if (!getResources().getBoolean(R.bool.enable_map_gestures)) {
            bottomSheetBehavior = BottomSheetBehavior.from(bottomSheetView);
            bottomSheetBehavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
                @Override
                public void onSlide(View bottomSheet, float slideOffset) {
                    // Scale is 1 - 2 × slideOffset, clamped at 0. Offset 0 gives full size, 0.25
                    // gives half size, and 0.5 or more hides the map. Duration 0 applies the
                    // change at once.
                    mapContainer.animate()
                            .scaleX(Math.max(0.0f, 1f - slideOffset * 2))
                            .scaleY(Math.max(0.0f, 1f - slideOffset * 2))
                            .setDuration(0)
                            .start();
                }

                @Override
                public void onStateChanged(View view, int newState) {
                    // State 1 is BottomSheetBehavior.STATE_DRAGGING, so the first user drag
                    // records the hint as understood and stops later automatic expansion.
                    if (newState == 1 && !scrollHintManager.isUnderstood()) {
                        scrollHintManager.setUnderstood(true);
                    }
                }
            });
        }
        ringButton = findViewById(R.id.map_ringButtonIcon);
        refreshButton = findViewById(R.id.map_refreshButtonIcon);
        navigateButton = findViewById(R.id.map_navigateButton);
        ringProgress = findViewById(R.id.map_ringButtonProgress);
        refreshProgress = findViewById(R.id.map_refreshButtonProgress);

        // The button container and its icon share one listener, so a tap on either rings the
        // device.
        View.OnClickListener ringAction = view -> {
            if (device != null) {
                ringDevice(device);
            }
        };
        findViewById(R.id.map_ringButton).setOnClickListener(ringAction);
        ringButton.setOnClickListener(ringAction);

        View.OnClickListener refreshAction = view -> {
            if (device != null) {
                if (hasPendingCommand(device)) {
                    confirmLocationRequest(device);
                    return;
                }

                requestLocation(device);
            }
        };
        findViewById(R.id.map_refreshButton).setOnClickListener(refreshAction);
        refreshButton.setOnClickListener(refreshAction);

        navigateButton.setOnClickListener(view -> {
            if (device != null && device.getPosition() != null && !device.getPosition().isEmpty()) {
                MapNavigator.openNavigation(MapUiActivity.this, device.getPosition().getPosition());
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Nulling the fragment makes onDurationSelected and onTimeoutSelected no-ops if a dialog
        // reports back after destruction.
        mapMenuFragment = null;

        if (connectionDialog != null) {
            connectionDialog.dismiss();
            connectionDialog = null;
        }

        super.onDestroy();
        lifecycleHelper.onDestroy();
    }

    @Override
    public void onNotification(String action, Bundle extras) {
        if (device == null) return;

        // The device is re-read from storage by token on the calling thread, so the newer stored
        // copy replaces the field; an unknown token ends the update. Only the field and view
        // changes are posted to the UI thread, and the spinner is recomputed from the feedback
        // manager.
        DeviceModel deviceModel = deviceStorage.getDevice(device.getDeviceToken());
        if (deviceModel == null) return;

        runOnUiThread(() -> {
            device = deviceModel;
            moveCameraToDevice(device);
            refreshProgress.setVisibility(serverCommandFeedbackManager.containsCommandType(device.getDeviceToken(), 10) ? View.VISIBLE : View.GONE);
            scheduleMapUpdate();
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        savePreferences();

        // Paired with the two addListener calls in onResume, so notifications reach this activity
        // only while it is in the foreground.
        notificationService.removeListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        notificationService.addListener(BroadcastActions.devicePositionUpdated, this);
        notificationService.addListener(BroadcastActions.familyUpdated, this);

        restoreMapZoom();

        // The helper's onResume runs on the application's executor, off the UI thread.
        MobivementApplication.getMobivementContext().getExecutorService().submit(() -> {
            lifecycleHelper.onResume();
        });
    }

    /**
     * Message 1 is the debounced map update. Nearby devices load only once a map exists and its
     * zoom exceeds 1. Runnables posted by expandBottomSheet run directly and never reach this
     * callback.
     */
    private final Handler messageHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            if (message.what == 1) {
                if (googleMap != null && googleMap.getCameraPosition().zoom > 1)
                    loadNearbyDevices();
            }
            return true;
        }
    });


    @Override
    protected void onStart() {
        super.onStart();
        // Reloads the device from the "device" extra on each start; without that extra, the
        // previous device stays. The camera move is skipped until the map exists.
        if (getIntent().getExtras() != null) {
            String deviceToken = getIntent().getExtras().getString("device");

            if (deviceToken != null) {
                device = storageProvider.getDeviceStorage().getDevice(deviceToken);
            }

            if (device != null) {
                moveCameraToDevice(device);
            }
        }
    }

    private void restoreMapZoom() {
        // -1 marks no stored zoom; a stored value of 12 animates the camera to zoom level 12.
        int settingsScale = PreferenceManager.getDefaultSharedPreferences(this).getInt("map_scale", -1);
        if (settingsScale >= 0 && googleMap != null) {
            googleMap.animateCamera(CameraUpdateFactory.zoomTo(settingsScale));
        }
    }

    private void savePreferences() {
        PreferenceManager.getDefaultSharedPreferences(this).edit()
                .apply();
    }

    private void scheduleMapUpdate() {
        // Removing any pending message 1 before posting makes this a debounce: several calls
        // within 250 ms produce one load, 250 ms after the last call.
        messageHandler.removeMessages(1);
        messageHandler.sendEmptyMessageDelayed(1, 250);
    }

    public void moveCameraTo(LatLng newPosition) {
        if (googleMap == null) return;

        // Clearing first keeps at most one marker on the map. With no device or an empty position,
        // the method returns and leaves the map empty.
        googleMap.clear();

        Marker selectedPin = null;
        if (device == null || device.getPosition().isEmpty())
            return;

        String snippet = getString(R.string.marker_not_seen_timeago, TimeFormatter.formatTimeAgo(getApplicationContext(), device.getPosition().getTime()));
        try {
            selectedPin = addDeviceMarker(device.getPosition().getPosition().toLatLng(), device.getTitle(), snippet);

            // The camera targets newPosition at a fixed zoom of 16, which may differ from the
            // marker position if a caller passes another point.
            CameraPosition position = new CameraPosition.Builder()
                    .target(newPosition)
                    .zoom(16)
                    .build();
            final Marker marker = selectedPin;
            final int duration = 100;
            // The info window opens only from onCancel, that is, when this 100 ms animation is
            // interrupted; onFinish does nothing.
            googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(position), duration, new GoogleMap.CancelableCallback() {
                @Override
                public void onFinish() {
                }

                @Override
                public void onCancel() {
                    if (marker != null) {
                        marker.showInfoWindow();
                    }
                }
            });

        } catch (RuntimeException e) {
            // Map errors are logged at info level, so a failed move leaves the activity running.
            logger.logInfo("[MapUiActivity] moveCameraToPosition failed", e);
        }
    }

    @Override
    public void onTimeoutSelected(int timeout) {
        if (mapMenuFragment != null) {
            // Same truncating division as onDurationSelected (90 becomes 1); the call is dropped
            // after onDestroy.
            mapMenuFragment.extendDeviceTime(timeout / 60);
            mapMenuFragment.refreshView();
        }
    }

    public void showDevice(DeviceModel selectedDeviceModel) {
        device = selectedDeviceModel;
        // The view model is keyed by device token, so each device keeps its own instance within
        // this activity, and the factory runs only for a token not seen before.
        deviceSettingsViewModel = (DeviceSettingsViewModel) ViewModelProviders.of(this, new DeviceSettingsViewModel.DeviceSettingsViewModelFactory(getApplication(), device))
                .get(device.getDeviceToken(), DeviceSettingsViewModel.class);

        if (deviceSettingsViewModel.isSettingsSupported()) {
            disposables.add(deviceSettingsViewModel.loadDeviceSettings()
                    .compose(RxSchedulers.maybeSchedulers())
                    .subscribe(settings -> {
                               DeviceSettingsModel model = (DeviceSettingsModel) settings;
                               // When uninstall prevention is off and the restricted build is not
                               // installed, the compliance dialog takes the place of the sheet
                               // expansion; load errors are ignored.
                               if (!model.isPreventUninstallation() && !device.isBuildWithFeatureRestrictionsInstalled()) {
                                   showComplianceDialog();
                                   return;
                               }
                               maybeExpandBottomSheet();
                       }, error -> {
                           }
                    ));
        } else {
            maybeExpandBottomSheet();
        }

        if (mapMenuFragment != null) {
            mapMenuFragment.bindDevice(selectedDeviceModel);
        }

        showDevicePosition();
        refreshProgress.setVisibility(serverCommandFeedbackManager.containsCommandType(device.getDeviceToken(), 10) ? View.VISIBLE : View.GONE);
        navigateButton.setVisibility(device.getPosition() != null && !device.getPosition().isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * Expects googleMap to be set: only clear checks it, while moveCamera dereferences it. Its
     * shown caller, showDevicePosition, checks the map first.
     */
    public void moveCameraToDefault() {
        if (googleMap != null) {
            googleMap.clear();
        }

        CameraPosition position = new CameraPosition.Builder()
                .target(DEFAULT_CENTER)
                .build();

        googleMap.moveCamera(CameraUpdateFactory.newCameraPosition(position));
    }

    private void showConnectionError() {
        if (connectionDialog != null && connectionDialog.isShowing()) return;

        connectionDialog = PolicyErrorHelper.createPolicyErrorDialog(this, R.string.enable_service_on_settings_screen);
        connectionDialog.setOnDismissListener(dialog -> connectionDialog = null);
    }

    private void showComplianceDialog() {
        // The dialog is skipped while isComplianceRequired() is true or while it is already
        // showing. Apply turns on uninstall prevention, and cancel falls back to the sheet hint.
        if (googlePlayComplianceNecessityProvider.isComplianceRequired() || (complianceDialog != null && complianceDialog.isShowing())) {
            return;
        }

        MapUiActivity activity = this;
        complianceDialog = DialogUtils.showSimpleDialog(this, 0, R.string.dialog_compliance_need_title, getString(R.string.dialog_compliance_need_msg),
                R.string.dialog_apply_btn, R.string.dialog_compliance_need_cancel, () -> activity.showSettingsApplied(), () -> activity.maybeExpandBottomSheet());
    }

    private void expandBottomSheet() {
        // Expansion runs 500 ms later through messageHandler and is skipped if the sheet behavior
        // does not exist by then.
        messageHandler.postDelayed(() -> {
            if (bottomSheetBehavior != null) {
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        }, 500);
    }

    /**
     * Turns on uninstall prevention for the shown device through its view model. A policy-disabled
     * error opens the connection dialog; any other error goes to the generic error display.
     */
    private void showSettingsApplied() {
        MapUiActivity activity = this;
        disposables.add(deviceSettingsViewModel.setPreventUninstallation(true)
                .compose(RxSchedulers.forCompletable())
                .subscribe(() -> {
                        ToastUtils.makeToastFromResource(activity, R.string.settings_applied, Toast.LENGTH_SHORT).show();
                    },
                        (error) -> {
                            if (PolicyErrorHelper.isPolicyDisabledError((Throwable) error)) {
                                activity.showConnectionError();
                                return;
                            } else {
                                ErrorHandler.showError((Throwable) error);
                            }
                        }
                )
        );
    }

    private Marker addDeviceMarker(LatLng position, String title, String snippet) {
        // A (0, 0) position counts as unknown and yields no marker, as does a missing map.
        // moveCameraTo handles the null by skipping the info window.
        if (position.equals(ORIGIN))
            return null;
        if (googleMap != null) {
            MarkerOptions options = new MarkerOptions()
                    .position(position)
                    .title(title)
                    .snippet(snippet)
                    .visible(true);
            return googleMap.addMarker(options);

        } else
            return null;
    }

    /**
     * Sends command type 40 with a RingDeviceModel payload; doFinally hides the ring spinner after
     * both success and error.
     */
    private void ringDevice(DeviceModel device) {
        ringProgress.setVisibility(View.VISIBLE);
        MapUiActivity activity = this;
        disposables.add(rx.sendServerCommand(device.getDeviceToken(), 40, new RingDeviceModel())
                .compose(RxSchedulers.forCompletable())
                .doFinally(() -> activity.ringProgress.setVisibility(View.GONE))
                .subscribe(
                        () -> {
                        },
                        (error) -> {
                            ErrorHandler.showError((Throwable) error);
                        }
                )
        );
    }
}
