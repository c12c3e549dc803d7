/*
 * Shows the weekday and weekend limit editors for the wizard and passes next and back presses to
 * the host activity through DailyLimitListener. The list edits the TimeTableConfiguration taken
 * from the wizard configuration builder in place, so this screen has no save step of its own.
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

public class DailyLimitFragment extends Fragment {

    private DailyLimitListener listener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_daily_limit, container, false);
        Button nextButton = view.findViewById(R.id.next);
        Button cancelButton = view.findViewById(R.id.cancel);
        ListView listView = view.findViewById(R.id.listView);

        // The adapter writes seek bar changes straight into this shared object.
        TimeTableConfiguration timeTable = MobivementApplication.getMobivementContext().getWizardConfigurationBuilder().getTimeTable();

        listView.setAdapter(new ScreenTimeAdapter(timeTable));

        nextButton.setOnClickListener(v -> onNextClicked());
        cancelButton.setOnClickListener(v -> onBackClicked());

        return view;
    }

    public void onBackClicked() {
        // Presses arriving after the fragment is detached are ignored.
        if (!isAdded()) {
            return;
        }

        listener.onBack();
    }

    public void onNextClicked() {
        if (!isAdded()) {
            return;
        }

        listener.onNext();
    }

    @Override
    public void onAttach(Context context) {
        // The host must implement DailyLimitListener; otherwise attaching throws with a message
        // that names the activity.
        super.onAttach(context);
        try {
            listener = (DailyLimitListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement DailyLimitListener");
        }
    }

    public interface DailyLimitListener {
        void onNext();
        void onBack();
    }
}
