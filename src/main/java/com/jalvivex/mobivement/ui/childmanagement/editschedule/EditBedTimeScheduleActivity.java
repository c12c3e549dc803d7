/*
 * Screen for adding or editing one bedtime block. It builds a BedTimeScheduleViewModel from the
 * interval in the launching intent, forwards every switch, day, preset and spinner change to it,
 * and redraws all controls from each new state in applyState. When the view model emits a
 * confirmed interval, the screen returns it together with the interval it was opened with and
 * finishes. The toolbar's navigation button finishes with RESULT_CANCELED instead. The view
 * model's state is written into the instance-state bundle and read back in onCreate, so edits
 * survive recreation.
 */
package com.jalvivex.mobivement.ui.childmanagement.editschedule;

import app.util.SpinnerSelectionWrapper;

import schedule.LocalizedNames;
import app.spinner.SpinnerHelper;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.transition.TransitionManager;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.constraintlayout.widget.Group;
import androidx.lifecycle.ViewModelProviders;

import com.jalvivex.core.android.EmptyCallback;
import com.jalvivex.core.model.IntervalForDays;
import com.jalvivex.mobivement.R;
import com.jalvivex.mobivement.android.BaseActivity;
import com.jalvivex.mobivement.context.MobivementComponent;
import com.jalvivex.mobivement.ui.childmanagement.adapters.DaySelectionView;

import java.time.DayOfWeek;
import java.util.Objects;
import java.util.Set;

import app.schedule2.DaySelection;

public class EditBedTimeScheduleActivity extends BaseActivity implements EmptyCallback {
    private BedTimeScheduleViewModel viewModel;
    private Toolbar toolbar;
    private SpinnerSelectionWrapper startTimeSpinner;
    private SpinnerSelectionWrapper endTimeSpinner;
    private Group timeGroup;
    private androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    private android.widget.Switch allDaySwitch;
    private DaySelectionView daySelectionView;
    private TextView startTimeLabel;
    private RadioButton startTimeRadio;
    private TextView endTimeLabel;
    private RadioButton endTimeRadio;
    private TextView presetLabel;
    private RadioButton presetRadio;
    private String[] startTimes;
    private String[] endTimes;

    public static Intent createEditIntent(Context context, IntervalForDays intervalForDays) {
        return buildIntent(context, intervalForDays)
                .putExtra("com.jalvivex.mobivement.EXTRA_IS_NEW_BLOCK", false);
    }


    public static Intent createNewBlockIntent(Context context, IntervalForDays intervalForDays) {
        return buildIntent(context, intervalForDays)
                .putExtra("com.jalvivex.mobivement.EXTRA_IS_NEW_BLOCK", true);
    }

    /**
     * The interval is stored twice: EXTRA_INTERVAL seeds the view model, while
     * EXTRA_ORIGINAL_INTERVAL is passed back unchanged with the result on confirm.
     */
    private static Intent buildIntent(Context context, IntervalForDays intervalForDays) {
        return new Intent(context, EditBedTimeScheduleActivity.class)
                .putExtra("com.jalvivex.mobivement.EXTRA_INTERVAL", intervalForDays)
                .putExtra("com.jalvivex.mobivement.EXTRA_ORIGINAL_INTERVAL", intervalForDays);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bedtime_schedule);

        IntervalForDays intervalForDays = Objects.requireNonNull(getIntent())
                .getParcelableExtra("com.jalvivex.mobivement.EXTRA_INTERVAL");

        BedTimeScheduleViewModel.ScheduleViewModelFactory viewModelFactory = new BedTimeScheduleViewModel.ScheduleViewModelFactory(intervalForDays);
        // ViewModelProviders keeps the same instance across configuration changes, so the
        // factory's interval is used only when the instance is first created. restoreState then
        // overwrites the state from the bundle when one exists.
        viewModel = (BedTimeScheduleViewModel) ViewModelProviders.of(this, viewModelFactory).get(BedTimeScheduleViewModel.class);
        viewModel.restoreState(savedInstanceState);

        // LiveData delivers to these observers only once the activity is started, which is after
        // onCreate has assigned every view that applyState touches.
        viewModel.getState().observe(this, value -> {
            DaySelection state = (DaySelection) value;
            if (state != null) {
                applyState(state);
            }
        });

        viewModel.getEvents().observe(this, value -> {
            IntervalForDays intervals = (com.jalvivex.core.model.IntervalForDays) value;
            if (intervals != null) {
                // The original interval is read from the launching intent, not from the view
                // model, so it stays what the caller passed in.
                IntervalForDays originalInterval = getIntent()
                        .getParcelableExtra("com.jalvivex.mobivement.EXTRA_ORIGINAL_INTERVAL");

                setResult(RESULT_OK,
                        new Intent()
                                .putExtra("com.jalvivex.mobivement.EXTRA_INTERVAL", (android.os.Parcelable)intervals)
                                .putExtra("com.jalvivex.mobivement.EXTRA_ORIGINAL_INTERVAL", originalInterval)
                );
                finish();
            }
        });

        startTimes = LocalizedNames.startTimeNames(getApplicationContext())
                .toArray(new String[0]);
        endTimes = LocalizedNames.endTimeNames(getApplicationContext())
                .toArray(new String[0]);


