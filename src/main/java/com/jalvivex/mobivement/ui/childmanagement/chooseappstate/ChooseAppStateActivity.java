/*
 * Lets a user pick one state for an app: allowed, blocked, encouraged, always allowed, a daily
 * time limit or a schedule. Every input sends its change to AppStateViewModel, and the view
 * model's state LiveData drives applyState, which checks the matching radio button and shows only
 * the limit or schedule controls. The save menu item makes the view model emit the status, and
 * finishWithResult returns it with the state and package name, while the navigation button
 * cancels. The package name and the starting state come from the extras set by createIntent.
 */
package com.jalvivex.mobivement.ui.childmanagement.chooseappstate;

import schedule.LocalizedNames;
import app.spinner.SpinnerHelper;
import app.state.AppStatus;
import app.util.SpinnerSelectionWrapper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Group;
import androidx.lifecycle.ViewModelProviders;

import com.jalvivex.core.android.EmptyCallback;
import com.jalvivex.core.model.StateAwareApplicationModel;
import com.jalvivex.core.ui.TimeDurationView;
import com.jalvivex.mobivement.R;
import com.jalvivex.mobivement.android.BaseActivity;
import com.jalvivex.mobivement.context.MobivementComponent;
import com.jalvivex.mobivement.ui.childmanagement.adapters.DaySelectionView;

import java.time.DayOfWeek;
import java.util.concurrent.TimeUnit;

public class ChooseAppStateActivity extends BaseActivity implements EmptyCallback
{

    private AppStateViewModel viewModel;
    private Toolbar toolbar;
    private RadioButton allowedButton;
    private RadioButton blockedButton;
    private RadioButton encouragedButton;
    private RadioButton alwaysAllowedButton;
    private RadioButton perAppLimitButton;
    private RadioButton perAppScheduleButton;
    private Group scheduleGroup;

    private SpinnerSelectionWrapper startSpinner;
    private SpinnerSelectionWrapper endSpinner;
    private DaySelectionView daySelectionView;
    private RadioGroup selectionModeGroup;
    private TimeDurationView timeDurationView;
    private String[] startHours;
    private String[] endHours;

    /**
     * The app state travels as a serializable extra, which onCreate reads back with
     * getSerializableExtra.
     */
    public static Intent createIntent(Context context, String packageName, String appName, StateAwareApplicationModel.AppState state)
    {
        return new Intent(context, ChooseAppStateActivity.class)
                .putExtra("com.jalvivex.mobivement.EXTRA_PACKAGE_NAME", packageName)
                .putExtra("com.jalvivex.mobivement.EXTRA_APP_NAME", appName)
                .putExtra("com.jalvivex.mobivement.EXTRA_APP_STATE", state);
    }

    /**
     * Renders a whole status from scratch, so it can safely run for every LiveData value; a null
     * status is ignored.
     */
    private void applyState(AppStatus status)
    {
        if (status == null) return;
        StateAwareApplicationModel.AppState state = status.state;
        allowedButton.setChecked(state instanceof StateAwareApplicationModel.AllowedAppState);
        blockedButton.setChecked(state instanceof StateAwareApplicationModel.BlockedAppState);
        encouragedButton.setChecked(state instanceof StateAwareApplicationModel.EncouragedAppState);
        alwaysAllowedButton.setChecked(state instanceof StateAwareApplicationModel.AlwaysAllowedAppState);

        perAppLimitButton.setChecked(state instanceof StateAwareApplicationModel.PerAppLimitAppState);
        if (state instanceof StateAwareApplicationModel.PerAppLimitAppState) {
            // Only a limit state moves the duration view, so a schedule state leaves the last
            // limit it showed untouched.
            timeDurationView.setSelectionInSeconds((int)((StateAwareApplicationModel.PerAppLimitAppState)state).getLimitIn(TimeUnit.SECONDS));
        }
        timeDurationView.setVisibility(state instanceof StateAwareApplicationModel.PerAppLimitAppState ? View.VISIBLE : View.GONE);

        perAppScheduleButton.setChecked(state instanceof StateAwareApplicationModel.PerAppScheduleAppState);
        if (state instanceof StateAwareApplicationModel.PerAppScheduleAppState) {
            StateAwareApplicationModel.PerAppScheduleAppState perAppScheduleAppState = (StateAwareApplicationModel.PerAppScheduleAppState) state;
            // setSelectedDays also puts the day view into MULTIPLE mode, which is what makes its
            // changes reach setDayEnabled.
            daySelectionView.setSelectedDays(perAppScheduleAppState.getRestrictionType().getWeekdaySet().toArray(new DayOfWeek[0]));
            setupSpinners(perAppScheduleAppState);
            // Type 0 checks the allowed action and type 1 the denied action; any other type leaves
            // the radio group as it is. The check also fires the group's listener, which sends the
            // type back to the view model.
            int type = perAppScheduleAppState.getRestrictionType().getType();
            if (type == 0) {
                selectionModeGroup.check(R.id.allowedActionRadioButton);
            } else if (type == 1) {
                selectionModeGroup.check(R.id.deniedActionRadioButton);
            }
        }
        scheduleGroup.setVisibility(state instanceof StateAwareApplicationModel.PerAppScheduleAppState ? View.VISIBLE : View.GONE);
    }

