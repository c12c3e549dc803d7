/*
 * Holds the app state being edited on the choose-app-state screen as an AppStatus in LiveData, and
 * emits the final status once through a SingleLiveEvent when saving. It keeps the last limit in
 * seconds and the last schedule rule in separate fields, so switching between limit and schedule
 * states brings back earlier values. Each setter updates those fields where needed and publishes
 * getValue().withState(...) with a new state object.
 */
package com.jalvivex.mobivement.ui.childmanagement.chooseappstate;

import app.state.AppStatus;
import app.util.SingleLiveEvent;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.MutableLiveData;

import com.jalvivex.core.appmgmt.RestrictionType;
import com.jalvivex.core.model.StateAwareApplicationModel;

import java.time.DayOfWeek;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import checks.Preconditions2;

public class AppStateViewModel extends ViewModel {

    public static class AppStateViewModelFactory implements ViewModelProvider.Factory {

        /**
         * Both values are handed to each view model this factory creates.
         */
        private final String packageName;
        private final StateAwareApplicationModel.AppState initialState;

        public AppStateViewModelFactory(String packageName, StateAwareApplicationModel.AppState initialState)
        {
            this.packageName = packageName;
            this.initialState = initialState;
        }

        @NonNull
        @Override
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass)
        {
            // The cast below is unchecked, and the view model is built from the values given to
            // the factory.
            Preconditions2.checkClass(modelClass, AppStateViewModel.class);
            return (T) new AppStateViewModel(packageName, initialState);
        }
    }

    private final MutableLiveData<AppStatus> stateLiveData = new MutableLiveData<>();
    private final SingleLiveEvent<AppStatus> finishEvent = new SingleLiveEvent<>();

    private int limitSeconds = 15 * 60; //default 15 mins in seconds
    private RestrictionType restrictionType = new RestrictionType("1,2,3,4,5;9:00 AM-8:00 PM;0"); //default rule

    public LiveData<AppStatus> getState() {
        return stateLiveData;
    }

    public LiveData<AppStatus> getFinishEvent() {
        return finishEvent;
    }

    /**
     * Seeds the LiveData so that getValue() in the setters has a status. It also copies a limit or
     * a schedule from the initial state into the fields, and for any other state the defaults
     * stay; a 30 minute limit gives limitSeconds 1800.
     */
    public AppStateViewModel(String packageName, StateAwareApplicationModel.AppState initialState)
    {
        stateLiveData.setValue(new AppStatus(packageName, initialState));
        if (initialState instanceof StateAwareApplicationModel.PerAppLimitAppState) {
            limitSeconds = (int) ((StateAwareApplicationModel.PerAppLimitAppState) initialState).getLimitIn(TimeUnit.SECONDS);
        } else if (initialState instanceof StateAwareApplicationModel.PerAppScheduleAppState) {
            restrictionType = ((StateAwareApplicationModel.PerAppScheduleAppState) initialState).getRestrictionType();
        }
    }

    public void setAppState(StateAwareApplicationModel.AppState appState) {
        stateLiveData.setValue(stateLiveData.getValue().withState(appState));
    }

    /**
     * Reuses the last limit: the 900 second default, or whatever setLimit or the initial state
     * set.
     */
    public void applyLimit() {
        stateLiveData.setValue(stateLiveData.getValue().withState(new StateAwareApplicationModel.PerAppLimitAppState(limitSeconds)));
    }

    public void setLimit(int hours, int minutes) {

        // For example, 1 hour 30 minutes gives 3600 + 1800 = 5400 seconds.
        limitSeconds = hours*60*60 + minutes*60;

        stateLiveData.setValue(stateLiveData.getValue().withState(new StateAwareApplicationModel.PerAppLimitAppState(limitSeconds)));
    }

    public void updateSchedule() {
        stateLiveData.setValue(stateLiveData.getValue().withState(new StateAwareApplicationModel.PerAppScheduleAppState(restrictionType)));
    }

    /**
     * The two arguments are stored as the start and end slots of restrictionType, which is changed
     * in place and then wrapped in a new schedule state.
     */
    public void setScheduleTimes(int startHour, int endHour) {
        restrictionType.setStartSlot(startHour);
        restrictionType.setEndSlot(endHour);
        stateLiveData.setValue(stateLiveData.getValue().withState(new StateAwareApplicationModel.PerAppScheduleAppState(restrictionType)));
    }

    /**
     * Reads the current weekday set, adds or removes the day, and writes the set back. Adding a
     * day already present, or removing one that is absent, leaves the set unchanged.
     */
    public void setDayEnabled(DayOfWeek dayOfWeek, boolean enabled) {
        Set<DayOfWeek> currentSet = restrictionType.getWeekdaySet();
        if (enabled) {
            currentSet.add(dayOfWeek);
        } else {
            currentSet.remove(dayOfWeek);
        }
        restrictionType.setWeekdays(currentSet);
        stateLiveData.setValue(stateLiveData.getValue().withState(new StateAwareApplicationModel.PerAppScheduleAppState(restrictionType)));
    }

    /**
     * The activity passes 0 for its allowed-action button and 1 for any other choice.
     */
    public void setScheduleType(int action) {
        restrictionType.setType(action);
        stateLiveData.setValue(stateLiveData.getValue().withState(new StateAwareApplicationModel.PerAppScheduleAppState(restrictionType)));
    }

    /**
     * Publishes the current status to finishEvent, which the activity observes to set its result
     * and close.
     */
    public void saveAndClose() {
        finishEvent.setValue(stateLiveData.getValue());
    }

}
