/*
 * Base activity for screens that edit one device's policies. It inflates the given layout,
 * requires a DeviceModel in EXTRA_DEVICE_MODEL and builds the view model for that device. It keeps
 * the content invisible behind a loading dialog until a subclass calls hideLoading. It also
 * implements DevicePolicyErrorHandler, so hosted fragments can turn policy-disabled errors into a
 * single feature dialog.
 */
package com.jalvivex.mobivement.ui.childmanagement;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.jalvivex.core.android.EmptyCallback;
import com.jalvivex.core.model.DeviceModel;
import com.jalvivex.mobivement.R;
import com.jalvivex.mobivement.android.BaseActivity;
import com.jalvivex.mobivement.ui.MessageDialog;
import com.jalvivex.mobivement.viewModel.DeviceSettingsViewModel;

public abstract class DevicePolicyActivity<M extends DeviceSettingsViewModel> extends BaseActivity implements DevicePolicyErrorHandler, EmptyCallback {

    private MessageDialog loadingDialog;
    private View contentView;
    private AlertDialog errorDialog;

    /**
     * Both fields are set by the constructors and used in onCreate; viewModelClass is the key the
     * view model is stored under.
     */
    int layoutResId;
    Class viewModelClass;
    /**
     * Created in onCreate from the intent's device; subclasses may read it only after
     * super.onCreate.
     */
    protected DeviceSettingsViewModel viewModel;

    public DevicePolicyActivity(int layoutResId, Class viewModelClass) {
        this.layoutResId = layoutResId;
        this.viewModelClass = viewModelClass;
    }

    public DevicePolicyActivity(int layoutResId) {
        this(layoutResId, DeviceSettingsViewModel.class);
    }

    @Override
    public boolean handlePolicyError(final Throwable throwable, int featureNameResId) {
        if (!PolicyErrorHelper.isPolicyDisabledError(throwable)) {
            return false;
        }
        showPolicyErrorDialog(featureNameResId);
        return true;
    }

    protected DeviceSettingsViewModel createViewModel() {
        // The factory ignores the requested class and always builds a DeviceSettingsViewModel for
        // the intent's device. It runs only when nothing is stored yet under viewModelClass, so a
        // recreated activity gets the existing instance.
        return (DeviceSettingsViewModel) ViewModelProviders.of(this, new ViewModelProvider.Factory() {
            @Override
            public ViewModel create(Class aClass) {
                return new DeviceSettingsViewModel(getApplication(), (DeviceModel) getIntent().getParcelableExtra("EXTRA_DEVICE_MODEL"));
            }
        }).get(viewModelClass);
    }

    /**
     * Returns true when the feature is available. Otherwise it shows the policy dialog for
     * messageResId and returns false.
     */
    protected boolean checkOrShowError(final boolean isAvailable, final int messageResId) {
        if (isAvailable) {
            return true;
        }
        showPolicyErrorDialog(messageResId);
        return false;
    }

    protected void hideLoading() {
        final AppCompatDialog dialog = loadingDialog;
        if (dialog != null) {
            dialog.dismiss();
        }

        // The content stays hidden until shortly after the loading dialog is dismissed
        contentView.postDelayed(() -> contentView.setVisibility(View.VISIBLE), 200);
    }

    protected void showLoading() {
        // Valid only after onCreate, which creates loadingDialog.
        loadingDialog.show();
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the view lookups below.
        setContentView(layoutResId);

        contentView = findViewById(android.R.id.content);
        // Stays hidden until hideLoading reveals it.
        contentView.setVisibility(View.INVISIBLE);

        final Toolbar toolbar = findViewById(R.id.toolbar);
        // The toolbar is optional in the layout; when present, its close icon finishes the
        // activity.
        if (toolbar != null) {
            toolbar.setNavigationIcon(R.drawable.ic_close_white_24dp);
            toolbar.setNavigationOnClickListener(v -> finish());
        }

        final DeviceModel device = getIntent().getParcelableExtra("EXTRA_DEVICE_MODEL");
        // Checked before createViewModel, whose factory reads the same extra.
        if (device == null) {
            throw new IllegalArgumentException("Target device must never be null");
        }

        viewModel = createViewModel();

        loadingDialog = new MessageDialog(this, getString(R.string.loading_processing));
        // Stays up until a subclass calls hideLoading.
        loadingDialog.show();
    }

    @Override
    protected void onDestroy() {
        // Dismisses an error dialog that is still open so it does not outlive the activity.
        if (errorDialog != null) {
            errorDialog.dismiss();
            errorDialog = null;
        }

        super.onDestroy();
    }

    @Override
    public void showPolicyErrorDialog(int messageResId) {
        // Only one error dialog shows at a time. A call made while one is showing is ignored,
        // whatever its messageResId.
        if (errorDialog != null && errorDialog.isShowing()) {
            return;
        }

        // The dismiss listener clears the field so that a later error can open a new dialog.
        errorDialog = PolicyErrorHelper.createPolicyErrorDialog(this, messageResId);
        errorDialog.setOnDismissListener(dialog -> {
            errorDialog = null;
        });
    }
}
