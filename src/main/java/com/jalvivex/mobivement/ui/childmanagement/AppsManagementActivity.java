package com.jalvivex.mobivement.ui.childmanagement;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvivex.core.model.DeviceModel;
import com.jalvivex.core.model.StateAwareApplicationModel;
import com.jalvivex.mobivement.R;
import com.jalvivex.mobivement.context.MobivementComponent;
import com.jalvivex.mobivement.ui.childmanagement.chooseappstate.ChooseAppStateActivity;
import com.jalvivex.mobivement.viewModel.AppsManagementViewModel;
import com.jalvivex.mobivement.viewModel.DeviceSettingsViewModel;

import javax.inject.Inject;

import app.control.BlockedAppsSource;
import app.util.RxSchedulers;
import app.util2.ErrorHandler;
import ui.adapters.AppListAdapter;

/**
 * The child device's applications with the state the parent gives each (allowed, blocked,
 * encouraged, always allowed, limited). Changes are collected by AppsManagementViewModel and sent
 * to the server after a short pause.
 */
public class AppsManagementActivity extends DevicePolicyActivity {

    private static final int REQUEST_APP_STATE = 302;

    @Inject
    BlockedAppsSource supportedBrowserProvider;

    private AppListAdapter adapter;
    private SwitchCompat browserSwitch;

    public AppsManagementActivity() {
        super(R.layout.activity_apps_management, AppsManagementViewModel.class);
    }

    public static Intent createIntent(Context context, DeviceModel device) {
        return new Intent(context, AppsManagementActivity.class)
                .putExtra("EXTRA_DEVICE_MODEL", device);
    }

    @Override
    public void injectComponent(MobivementComponent component) {
        component.inject(this);
    }

    @Override
    protected DeviceSettingsViewModel createViewModel() {
        final DeviceModel device = getIntent().getParcelableExtra("EXTRA_DEVICE_MODEL");
        return ViewModelProviders.of(this, new ViewModelProvider.Factory() {
            @Override
            public <T extends ViewModel> T create(Class<T> modelClass) {
                return (T) new AppsManagementViewModel(getApplication(), device);
            }
        }).get(AppsManagementViewModel.class);
    }

    private AppsManagementViewModel appsViewModel() {
        return (AppsManagementViewModel) viewModel;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final RecyclerView list = findViewById(R.id.apps_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        // A tapped app opens the state picker with its current state; the picked state comes back
        // in onActivityResult.
        adapter = new AppListAdapter(true, 0, supportedBrowserProvider,
                (app, state) -> startActivityForResult(
                        ChooseAppStateActivity.createIntent(this, app.getBundleId(), app.getTitle(), state),
                        REQUEST_APP_STATE));
        list.setAdapter(adapter);

        browserSwitch = findViewById(R.id.apps_browser_switch);
        browserSwitch.setOnClickListener(v -> appsViewModel().setBrowserEnabled(browserSwitch.isChecked()));

        observeSelection();

        loadApps();
    }

    /**
     * Each batch of changes is saved; a failed save puts the previous states back. The error ends
     * the stream, so later changes are saved through a new subscription.
     */
    private void observeSelection() {
        disposables.add(appsViewModel().selectionStream
                .compose(RxSchedulers.flowableSchedulers())
                .subscribe(selection -> showApps(), throwable -> {
                    showApps();
                    if (!handlePolicyError(throwable, R.string.apps_management_title)) {
                        ErrorHandler.showError(throwable);
                    }
                    observeSelection();
                }));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_APP_STATE || resultCode != RESULT_OK || data == null) {
            return;
        }
        appsViewModel().setAppState(data.getStringExtra("com.jalvivex.mobivement.EXTRA_PACKAGE_NAME"),
                (StateAwareApplicationModel.AppState) data.getSerializableExtra("com.jalvivex.mobivement.EXTRA_APP_STATE"));
        showApps();
    }

    private void loadApps() {
        disposables.add(appsViewModel().loadApps()
                .compose(RxSchedulers.singleSchedulers())
                .doFinally(this::hideLoading)
                .subscribe(model -> showApps(), throwable -> {
                    if (!handlePolicyError(throwable, R.string.apps_management_title)) {
                        ErrorHandler.showError(throwable);
                    }
                }));
    }

    private void showApps() {
        final AppsManagementViewModel model = appsViewModel();
        browserSwitch.setChecked(model.getBrowserEnabled());
        browserSwitch.setVisibility(model.device.isAndroid() ? View.VISIBLE : View.GONE);
        adapter.setApps(model.apps, false);
    }
}