    /**
     * The start spinner gets the range from 0 to the end slot, and the end spinner the range from
     * the start slot to the last entry, so each list depends on the other's current choice.
     * positionOf then turns each stored slot into a position in its hour list. For a start slot of
     * 9 and an end slot of 20, the start range is 0 to 20 and the end range is 9 to the last
     * index.
     */
    private void setupSpinners(StateAwareApplicationModel.PerAppScheduleAppState perAppScheduleAppState) {
        SpinnerHelper.setupAdapterInRange(this, startSpinner, android.R.layout.simple_spinner_item, android.R.layout.simple_spinner_dropdown_item, startHours, 0, perAppScheduleAppState.getRestrictionType().getEndSlot());
        startSpinner.setSelection(LocalizedNames.positionOf(perAppScheduleAppState.getRestrictionType().getStartSlot(), startHours));
        SpinnerHelper.setupAdapterInRange(this, endSpinner, android.R.layout.simple_spinner_item, android.R.layout.simple_spinner_dropdown_item, endHours, perAppScheduleAppState.getRestrictionType().getStartSlot(), endHours.length - 1);
        endSpinner.setSelection(LocalizedNames.positionOf(perAppScheduleAppState.getRestrictionType().getEndSlot(), endHours));
    }

    /**
     * Returns RESULT_OK with the state under the same extra key used to start the activity, so the
     * caller reads it the same way.
     */
    private void finishWithResult(AppStatus status) {
        setResult(Activity.RESULT_OK,
                new Intent()
                    .putExtra("com.jalvivex.mobivement.EXTRA_APP_STATE", status.state)
                    .putExtra("com.jalvivex.mobivement.EXTRA_PACKAGE_NAME", status.packageName)
        );

        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_app_state);

        // ViewModelProviders keeps the view model across configuration changes, so the factory and
        // its intent extras are used only when no view model exists yet.
        viewModel = ViewModelProviders.of(this, new AppStateViewModel.AppStateViewModelFactory(getIntent().getStringExtra("com.jalvivex.mobivement.EXTRA_PACKAGE_NAME"), (StateAwareApplicationModel.AppState) getIntent().getSerializableExtra("com.jalvivex.mobivement.EXTRA_APP_STATE"))).get(AppStateViewModel.class);
        // LiveData delivers values only once the activity is started, which is after onCreate
        // returns, so applyState and finishWithResult see the views and hour arrays assigned
        // below.
        viewModel.getState().observe(this, s -> applyState(s));
        viewModel.getFinishEvent().observe(this, s -> finishWithResult(s));

        toolbar = findViewById(R.id.toolbarChooseAppState);
        toolbar.inflateMenu(R.menu.menu_choose_app_state);
        toolbar.setTitle(getIntent().getStringExtra("com.jalvivex.mobivement.EXTRA_APP_NAME"));

