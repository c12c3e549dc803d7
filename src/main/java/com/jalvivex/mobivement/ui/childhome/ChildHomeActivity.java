package com.jalvivex.mobivement.ui.childhome;

import app.accessibility.AccessibilityMonitor;
import app.capture.CallCapture;
import app.remote.ComplianceProvider;
import app.contacts.ContactsManager;
import app.control.BlockReason;
import app.control.UsageAccessHelper;
import app.device.PositionReporter;
import device.admin.LicenseManager;
import app.core2.AppLogger;
import app.device.policy.DevicePolicyController;
import app.settings.EditableSettingsStorage;
import app.sms.SmsCapture;
import app.calls.CallControl;
import text.TextManager;
import app.whatsnew.WhatsNewScreen;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import com.jalvivex.core.android.EmptyCallback;
import com.jalvivex.core.android.OverlayPermissionManager;
import com.jalvivex.core.android.PermissionRequester;
import com.jalvivex.core.android.notification.NotificationAccessHelper;
import com.jalvivex.core.ui.DeviceStateActivityHelper;
import com.jalvivex.core.ui.SafeBrowserUiHelper;
import com.jalvivex.core.ui.whatsnew.WhatsNewDisplayer;
import com.jalvivex.mobivement.R;
import com.jalvivex.mobivement.android.BaseActivity;
import com.jalvivex.mobivement.android.workers.VitalPermissionsCheckWorker;
import com.jalvivex.mobivement.context.MobivementComponent;
import com.jalvivex.mobivement.ui.messages.MessengerActivity;
import com.jalvivex.mobivement.ui.messages.MessengerRequestActivity;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

/**
 * The child-side home screen. Every intent shows the dashboard. tab_index 2 also starts a request
 * or messenger screen, and 3 adds the settings fragment.
 */
