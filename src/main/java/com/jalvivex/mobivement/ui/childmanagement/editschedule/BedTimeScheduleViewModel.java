/*
 * Holds the bedtime-block editor's state as one DaySelection in LiveData and replaces it whole on
 * every edit. Each setter reads the current value, builds a new IntervalForDays with one part
 * changed, and writes the result back with withInterval or withEnabled. The activity observes
 * getState to redraw and getEvents to receive the confirmed interval. saveState and restoreState
 * carry the interval and the all-day flag through a Bundle, and confirm turns the current
 * selection into the final interval.
 */
package com.jalvivex.mobivement.ui.childmanagement.editschedule;

import app.util.SingleLiveEvent;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.jalvivex.core.model.IntervalForDays;

import java.time.DayOfWeek;
import java.util.Arrays;

import checks.Preconditions2;
import app.schedule2.DaySelection;

public class BedTimeScheduleViewModel extends ViewModel {
    /**
     * Set by the constructor and never cleared, so the unchecked casts of getValue in every method
     * depend on the constructor having run.
     */
    private MutableLiveData state = new MutableLiveData();
    private SingleLiveEvent events = new SingleLiveEvent();

    public BedTimeScheduleViewModel(IntervalForDays intervalForDays) {
        // The all-day flag starts from the incoming interval's isWholeDayAllowed, so a block that
        // already allows the whole day opens with all-day on.
        state.setValue(new DaySelection(intervalForDays, intervalForDays.isWholeDayAllowed()));
    }

    public LiveData getEvents() {
        return events;
    }

    public LiveData getState() {
        return state;
    }

    public void setDaySelected(DayOfWeek day, boolean selected) {
        int flagIndex = IntervalForDays.getDayFlagIndex(day);

        DaySelection state1 = (DaySelection) state.getValue();
        IntervalForDays oldInterval = state1.interval;

        // Copies the flag array so the interval held by the previous state keeps its old flags;
        // the time setters pass the existing array on as it is.
        boolean[] flags = Arrays.copyOf(
                oldInterval.daysFlags,
                oldInterval.daysFlags.length
        );
        flags[flagIndex] = selected;

        IntervalForDays interval = new IntervalForDays(
                oldInterval.start,
                oldInterval.end,
                flags
        );
        state.setValue(state1.withInterval(interval));
    }

    public void setStartTimeIndex(int startTimeIndex) {
        DaySelection state1 = (DaySelection) state.getValue();
        IntervalForDays oldInterval = state1.interval;

        IntervalForDays interval = new IntervalForDays(
                startTimeIndex,
                oldInterval.end,
                oldInterval.daysFlags
        );
        state.setValue(
                state1
                        .withInterval(interval)
        );
    }

    public void setEndTimeIndex(int endTimeIndex) {
        DaySelection state1 = (DaySelection) state.getValue();
        IntervalForDays oldInterval = state1.interval;

        IntervalForDays interval = new IntervalForDays(
                oldInterval.start,
                endTimeIndex,
                oldInterval.daysFlags
        );
        state.setValue(state1.withInterval(interval));
    }

    /**
     * Only the flag changes and start and end are kept, so turning all-day off again brings back
     * the previously chosen times.
     */
    public void setAllDay(boolean allDayChecked) {
        state.setValue(((DaySelection) state.getValue()).withEnabled(allDayChecked));
    }

    public Bundle saveState(Bundle outState) {
        outState.putParcelable("com.jalvivex.mobivement.SAVED_INTERVAL", ((DaySelection)state.getValue()).interval);
        outState.putBoolean("com.jalvivex.mobivement.SAVED_ALL_DAY", ((DaySelection)state.getValue()).enabled);
        return outState;
    }

    /**
     * A null bundle keeps the constructor's state; otherwise the interval and the all-day flag
     * written by saveState both replace the current ones.
     */
    public void restoreState(@Nullable Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            DaySelection state1 = (DaySelection) state.getValue();
            IntervalForDays interval = (IntervalForDays) savedInstanceState.getParcelable("com.jalvivex.mobivement.SAVED_INTERVAL");
            boolean allDay = savedInstanceState.getBoolean("com.jalvivex.mobivement.SAVED_ALL_DAY");

            state.setValue(
                    state1
                            .withInterval(interval)
                            .withEnabled(allDay)
            );
        }
    }

    public void confirm() {
        DaySelection state1 = (DaySelection) state.getValue();

        IntervalForDays interval = state1.interval;
        // With all-day on, the stored start and end are replaced by the fixed indices 0 and 47 and
        // the selected days are kept; with it off, the interval is emitted as it is.
        IntervalForDays resultInterval = state1.enabled
                ? new IntervalForDays(
                0,
                47,
                interval.daysFlags)
                : interval;

        events.setValue(resultInterval);
    }

    public void selectWholeWeek() {
        applyWeekFlags(IntervalForDays.wholeWeekSelectedFlags());
    }

    /**
     * Replaces the whole day-flag array with a preset and keeps start and end; the three preset
     * selectors share it.
     */
    private void applyWeekFlags(boolean[] wholeWeekSelectedFlags) {
        DaySelection state1 = (DaySelection) state.getValue();

        IntervalForDays interval = new IntervalForDays(
                state1.interval.start,
                state1.interval.end,
                wholeWeekSelectedFlags
        );
        state.setValue(state1.withInterval(interval));
    }

    public void selectWeekdays() {
        applyWeekFlags(IntervalForDays.weekdaysSelectedFlags());
    }

    public void selectWeekends() {
        applyWeekFlags(IntervalForDays.weekendsSelectedFlags());
    }

    public static class ScheduleViewModelFactory implements ViewModelProvider.Factory {
        private final IntervalForDays intervalForDays;

        public ScheduleViewModelFactory(IntervalForDays intervalForDays) {
            this.intervalForDays = intervalForDays;
        }

        @Override
        public ViewModel create(Class modelClass) {
            // Rejects any requested class other than this view model, then builds it from the
            // interval given to the factory.
            Preconditions2.checkClass(modelClass, BedTimeScheduleViewModel.class);
            return new BedTimeScheduleViewModel(intervalForDays);
        }
    }
}
