/*
 * Dialog fragment that lets the user pick a protection timeout and reports it in whole seconds to
 * its host activity. newInstance stores an iOS flag under the key "ios". onAttach binds the host
 * as the listener. onCreateDialog uses the flag to choose between screen-protection and
 * app-work-timeout texts and builds a duration picker dialog through DialogUtils.
 */
package com.jalvivex.mobivement.ui;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.jalvivex.core.ui.TimeDurationView;
import com.jalvivex.mobivement.R;

import java.util.concurrent.TimeUnit;

/**
 * Unlike DurationDialogFragment, the iOS flag here changes the title as well as the description.
 */
public class TimeoutDialogFragment extends DialogFragment
{
    public interface TimeoutDialogListener
    {
        public void onTimeoutSelected(int durationSec);
    }

    TimeoutDialogListener listener;

    /**
     * The key is written as a literal here and must match the literal read in onCreateDialog.
     */
    public static TimeoutDialogFragment newInstance(boolean isIos)
    {
        Bundle args = new Bundle();
        args.putBoolean("ios", isIos);
        TimeoutDialogFragment frag = new TimeoutDialogFragment();
        frag.setArguments(args);
        return frag;
    }

    /**
     * The host activity must implement TimeoutDialogListener. Otherwise attaching throws a
     * ClassCastException.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        try
        {
            listener = (TimeoutDialogListener) activity;
        }
        catch (ClassCastException e)
        {
            throw new ClassCastException(activity.toString() + " must implement TimeoutDialogListener");
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        FragmentActivity activity = getActivity();
        // Without a live activity no view can be inflated, so the default dialog from the
        // superclass is returned.
        if(activity == null
                || activity.isFinishing())
        {
            return super.onCreateDialog(savedInstanceState);
        }

        // Missing arguments mean false, so the app-work-timeout title and description are used.
        boolean isIOS = (getArguments() != null) && getArguments().getBoolean("ios", false);

        LayoutInflater inflater = activity.getLayoutInflater();

        View dialogContent = inflater.inflate(R.layout.time_duration_selection_dialog, null, false);

        View textLabelBlock = dialogContent.findViewById(R.id.time_duration_input_label);
        // The label above the picker is hidden because the dialog title already names the setting.
        textLabelBlock.setVisibility(View.GONE);
        TimeDurationView durationInput= (TimeDurationView) dialogContent.findViewById(R.id.time_duration_input);

        // Only the lambda carries an action; the null before it gives the other path no callback.
        return DialogUtils.showCustomViewDialog(
                activity,
                R.drawable.app_locked,
                isIOS ? R.string.screen_protection : R.string.app_work_timeout_protection,
                isIOS ? activity.getString(R.string.screen_protection_description) : activity.getString(R.string.app_work_timeout_description),
                dialogContent,
                R.string.label_reset,
                R.string.label_set,
                null,
                () -> {
                    if(listener != null) {
                        // The selection is converted to seconds and cast to int; choosing 5
                        // minutes yields 300.
                        listener.onTimeoutSelected((int) durationInput.getSelection().toUnit(TimeUnit.SECONDS));
                    }
                },
                null,
                true);
    }
}
