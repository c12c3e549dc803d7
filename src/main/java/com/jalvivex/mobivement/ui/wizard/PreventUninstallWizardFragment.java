/*
 * Wizard step that shows one switch for the prevent-uninstall option and two navigation buttons.
 * The host activity must implement PreventUninstallListener, which onAttach checks, and next and
 * back clicks are forwarded to it. onCreateView injects mobivementContext from the application
 * component. onViewCreated then reads the PreventUninstallSettings from the wizard configuration
 * builder, shows its enabled flag on the switch and writes each toggle straight back into that
 * settings object.
 */
package com.jalvivex.mobivement.ui.wizard;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;

import com.jalvivex.mobivement.R;
import com.jalvivex.mobivement.MobivementApplication;
import com.jalvivex.mobivement.context.MobivementContext;
import com.jalvivex.mobivement.ui.config.PreventUninstallSettings;

import common.app.core.tracking.TrackedScreen;

import javax.inject.Inject;

public class PreventUninstallWizardFragment extends Fragment implements WizardStep, TrackedScreen {
    public static PreventUninstallWizardFragment newInstance() {
        return new PreventUninstallWizardFragment();
    }

    /**
     * This is set in onAttach to the host activity, which receives the navigation callbacks.
     */
    private PreventUninstallListener listener;

    @Override
    public String getScreenName() { return "Wizard - Prevent Removal"; }

    @Inject
    MobivementContext mobivementContext;

    /**
     * The isAdded check drops clicks that arrive while the fragment is not added to its activity,
     * so navigation is never forwarded from a detached step.
     */
    public void goBack() {
        if (!isAdded()) {
            return;
        }
        listener.onBack();
    }

    public void goNext() {
        if (!isAdded()) {
            return;
        }
        listener.onNext();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof PreventUninstallListener) {
            listener = (PreventUninstallListener) context;
        } else {
            // Failing here reports a host that cannot receive navigation callbacks at attach time
            // rather than at the first button click.
            throw new ClassCastException(context.toString() + " must implement PreventUninstallListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Injection must happen before onViewCreated, which dereferences mobivementContext.
        MobivementApplication.getInstance().getComponent().inject(this);
        return inflater.inflate(R.layout.fragment_prevent_uninstall_wizard, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Button btnNext = (Button) view.findViewById(R.id.btnNext);
        Button btnBack = (Button) view.findViewById(R.id.btnBack);
        btnNext.setOnClickListener(btn -> goNext());
        btnBack.setOnClickListener(btn -> goBack());
        PreventUninstallSettings wizardConfig =
                mobivementContext.getWizardConfigurationBuilder()
                        .getPreventUninstallSettings();

        SwitchCompat btnPreventSwitch = view.findViewById(R.id.prevent_uninstall_switch);
        btnPreventSwitch.setChecked(wizardConfig.isEnabled());
        // Each toggle changes the shared settings object directly; this fragment does not persist
        // it further.
        btnPreventSwitch.setOnCheckedChangeListener((btn, on) -> wizardConfig.setEnabled(on));
    }

    /**
     * The hosting activity implements this interface; onAttach rejects any other context.
     */
    public interface PreventUninstallListener {
        void onNext();
        void onBack();
    }
}