public class ChildHomeActivity
        extends BaseActivity
        implements EmptyCallback {
    private static final String VITAL_PERMISSIONS_CHECK_WORK = "VITAL_PERMISSIONS_CHECK";

    @Inject
    PermissionRequester permissionsRequester;
    @Inject
    PositionReporter positionManager;
    @Inject
    CallControl telephonyUtility;
    @Inject
    CallCapture callLogsManager;
    @Inject
    SmsCapture smsLogsManager;
    @Inject
    NotificationAccessHelper notificationAccessManager;
    @Inject
    AccessibilityMonitor accessibilityManager;
    @Inject
    OverlayPermissionManager overlayManager;
    @Inject
    UsageAccessHelper appStatsHelper;
    @Inject
    TextManager textManager;
    @Inject
    LicenseManager licenseManager;
    @Inject
    AppLogger logger;
    @Inject
    EditableSettingsStorage applicationSettings;
    @Inject
    ContactsManager contactsManager;
    @Inject
    ComplianceProvider googlePlayComplianceNecessityProvider;
    @Inject
    SafeBrowserUiHelper uiHelper;
    @Inject
    WhatsNewScreen whatsNewProvider;
    @Inject
    DevicePolicyController deviceSecurityManager;

    private DeviceStateDelegate deviceStateDelegate;
    private AppPermissionsDelegate permissionsDelegate;

    private void requestNotificationPermission() {
        // POST_NOTIFICATIONS is a runtime permission only from Android 13 on.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) return;
        // Asked only while no denial is stored and the permission is missing; code 100 is handled
        // in onRequestPermissionsResult.
        if (!applicationSettings.isNamedSet(Manifest.permission.POST_NOTIFICATIONS)
                && ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_DENIED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.POST_NOTIFICATIONS}, 100);
        }
    }

    @Override
    protected boolean isTopInsetApplied(){
        return false;
    }

    @Override
    protected boolean isBottomInsetApplied(){
        return false;
    }

    /**
     * tab_index values: 0 main, 1 dashboard, 2 request, 3 settings. handleIntent treats 0, missing
     * or unknown values as the dashboard.
     */
    public static Intent createMainIntent(Context context) {
        return new Intent(context, ChildHomeActivity.class).putExtra("tab_index", 0);
    }

    public static Intent createDashboardIntent(Context context) {
        return new Intent(context, ChildHomeActivity.class).putExtra("tab_index", 1);
    }

    public static Intent createSettingsIntent(Context context) {
        return new Intent(context, ChildHomeActivity.class).putExtra("tab_index", 3);
    }

    /**
     * The reason is stored by ordinal, so reordering BlockReason changes what pending intents
     * decode to. NEW_TASK lets non-activity contexts start it, and CLEAR_TASK drops the existing
     * task.
     */
    public static Intent createRequestIntent(Context context, BlockReason reason, String bundleId) {
        return createBaseIntent(context)
                .putExtra("reason", reason.ordinal())
                .putExtra("package_name", bundleId)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    }

    private static Intent createBaseIntent(Context context) {
        return new Intent(context, ChildHomeActivity.class).putExtra("tab_index", 2);
    }

    private void handleRequestIntent(Intent fragmentArguments) {
        // Missing or out-of-range reasons (default -1) open the generic messenger instead of
        // indexing past the enum.
        int reasonType = fragmentArguments.getIntExtra("reason", -1);
        BlockReason[] reasonEnum = BlockReason.values();
        if (reasonType < 0 || reasonType >= reasonEnum.length) {
            startActivity(MessengerActivity.createIntent(this));
        } else {
            BlockReason reason = reasonEnum[reasonType];
            String bundleId = fragmentArguments.getStringExtra("package_name");
            startActivity(MessengerRequestActivity.createIntent(this, reason, bundleId));
        }
    }

    private void showDashboard() {
        getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        DashboardFragment fragment = DashboardFragment.newInstance();
        getSupportFragmentManager().beginTransaction().replace(R.id.fragmentContainer, fragment).commitNowAllowingStateLoss();
    }

    private void handleIntent(Intent intent) {
        // Assist launches go straight to the dashboard and ignore the extras.
        if (Intent.ACTION_ASSIST.equals(intent.getAction())) {
            showDashboard();
            return;
        }
        int tab = intent.getIntExtra("tab_index", 0);

        if (tab == 2) {
            // The request screen is a separate activity started before the dashboard is shown
            // here.
            handleRequestIntent(intent);
            showDashboard();
        } else if (tab == 1) {
            showDashboard();
        } else if (tab == 3) {
            showDashboard();
            getSupportFragmentManager().beginTransaction().replace(R.id.fragmentContainer, ChildSettingsFragment.newInstance()).addToBackStack(ChildSettingsFragment.class.getSimpleName()).commit();
        } else {
            showDashboard();
        }
    }

    @Override
    public void injectComponent(MobivementComponent mobivementComponent) {
        mobivementComponent.inject(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_child_home);
        deviceStateDelegate = new DeviceStateDelegate(DeviceStateActivityHelper.create(this, false));
        getLifecycle().addObserver(deviceStateDelegate);

        permissionsDelegate = new AppPermissionsDelegate(
                this,
                logger,
                applicationSettings,
                googlePlayComplianceNecessityProvider,
                telephonyUtility,
                callLogsManager,
                contactsManager,
                smsLogsManager,
                positionManager,
                notificationAccessManager,
                accessibilityManager,
                overlayManager,
                appStatsHelper,
                deviceSecurityManager,
                textManager,
                licenseManager,
                permissionsRequester
        );
        getLifecycle().addObserver(permissionsDelegate);
        // Away from this screen, a permission taken back later is found by the periodic check,
        // which prompts for it again.
        WorkManager.getInstance(this).enqueueUniquePeriodicWork(VITAL_PERMISSIONS_CHECK_WORK, ExistingPeriodicWorkPolicy.KEEP,
                new PeriodicWorkRequest.Builder(VitalPermissionsCheckWorker.class, 15, TimeUnit.MINUTES).build());

        // Only on fresh creation. After recreation the intent is not replayed, so the tab is not
        // handled twice.
        if (savedInstanceState == null) handleIntent(getIntent());

        WhatsNewDisplayer.show(this, whatsNewProvider);
    }

    @Override
    protected void onResume() {
        super.onResume();

        uiHelper.showSafeBrowserDialog(this);
        requestNotificationPermission();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // So a later getIntent returns the newest intent.
        setIntent(intent);
        handleIntent(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Code 100 is the notification permission. Empty results count as a denial. The stored
        // flag is true when denied and false when granted. All other codes go to the delegate.
        if (requestCode == 100) {
            boolean granted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
            applicationSettings.setNamedFlag(Manifest.permission.POST_NOTIFICATIONS, !granted);
            return;
        }

        permissionsDelegate.onPermissionsResult(permissions, grantResults);
    }
}
