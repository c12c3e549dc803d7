/*
 * Lets the user toggle safety options during the wizard and reports confirm or skip to the hosting
 * activity through SafeOptionsListener. Injected services are filled in at view creation. Each
 * switch is then initialised from the wizard configuration builder's SafetyOptionsConfiguration
 * and writes its changes straight back to that same object, so the choices live in the shared
 * configuration rather than being passed to the listener. When the device lacks full telephony
 * capability or compliance is required, safe messaging and safe calling are forced off and their
 * block is hidden.
 */
package com.jalvivex.mobivement.ui.wizard;

import app.device.policy.TelephonyInfo;

import app.policy.SafetyOptionsConfiguration;

import app.remote.ComplianceProvider;

import app.settings.WhitelabelManager;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;

import androidx.fragment.app.Fragment;

import com.jalvivex.mobivement.MobivementApplication;
import com.jalvivex.mobivement.R;
import com.jalvivex.mobivement.context.MobivementContext;

import javax.inject.Inject;

public class SafeOptionsFragment extends Fragment
{
    private Button confirmButton;
    private Button skipButton;
    SafeOptionsListener listener;

    /**
     * This field and the other injected fields are filled by the application component in
     * onCreateView, not in onAttach.
     */
    @Inject
    MobivementContext mobivementContext;

    @Inject
    WhitelabelManager whitelabelManager;

    @Inject
    TelephonyInfo telephonyInfoManager;
    @Inject
    ComplianceProvider googlePlayComplianceNecessityProvider;

    public static SafeOptionsFragment newInstance()
    {
        return new SafeOptionsFragment();
    }

    public void onSkipClicked()
    {
        // Clicks that arrive after the fragment is no longer added are dropped rather than sent to
        // the listener.
        if (!isAdded())
        {
            return;
        }

        listener.onSafeOptionsSkipped();
    }

    public void onConfirmClicked()
    {
        if (!isAdded())
        {
            return;
        }

        listener.onSafeOptionsConfirmed();
    }

    @Override
    public void onAttach(final Activity context)
    {
        super.onAttach(context);

        // The host must implement SafeOptionsListener; otherwise attaching fails with a
        // ClassCastException naming the activity.
        try
        {
            listener = (SafeOptionsListener) context;
        }
        catch (final ClassCastException e)
        {
            throw new ClassCastException(context.toString() + " must implement SafeOptionsListener");
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
        final Bundle savedInstanceState)
    {
        // Injection must run before the injected fields are read below; until onCreateView runs,
        // those fields are null.
        MobivementApplication.getInstance().getComponent().inject(this);

        final View view = inflater.inflate(2131493164, container, false);

        confirmButton = view.findViewById(R.id.fragmentSafeOptions_confirmButton);
        skipButton = view.findViewById(R.id.fragmentSafeOptions_skipButton);

        // The switch listeners below mutate this configuration object in place, so every toggle is
        // recorded immediately.
        final SafetyOptionsConfiguration configuration = mobivementContext.getWizardConfigurationBuilder()
                .getSafetyOptions();
        // Both options are forced off before the switches read the configuration, so those
        // switches start unchecked. Hiding their block keeps the user from turning them back on.
        if (!telephonyInfoManager.isFullyCapable() || googlePlayComplianceNecessityProvider.isComplianceRequired())
        {
            configuration.setSafeMessaging(false);
            configuration.setSafeCalling(false);

            view.findViewById(R.id.fragmentSafeOptions_messagingAndCallBlocks).setVisibility(View.GONE);
        }
        final CompoundButton websearchSwitch = view.findViewById(R.id.fragmentSafeOptions_youtubeMonitoringSwitch);
        final CompoundButton safeMessagingSwitch = view.findViewById(R.id.fragmentSafeOptions_safeMessagingSwitch);
        final CompoundButton safeCallingSwitch = view.findViewById(R.id.fragmentSafeOptions_safeCallingSwitch);
        final CompoundButton quarantineSwitch = view.findViewById(R.id.fragmentSafeOptions_quarantineSwitch);

        // Initialize switch states from current configuration values
        websearchSwitch.setChecked(configuration.isYoutubeMonitoring());
        safeMessagingSwitch.setChecked(configuration.isSafeMessaging());
        safeCallingSwitch.setChecked(configuration.isSafeCalling());
        quarantineSwitch.setChecked(configuration.isQuarantine());

        // Each listener writes a single flag, and the listeners are attached only after the
        // initial setChecked calls, so initialising the switches does not trigger any writes.
        websearchSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            configuration.setYoutubeMonitoring(isChecked);
        });

        safeMessagingSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            configuration.setSafeMessaging(isChecked);
        });

        safeCallingSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            configuration.setSafeCalling(isChecked);
        });

        quarantineSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            configuration.setQuarantine(isChecked);
        });

        confirmButton.setOnClickListener((View v) -> onConfirmClicked());
        skipButton.setOnClickListener((View v) -> onSkipClicked());

        return view;
    }

    @Override
    public void onResume()
    {
        super.onResume();
    }

    public interface SafeOptionsListener
    {
        void onSafeOptionsSkipped();

        void onSafeOptionsConfirmed();
    }
}
