package com.jalvivex.mobivement.ui.childhome;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import app.core.BroadcastActions;
import app.core.ServiceActions;
import app.agent.NotificationActions;
import app.util2.TagLogger;
import app.device.policy.InternetConnectionManager;
import app.settings.EditableSettingsStorage;
import app.util.GroupAdminChecker;

import com.jalvivex.core.android.BaseMaterialActivity;
import com.jalvivex.core.model.DeviceStatusModel;
import com.jalvivex.core.ui.ToastUtils;
import com.jalvivex.mobivement.MobivementApplication;
import com.jalvivex.mobivement.R;
import com.jalvivex.mobivement.context.MobivementContext;
import com.jalvivex.mobivement.ui.ChildAdvancedSettingsActivity;
import com.jalvivex.mobivement.ui.DialogUtils;

import notifications.NotificationService;

import javax.inject.Inject;

/**
 * Settings screen with a trial banner and four options: premium, refresh, advanced and about.
 */
public class ChildSettingsFragment extends Fragment {
    @Inject
    NotificationService notificationService;
    @Inject
    EditableSettingsStorage applicationSettings;
    @Inject
    InternetConnectionManager internetConnectionManager;
    @Inject
    PurchaseFlow purchaseFlow;
    public static ChildSettingsFragment newInstance() {
        return new ChildSettingsFragment();
    }

    private void showAdvancedSettingsDialog() {
        MobivementContext context = MobivementApplication.getMobivementContext();
        GroupAdminChecker groupAdminChecker = new GroupAdminChecker(applicationSettings, context.getEventsManager(), context.getLogger());
        int appName = context.getAppName();
        // The message names the app through the string resource id returned by getAppName.
        String message = getString(R.string.enter_admin_password_to_enter, new Object[]{getString(appName)});
        // checkGroupAdministrator validates the entered admin password. The last callback opens
        // the advanced settings activity.
        DialogUtils.showValidatedInputDialog(
                requireActivity(),
                R.drawable.ic_settings,
                appName,
                message,
                R.string.password,
                R.string.cancel,
                R.string.ok,
                R.string.invalid_password, groupAdminChecker::checkGroupAdministrator, () -> {
                    startActivity(new Intent(requireContext(), ChildAdvancedSettingsActivity.class));
                });
    }

    private void setupOptions(View view) {
        View trialBanner = view.findViewById(R.id.trialBanner);
        DeviceStatusModel status = applicationSettings.getDeviceState().getStatus();
        // The banner shows only when the device is neither licensed nor in trial.
        trialBanner.setVisibility((status.isLicensed() || status.isInTrial()) ? View.GONE : View.VISIBLE);
        // The chevron is shown only for advanced and about.
        setupOption(
                view.findViewById(R.id.optionPremium),
                R.drawable.ic_premium,
                R.string.premium_features,
                R.string.premium_features_description,
                false,
                R.color.purple_500,
                clicked -> purchaseFlow.showPurchaseDialog(requireActivity())
        );
        setupOption(
                view.findViewById(R.id.optionRefresh),
                R.drawable.ic_refresh,
                R.string.refresh_status,
                R.string.refresh_status_description,
                false,
                R.color.teal_500,
                clicked -> refreshStatus()
        );
        setupOption(
                view.findViewById(R.id.optionAdvanced),
                R.drawable.ic_settings,
                R.string.advanced_settings,
                R.string.advanced_settings_description,
                true,
                R.color.indigo_500,
                clicked -> showAdvancedSettingsDialog()
        );
        setupOption(
                view.findViewById(R.id.optionAbout),
                R.drawable.ic_lifebuoy,
                R.string.about_app,
                R.string.about_app_description,
                true,
                R.color.green_500,
                clicked -> startActivity(ServiceActions.startAboutIntent)
        );
    }

    private void setupOption(
            View root,
            int iconResId,
            int titleResId,
            int descriptionResId,
            boolean showChevron,
            int colorResId,
            View.OnClickListener clickListener
    ) {
        // Each option root must contain these four views, or setup fails with a
        // NullPointerException.
        ImageView iconCircle = root.findViewById(R.id.optionIconCircle);
        ImageView iconChevron = root.findViewById(R.id.optionChevron);
        TextView title = root.findViewById(R.id.optionTitle);
        TextView description = root.findViewById(R.id.optionDescription);

        iconCircle.setImageResource(iconResId);
        iconCircle.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(requireContext(), colorResId)));

        iconChevron.setVisibility(showChevron ? View.VISIBLE : View.GONE);
        title.setText(titleResId);
        description.setText(descriptionResId);
        root.setOnClickListener(clickListener);
    }

    /**
     * The host activity must be a BaseMaterialActivity, or the cast throws ClassCastException.
     */
    private void setupToolbar(View view) {
        ((BaseMaterialActivity) requireActivity()).applyEdgeToEdgeInsetsToView(view, true);
        Toolbar toolbar = view.findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        toolbar.setNavigationContentDescription(com.jalvivex.core.R.string.back);
        toolbar.setNavigationOnClickListener(clicked -> getParentFragmentManager().popBackStack());
    }

    private void refreshStatus() {
        // Having no connection only adds a diagnostic log line and a toast. The three
        // notifications and the "refreshed" toast still follow.
        if (!internetConnectionManager.refreshHasInternet()) {
            long currentTime = System.currentTimeMillis();
            String threadName = Thread.currentThread().getName();
            String networkInfo = internetConnectionManager.getNetworkState().describe();
            // The wall-clock time, thread name and network state are logged to help trace failed
            // refreshes.
            TagLogger.logInfo("ChildSettingsFragment", "No internet for status update. ts=%d thread=%s %s", currentTime, threadName, networkInfo);
            ToastUtils.makeToastFromResource(requireContext(), R.string.no_internet_connection, Toast.LENGTH_SHORT).show();
        }

        notificationService.sendNotification(NotificationActions.ACTION_SCHEDULE_UPDATE);
        notificationService.sendNotification(NotificationActions.ACTION_REPORT_COLLECTED_DATA);
        notificationService.sendNotification(BroadcastActions.contactChanged);
        ToastUtils.makeToastFromResource(requireContext(), R.string.status_refreshed, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        MobivementApplication.getInstance().getComponent().inject(this);
        // Runs after injection, because purchaseFlow is injected, and again each time the fragment
        // is created.
        purchaseFlow.restorePurchases();
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View onCreateView = inflater.inflate(R.layout.fragment_child_settings, container, false);
        setupToolbar(onCreateView);
        setupOptions(onCreateView);
        return onCreateView;
    }
}
