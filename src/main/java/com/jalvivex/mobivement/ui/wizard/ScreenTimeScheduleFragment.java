/*
 * Shows the weekday and weekend schedule rows of the wizard's time table and reports confirm or
 * skip to the host through ScreenTimeScheduleListener. The list adapter edits the builder's
 * TimeTableConfiguration directly, so the buttons only signal the user's decision.
 */
package com.jalvivex.mobivement.ui.wizard;

import app.policy.TimeTableConfiguration;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.jalvivex.mobivement.MobivementApplication;
import com.jalvivex.mobivement.R;

public class ScreenTimeScheduleFragment extends Fragment
{
    private ScreenTimeScheduleListener listener;

    /**
     * Clicks that arrive after the fragment is no longer added are ignored instead of reaching the
     * listener.
     */
    public void onSkipClicked()
    {
        if (!isAdded())
        {
            return;
        }

        listener.onScheduleSkipped();
    }

    public void onConfirmClicked()
    {
        if (!isAdded())
        {
            return;
        }

        listener.onScheduleConfirmed();
    }

    @Override
    public void onAttach(final Context context)
    {
        super.onAttach(context);

        // The hosting context must implement ScreenTimeScheduleListener; otherwise attaching fails
        // with a ClassCastException naming the context.
        try
        {
            listener = (ScreenTimeScheduleListener) context;
        }
        catch (final ClassCastException e)
        {
            throw new ClassCastException(context.toString() + " must implement ScreenTimeScheduleListener");
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState)
    {
        final View view = inflater.inflate(2131493165, container, false);

        final Button b1 = view.findViewById(R.id.fragmentScreenTimeSchedule_confirmButton);
        final Button b2 = view.findViewById(R.id.fragmentScreenTimeSchedule_skipButton);

        final TimeTableConfiguration configuration = MobivementApplication.getMobivementContext().getWizardConfigurationBuilder()
                .getTimeTable();

        final ListView list = view.findViewById(R.id.fragmentScreenTimeSchedule_list);
        // SpinnerOptionsAdapter writes each picked start or end time into this configuration as
        // soon as it is chosen.
        list.setAdapter(new SpinnerOptionsAdapter(getContext(), configuration));

        b1.setOnClickListener((View v) -> onConfirmClicked());
        b2.setOnClickListener((View v) -> onSkipClicked());

        return view;
    }

    public interface ScreenTimeScheduleListener
    {
        void onScheduleSkipped();

        void onScheduleConfirmed();
    }
}
