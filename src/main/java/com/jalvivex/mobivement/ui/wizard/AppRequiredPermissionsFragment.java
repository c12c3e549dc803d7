/*
 * Wizard step listing the permissions the app needs. Its back and next buttons forward to the
 * hosting WizardEnrollmentActivity, which is captured in onAttach. Samsung-specific instructions
 * appear only on Samsung devices. When compliance is required, the usage, accessibility and device
 * admin steps are hidden.
 */
package com.jalvivex.mobivement.ui.wizard;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.jalvivex.mobivement.MobivementApplication;
import com.jalvivex.mobivement.R;

import javax.inject.Inject;

import compliance.GooglePlayComplianceNecessityProvider;

import device.SamsungDetector;

public class AppRequiredPermissionsFragment extends Fragment {
    @Inject
    SamsungDetector samsungDetector;
    @Inject
    GooglePlayComplianceNecessityProvider googlePlayComplianceNecessityProvider;
    WizardEnrollmentActivity activity;

    private void onBackClicked(View v) {
        goBack();
    }

    private void onNextClicked(View v) {
        goNext();
    }

    public void goNext() {
        // Returns early when the fragment is not added, so a late click after detach never reaches
        // the activity.
        if (!isAdded()) {
            return;
        }

        activity.onRequiredPermissionsNext();
    }

    public void goBack() {
        if (!isAdded()) {
            return;
        }

        activity.onRequiredPermissionsBack();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A host of any other type fails here at attach time with a message naming the host.
        try {
            this.activity = (WizardEnrollmentActivity) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must be WizardEnrollmentActivity");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs before onCreateView, so both injected fields are set when the layout reads
        // them.
        MobivementApplication.getInstance().getComponent().inject(this);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(2131493141, container, false);

        view.findViewById(R.id.backButton).setOnClickListener(
                v -> onBackClicked(v));
        view.findViewById(R.id.nextButton).setOnClickListener(
                v -> onNextClicked(v));


        ViewGroup samsungInstructionContainer = view.findViewById(R.id.samsungInstructionContainer);
        samsungInstructionContainer.setVisibility(samsungDetector.isSamsungDevice() ? View.VISIBLE : View.GONE);

        // Only hides the three step views. Nothing here shows them again, so they stay hidden for
        // the life of this view.
        if (googlePlayComplianceNecessityProvider.isComplianceRequired()) {
            view.findViewById(R.id.stepUsageView).setVisibility(View.GONE);
            view.findViewById(R.id.stepAccessibilityView).setVisibility(View.GONE);
            view.findViewById(R.id.stepDeviceAdminView).setVisibility(View.GONE);
        }
        return view;
    }
}