        toolbar.setOnMenuItemClickListener(item -> {
            if (item.getItemId() == R.id.saveAppStateMenuItem) {
                viewModel.saveAndClose();
                return true;
            }
            return false;
        });

        // Leaving by the navigation button discards all edits.
        toolbar.setNavigationOnClickListener(view -> {
            setResult(Activity.RESULT_CANCELED);
            finish();
        });

        allowedButton = findViewById(R.id.allowedRadioButton);
        // Click listeners are used instead of checked-change listeners, so the setChecked calls in
        // applyState do not send states back to the view model.
        allowedButton.setOnClickListener(view -> viewModel.setAppState(new StateAwareApplicationModel.AllowedAppState()));
        blockedButton = findViewById(R.id.deniedRadioButton);
        blockedButton.setOnClickListener(view -> viewModel.setAppState(new StateAwareApplicationModel.BlockedAppState()));
        encouragedButton = findViewById(R.id.encouragedRadioButton);
        encouragedButton.setOnClickListener(view -> viewModel.setAppState(new StateAwareApplicationModel.EncouragedAppState()));
        alwaysAllowedButton = findViewById(R.id.alwaysAllowedRadioButton);
        alwaysAllowedButton.setOnClickListener(view -> viewModel.setAppState(new StateAwareApplicationModel.AlwaysAllowedAppState()));

        perAppLimitButton = findViewById(R.id.perAppLimitRadioButton);
        // Choosing the limit option restores the last limit held by the view model instead of
        // starting a new one.
        perAppLimitButton.setOnClickListener(view -> viewModel.applyLimit());
        timeDurationView = findViewById(R.id.appLimitTimeSelectionView);
        // Each change in the duration view replaces the limit, which arrives as hours and minutes.
        timeDurationView.setSelectionChangedListener(hm ->
            viewModel.setLimit(hm.hours, hm.minutes)
        );

        perAppScheduleButton = findViewById(R.id.perAppScheduleRadioButton);
        perAppScheduleButton.setOnClickListener(view -> viewModel.updateSchedule());
        daySelectionView = findViewById(R.id.daySelectionView);
        daySelectionView.setOnDaySelectionChangedListener((day, checked) -> viewModel.setDayEnabled(day, checked));
        scheduleGroup = findViewById(R.id.perAppScheduleGroup);

        // These arrays must be set before applyState shows a schedule, since setupSpinners takes
        // its ranges and positions from them.
        startHours = LocalizedNames.getStartHours(getApplicationContext()).toArray(new String[0]);
        endHours = LocalizedNames.getEndHours(getApplicationContext()).toArray(new String[0]);

        startSpinner = new SpinnerSelectionWrapper(findViewById(R.id.startHourSpinner));
        SpinnerHelper.setupAdapter(this,
                startSpinner,
                android.R.layout.simple_spinner_item,
                android.R.layout.simple_spinner_dropdown_item,
                startHours);
        endSpinner = new SpinnerSelectionWrapper(findViewById(R.id.endHourSpinner));
        SpinnerHelper.setupAdapter(this,
                endSpinner,
                android.R.layout.simple_spinner_item,
                android.R.layout.simple_spinner_dropdown_item,
                endHours);

        // Each spinner sends its new position together with the other spinner's current position,
        // and both are used as the start and end slots.
        startSpinner.setUserListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
            {
                viewModel.setScheduleTimes(position, endSpinner.getSelectedPosition());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent)
            {

            }
        });

        endSpinner.setUserListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
            {
                viewModel.setScheduleTimes(startSpinner.getSelectedPosition(), position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent)
            {

            }
        });

        selectionModeGroup = findViewById(R.id.selectionModeRadioGroup);
        // The allowed-action button maps to type 0, and any other checked id maps to type 1.
        selectionModeGroup.setOnCheckedChangeListener((group, checkedId) -> {
            viewModel.setScheduleType(checkedId == R.id.allowedActionRadioButton ? 0 : 1);
        });
    }

    @Override
    public void injectComponent(MobivementComponent appComponent)
    {

    }
}
