/*
 * Dialog fragment that lets the user pick a time duration and reports it in whole seconds to its
 * host activity. newInstance stores an iOS flag in the arguments bundle. onAttach binds the host
 * as the listener. onCreateDialog reads the flag back, chooses the description text, inflates the
 * duration picker and builds the dialog through DialogUtils. The confirm callback converts the
 * picker's selection to seconds and hands it to the listener.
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

public class DurationDialogFragment extends DialogFragment
{
    /**
     * Bundle key shared by newInstance, which writes the flag, and onCreateDialog, which reads it.
     */
    static String IOS_ARG_KEY = "ios";

    public interface DurationDialogListener
    {
        void onDurationSelected(int durationSec);
    }

    DurationDialogListener listener;

    /**
     * Arguments go through a Bundle rather than a constructor so that the fragment manager can
     * recreate the fragment with the same flag.
     */
    public static DurationDialogFragment newInstance(boolean isIos)
    {
        Bundle args = new Bundle();
        args.putBoolean(IOS_ARG_KEY, isIos);
        DurationDialogFragment frag = new DurationDialogFragment();
        frag.setArguments(args);
        return frag;
    }

    /**
     * The host activity must implement DurationDialogListener. Otherwise attaching throws a
     * ClassCastException and the dialog is never built.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        try
        {
            listener = (DurationDialogListener) activity;
        }
        catch (ClassCastException e)
        {
            throw new ClassCastException(activity.toString() + " must implement TimeoutDialogListener");
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        FragmentActivity activity = getActivity();
        // With no activity, or one that is finishing, the view cannot be inflated, so a plain
        // default dialog is returned instead.
        if(activity == null
                || activity.isFinishing())
        {
            return super.onCreateDialog(savedInstanceState);
        }

        // Missing arguments count as false, so the non-iOS description is shown.
        boolean isIOS = getArguments() != null && getArguments().getBoolean(IOS_ARG_KEY, false);

        LayoutInflater inflater = activity.getLayoutInflater();

        View dialogContent = inflater.inflate(R.layout.time_duration_selection_dialog, null, false);

        // The label above the picker is hidden; the dialog's own title and description take its
        // place.
        View textLabelBlock = dialogContent.findViewById(R.id.time_duration_input_label);
        textLabelBlock.setVisibility(View.GONE);
        TimeDurationView durationInput= (TimeDurationView) dialogContent.findViewById(R.id.time_duration_input);

        // The two button labels are label_reset and label_set. Only the lambda below has an
        // action, and the null before it leaves the other path without a callback.
        return DialogUtils.showCustomViewDialog(
                activity,
                R.drawable.ic_time_based_control,
                R.string.time_based_control,
                isIOS ? activity.getString(R.string.time_based_control_ios_description) : activity.getString(R.string.time_based_control_description),
                dialogContent,
                R.string.label_reset,
                R.string.label_set,
                null,
                () -> {
                    if(listener != null) {
                        // The selection is converted to seconds and cast to int; a selection of 1
                        // hour 30 minutes yields 5400.
                        listener.onDurationSelected((int) durationInput.getSelection().toUnit(TimeUnit.SECONDS));
                    }
                },
                null,
                true);
    }
}
