/*
 * Wizard step that explains accessibility and admin permissions and moves the hosting
 * WizardEnrollmentActivity to the next or previous step. The host is captured in onAttach, and a
 * SamsungDetector is injected in onCreate. onCreateView wires the two buttons and shows the Knox
 * protection row only on devices where Knox is supported.
 */
package com.jalvivex.mobivement.ui.wizard;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.jalvivex.mobivement.R;
import com.jalvivex.mobivement.MobivementApplication;

import javax.inject.Inject;

import samsung.SamsungDetector;

public class AccessibilityAdminPermissionsFragment extends Fragment {
    WizardEnrollmentActivity activity;

    @Inject
    SamsungDetector samsungDetector;

    private void handleNextClick(View view) {
        goNext();
    }

    private void handleBackClick(View view) {
        goBack();
    }

    /**
     * Ignored while the fragment is not added, since navigation relies on the host captured in
     * onAttach.
     */
    public void goBack() {
        if (!isAdded()) return;

        activity.showPreviousStep();
    }

    public void goNext() {
        if (!isAdded()) return;

        activity.showNextStep();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The host must be a WizardEnrollmentActivity. Otherwise attaching fails with a
            // ClassCastException that names the host.
            this.activity = (WizardEnrollmentActivity) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must be WizardEnrollmentActivity");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Injection must happen here, before onCreateView reads samsungDetector.
        MobivementApplication.getInstance().getComponent().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
        View view = layoutInflater.inflate(R.layout.wizard_accessibility_admin_permissions_fragment, container, false);
        view.findViewById(R.id.btnNext).setOnClickListener(v -> handleNextClick(v));
        view.findViewById(R.id.btnBack).setOnClickListener(v -> handleBackClick(v));

        ViewGroup knox_protection_row = view.findViewById(R.id.knox_protection_row);
        knox_protection_row.setVisibility(samsungDetector.isKnoxSupported() ? View.VISIBLE : View.GONE);

        return view;
    }
}