        rootLayout = findViewById(R.id.root);
        toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(v -> {
            setResult(RESULT_CANCELED);
            finish();
        });

        // A missing flag defaults to true, which gives the add-block title.
        boolean isNewBlock = getIntent().getBooleanExtra("com.jalvivex.mobivement.EXTRA_IS_NEW_BLOCK", true);
        toolbar.setTitle(isNewBlock ? R.string.add_bedtime_block : R.string.edit_bedtime_block);

        toolbar.setOnMenuItemClickListener(item -> {
            if (item.getItemId() != R.id.edit_schedule_confirm) {
                return false;
            }

            viewModel.confirm();
            return true;
        });

        allDaySwitch = findViewById(R.id.edit_schedule_all_day);
        // A Switch reports only real changes, so when applyState sets the value the state already
        // holds, nothing loops back into setAllDay.
        allDaySwitch.setOnCheckedChangeListener((view, checked) -> viewModel.setAllDay(checked));

        daySelectionView = findViewById(R.id.schedule_day_selection);
        daySelectionView.setOnDaySelectionChangedListener((day, isChecked) -> viewModel.setDaySelected(day, isChecked));

        startTimeLabel = findViewById(R.id.label_start_time);
        startTimeRadio = findViewById(R.id.radio_start_time);
        // The start-time label and radio select the whole-week preset, the end-time ones weekdays
        // and the preset ones weekends. The radios' checked state is set from the new state in
        // applyState, not here.
        View.OnClickListener selectWholeWeek = v -> viewModel.selectWholeWeek();
        startTimeLabel.setOnClickListener(selectWholeWeek);
        startTimeRadio.setOnClickListener(selectWholeWeek);

        endTimeLabel = findViewById(R.id.label_end_time);
        endTimeRadio = findViewById(R.id.radio_end_time);
        View.OnClickListener selectWeekdays = v -> viewModel.selectWeekdays();
        endTimeLabel.setOnClickListener(selectWeekdays);
        endTimeRadio.setOnClickListener(selectWeekdays);

        presetLabel = findViewById(R.id.label_preset);
        presetRadio = findViewById(R.id.radio_preset);
        View.OnClickListener selectWeekend = v -> viewModel.selectWeekends();
        presetLabel.setOnClickListener(selectWeekend);
        presetRadio.setOnClickListener(selectWeekend);

        // SpinnerHelper fills the spinner from the localized start-time names, and the selected
        // position goes straight to the view model as the start index.
        startTimeSpinner = new SpinnerSelectionWrapper(findViewById(R.id.edit_schedule_start_time));
        SpinnerHelper.setupAdapter(
                this,
                startTimeSpinner,
                android.R.layout.simple_spinner_item,
                android.R.layout.simple_spinner_dropdown_item,
                startTimes
        );
        startTimeSpinner.setUserListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                viewModel.setStartTimeIndex(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Same setup as the start spinner, but with the end-time names and setEndTimeIndex.
        endTimeSpinner = new SpinnerSelectionWrapper(findViewById(R.id.edit_schedule_end_time));
        SpinnerHelper.setupAdapter(
                this,
                endTimeSpinner,
                android.R.layout.simple_spinner_item,
                android.R.layout.simple_spinner_dropdown_item,
                endTimes);
        endTimeSpinner.setUserListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                viewModel.setEndTimeIndex(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        timeGroup = findViewById(R.id.group_time);
    }

    private void applyState(DaySelection state) {
        allDaySwitch.setChecked(state.enabled);
        startTimeSpinner.setSelection(
                LocalizedNames.positionOf(
                        state.interval.start,
                        startTimes
                )
        );
        endTimeSpinner.setSelection(
                LocalizedNames.positionOf(
                        state.interval.end,
                        startTimes
                )
        );

        // The day toggles are rebuilt from the interval's getCoveredDays, not read from the flag
        // array directly.
        Set<DayOfWeek> coveredDays = state.interval.getCoveredDays();
        daySelectionView.setSelectedDays(coveredDays.toArray(new DayOfWeek[0]));
        // Each preset radio is set from the matching DaySelection test on every state change, so
        // toggling a single day also updates them.
        startTimeRadio.setChecked(state.isWholeWeek());
        endTimeRadio.setChecked(state.isWeekdays());
        presetRadio.setChecked(state.isWeekends());

        // beginDelayedTransition has to come before applyTo so the time group's visibility change
        // is animated. The group is hidden while all-day is on because confirm then discards the
        // chosen times.
        TransitionManager.beginDelayedTransition(rootLayout);
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(rootLayout);
        constraintSet.setVisibility(timeGroup.getId(), state.enabled ? View.GONE : View.VISIBLE);
        constraintSet.applyTo(rootLayout);
    }

    /**
     * The toolbar is the support action bar, which clears its menu and fills it from here.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        toolbar.inflateMenu(R.menu.edit_schedule_menu);
        return true;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // The view model writes its state into the bundle before the superclass saves view state
        // into the same bundle.
        super.onSaveInstanceState(viewModel.saveState(outState));
    }

    @Override
    public void injectComponent(MobivementComponent mobivementComponent) {

    }
}
