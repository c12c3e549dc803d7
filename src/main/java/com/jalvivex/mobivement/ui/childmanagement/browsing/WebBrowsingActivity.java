/*
 * Hosts the web browsing settings for one device, passed in as a DeviceModel extra. It starts with
 * BrowsingOptionsFragment and, as that fragment's listener, opens the browsing history report in
 * ReportActivity or swaps in the block list or allow list fragment on the back stack. The
 * toolbar's navigation button pops that stack or closes the activity, and a back stack listener
 * sets the toolbar title. It also holds a policy error dialog from PolicyErrorHelper, which
 * onDestroy dismisses.
 */
package com.jalvivex.mobivement.ui.childmanagement.browsing;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import app.reports.ReportType;
import app.screens.CategoryFilterFragment;
import app.screens.ExceptionListFragment;

import com.jalvivex.core.android.EmptyCallback;
import com.jalvivex.core.model.DeviceModel;
import com.jalvivex.mobivement.R;
import com.jalvivex.mobivement.android.BaseActivity;
import com.jalvivex.mobivement.context.MobivementComponent;
import com.jalvivex.mobivement.ui.childmanagement.DevicePolicyErrorHandler;
import com.jalvivex.mobivement.ui.childmanagement.PolicyErrorHelper;
import com.jalvivex.mobivement.ui.reports.ui.ReportActivity;

import com.google.common.base.Preconditions;

public class WebBrowsingActivity extends BaseActivity implements BrowsingOptionsFragment.BrowsingOptionsListener, DevicePolicyErrorHandler, EmptyCallback{
    /**
     * Set by showPolicyErrorDialog and cleared by the dialog's dismiss listener or by onDestroy.
     */
    private AlertDialog dialog;

    /**
     * onCreate and each click handler read the device back under this same extra key.
     */
    public static Intent createIntent(Context context, DeviceModel deviceModel) {
        return new Intent(context, WebBrowsingActivity.class)
                .putExtra("com.jalvivex.mobivement.EXTRA_DEVICE_MODEL", deviceModel);
    }

    @Override
    public void onHistoryClicked() {
        // Each handler reads the device from the launch intent again instead of keeping it in a
        // field.
        DeviceModel deviceModel = getIntent().getParcelableExtra("com.jalvivex.mobivement.EXTRA_DEVICE_MODEL");
        startActivity(ReportActivity.createIntent(this, deviceModel, ReportType.BROWSING_HISTORY));
    }

    @Override
    public void onBlockListClicked() {
        DeviceModel deviceModel = getIntent().getParcelableExtra("com.jalvivex.mobivement.EXTRA_DEVICE_MODEL");
        Fragment fragment = CategoryFilterFragment.newInstance(deviceModel);
        replaceFragment(fragment);

    }

    @Override
    public void onAllowListClicked() {
        DeviceModel deviceModel = getIntent().getParcelableExtra("com.jalvivex.mobivement.EXTRA_DEVICE_MODEL");
        ExceptionListFragment fragment = ExceptionListFragment.newInstance(deviceModel);
        replaceFragment(fragment);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_breowsing);
        DeviceModel deviceModel = getIntent().getParcelableExtra("com.jalvivex.mobivement.EXTRA_DEVICE_MODEL");
        // Fails at once with a NullPointerException when the activity is started without the extra
        // that createIntent adds.
        Preconditions.checkNotNull(deviceModel, "DeviceModel argument expected to be nonnull");
        // This runs only on first creation. After a recreation the fragment manager restores the
        // fragment that was showing, and a new replace would override it.
        if (savedInstanceState == null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.fragmentContainer, BrowsingOptionsFragment.newInstance(deviceModel.getOs()))
                    .commitNowAllowingStateLoss();
        }

        Toolbar toolbar = findViewById(R.id.toolbar);

        toolbar.setNavigationOnClickListener(view ->
        {
            // popBackStackImmediate returns false when the back stack is empty, as it is on the
            // options screen, so the activity closes instead.
            if (!getSupportFragmentManager().popBackStackImmediate()) {
                finish();
            }
        });

        // Runs after each push or pop: the allow list gets its own title, and every other fragment
        // gets the block list title.
        getSupportFragmentManager().addOnBackStackChangedListener(() -> {
            Fragment f = getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
            if (f instanceof ExceptionListFragment)
                toolbar.setTitle(R.string.title_allow_list);
            else {
                toolbar.setTitle(R.string.title_block_list);
            }
        });
    }

    @Override
    public void injectComponent(MobivementComponent appComponent) {

    }

    /**
     * Dismisses a dialog that is still open so it does not outlive the activity.
     */
    @Override
    protected void onDestroy() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        super.onDestroy();
    }

    @Override
    public void showPolicyErrorDialog(int os) {
        // A dialog already on screen is kept, so repeated errors do not stack dialogs.
        if (dialog != null && dialog.isShowing()) return;

        dialog = PolicyErrorHelper.createPolicyErrorDialog(this, os);
        // Clearing the field lets the next error build a fresh dialog.
        dialog.setOnDismissListener(d -> dialog = null);
    }

    @Override
    public boolean handlePolicyError(Throwable error, int os) {
        if (PolicyErrorHelper.isPolicyDisabledError(error)) {
            showPolicyErrorDialog(os);
            return true;
        }

        return false;
    }

    /**
     * The four animations are enter, exit, pop enter and pop exit, so going back slides the other
     * way. addToBackStack(null) is what lets the toolbar button return to the previous screen.
     */
    private void replaceFragment(Fragment newFragment) {
        getSupportFragmentManager().beginTransaction().setCustomAnimations(
                R.anim.slide_in_right, R.anim.slide_out_left,
                R.anim.slide_in_left, R.anim.slide_out_right)
                .replace(R.id.fragmentContainer, newFragment)
                .addToBackStack(null)
                .commitAllowingStateLoss();
    }
}
