/*
 * Shows a PIN-code choice screen whose buttons report to the hosting activity through
 * PinCodeListener. The primary and secondary buttons pass actionFirst or actionSecond, and an
 * optional extra button reports a skip. The layout is chosen by whether the referral manager holds
 * a deep link. For one layout variant the fragment switches the host's system bars to dark icons
 * while resumed and restores the default appearance on pause. The systemBarsApplied flag keeps
 * those apply and restore calls paired.
 */
package com.jalvivex.mobivement.ui.wizard;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.jalvivex.core.android.BaseMaterialActivity;
import com.jalvivex.mobivement.MobivementApplication;
import com.jalvivex.mobivement.R;

public class PinCodeFragment extends Fragment
{
    /**
     * These are the action codes sent to onPinCodeOption; actionNone is never sent by this class.
     */
    public static int actionNone = 0;
    public static int actionFirst = 1;
    public static int actionSecond = 2;

    Button primaryButton;
    Button secondaryButton;
    PinCodeListener listener;
    private boolean useDarkIcons = false;
    /**
     * True from a successful applySystemBars until the next restoreSystemBars; it blocks a second
     * apply and skips a restore when nothing was applied.
     */
    private boolean systemBarsApplied = false;

    private void applySystemBars()
    {
        if (systemBarsApplied)
        {
            return;
        }

        Activity activity = getActivity();
        if (activity == null)
        {
            return;
        }
        // The flag is set before the instanceof check, so a host that is not a
        // BaseMaterialActivity still counts as applied, and the later restore then only clears the
        // flag.
        systemBarsApplied = true;

        if (activity instanceof BaseMaterialActivity)
        {
            ((BaseMaterialActivity) activity).setSystemBarsUseDarkIcons(true, true);
        }
    }

    private void restoreSystemBars()
    {
        if (!systemBarsApplied)
        {
            return;
        }

        Activity activity = getActivity();
        // With no activity there is nothing to restore, but the flag is still cleared so the next
        // resume can apply again.
        if (activity == null)
        {
            systemBarsApplied = false;
            return;
        }

        if (activity instanceof BaseMaterialActivity)
        {
            BaseMaterialActivity base = (BaseMaterialActivity) activity;
            base.applyDefaultSystemBarAppearance();
        }

        systemBarsApplied = false;
    }

    public void onExtraButtonClicked()
    {
        if (!isAdded())
        {
            return;
        }

        listener.onPinCodeSkipped();
    }

    @Override
    public void onAttach(final Activity context)
    {
        super.onAttach(context);

        // The host must implement PinCodeListener; otherwise attaching fails with a
        // ClassCastException naming the activity.
        try
        {
            listener = (PinCodeListener) context;
        }
        catch (final ClassCastException e)
        {
            throw new ClassCastException(context.toString() + " must implement PinCodeListener");
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState)
    {
        final int layoutRes = MobivementApplication.getMobivementContext().getReferralManager().hasDeepLink()
                ? 2131493152
                : 2131493157;

        final View view = inflater.inflate(layoutRes, container, false);
        // Dark icons are used only for the non-deep-link layout, and only when that inflated view
        // has no pinCodeTitle_content child.
        useDarkIcons = layoutRes == 2131493157
                && view.findViewById(R.id.pinCodeTitle_content) == null;

        primaryButton = view.findViewById(R.id.fragmentPinCode_primaryButton);
        secondaryButton = view.findViewById(R.id.fragmentPinCode_secondaryButton);
        Button extraButton = view.findViewById(R.id.fragmentPinCode_extraButton);

        // The primary and extra buttons may be absent from a layout, so they are null-checked; the
        // secondary button is used unchecked, so both layouts must contain it.
        if (primaryButton != null)
        {
            primaryButton.setOnClickListener(v -> listener.onPinCodeOption(actionFirst));
        }
        secondaryButton.setOnClickListener(v -> listener.onPinCodeOption(actionSecond));
        if (extraButton != null)
        {
            extraButton.setOnClickListener(v -> onExtraButtonClicked());
        }

        // This casts the host to AppCompatActivity, so any host must be one; the action bar is
        // hidden and never shown again here.
        final ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        if (actionBar != null)
        {
            actionBar.hide();
        }

        return view;
    }

    @Override
    public void onPause()
    {
        // Restoring on every pause pairs with applying on resume, so the dark icons last only
        // while this fragment is in the foreground.
        restoreSystemBars();
        super.onPause();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        if (useDarkIcons)
        {
            applySystemBars();
        }
    }

    public interface PinCodeListener
    {
        void onPinCodeSkipped();

        void onPinCodeOption(final int action);
    }
}
