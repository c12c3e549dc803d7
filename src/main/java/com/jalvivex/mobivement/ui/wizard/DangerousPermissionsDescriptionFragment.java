/*
 * Wizard step explaining sensitive permissions. Its back and next buttons forward to the hosting
 * WizardEnrollmentActivity, which is captured in onAttach. The explanation text comes from one of
 * two string resources, chosen by the platform version at view creation.
 */
package com.jalvivex.mobivement.ui.wizard;

import identification.DeviceIdentificationManager;

import telephony.TelephonyInfoManager;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.jalvivex.mobivement.MobivementApplication;
import com.jalvivex.mobivement.R;
import com.jalvivex.mobivement.context.MobivementContext;

import javax.inject.Inject;

public class DangerousPermissionsDescriptionFragment extends Fragment {
    @Inject
    DeviceIdentificationManager deviceIdentificationManager;
    @Inject
    TelephonyInfoManager telephonyInfoManager;
    @Inject
    MobivementContext mobivementContext;
    WizardEnrollmentActivity activity;

    private void onBackClicked(View v) {
        goBack();
    }

    private void onNextClicked(View v) {
        goNext();
    }

    public void goNext() {
        // Returns early when the fragment is not added, so a click arriving after detach is
        // ignored.
        if (!isAdded()) {
            return;
        }

        activity.onDangerousPermissionsNext();
    }

    public void goBack() {
        if (!isAdded()) {
            return;
        }

        activity.onDangerousPermissionsBack();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // A host of any other type causes a ClassCastException at attach time, so every later
            // call to activity can rely on the cast.
            this.activity = (WizardEnrollmentActivity) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement PinCodeListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MobivementApplication.getInstance().getComponent().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(2131493145, container, false);

        TextView permissionsText = view.findViewById(R.id.permission_text);

        // On Android 11 (API R) and above, the string is parsed as HTML in compact mode. Older
        // versions get a different resource set as plain text.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            permissionsText.setText(Html.fromHtml(getString(2131821197), Html.FROM_HTML_MODE_COMPACT));
        } else {
            permissionsText.setText(2131821196);
        }

        Button backButton = view.findViewById(R.id.backButton);
        Button nextButton = view.findViewById(R.id.nextButton);

        backButton.setOnClickListener(v -> onBackClicked(v));
        nextButton.setOnClickListener(v -> onNextClicked(v));

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
