/*
 * A schedule that fires at the next time-table boundary. While now is blocked, that is the closest
 * allowed time, and otherwise the closest prohibited time. It reports having a next time only
 * while the time-table provider has a value. Its id is fixed to the class's canonical name.
 */
package app.widget;

import app.result.Result;

import com.jalvivex.core.appmgmt.TimeTablePolicyProvider;
import com.jalvivex.core.model.TimeTablePolicyModel;

import app.schedule.Schedule;

import java.util.Date;

public class TimeTableSchedule implements Schedule {
    private final TimeTablePolicyProvider timeTablePolicy;

    public TimeTableSchedule(TimeTablePolicyProvider timeTablePolicy) {
        this.timeTablePolicy = timeTablePolicy;
    }

    @Override
    public String getId() {
        return getClass().getCanonicalName();
    }

    @Override
    public long getNextTime(long currentTime) {
        Result<TimeTablePolicyModel> result = timeTablePolicy.get();

        if (!result.hasValue()) {
            // With no time-table value there is no boundary, so 0 is returned.
            return 0;
        }

        TimeTablePolicyModel data = result.getValue();

        long nextTime = data.isNowBlocked()
                ? data.getClosestAllowedTime()
                : data.getClosestProhibitedTime();

        // A boundary already behind the system clock also yields 0. This check uses the current
        // clock, not the currentTime argument.
        if (nextTime < new Date().getTime()) {
            return 0;
        }

        return nextTime;
    }

    @Override
    public boolean hasNext(long currentTime) {
        return timeTablePolicy.get().hasValue();
    }
}
