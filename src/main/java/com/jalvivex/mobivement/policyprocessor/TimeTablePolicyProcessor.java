/*
 * Keeps a schedule that fires at each change of a timetable's blocked state and broadcasts a
 * screen-time do-not-disturb check when it fires. applyPolicies hands a TimeTableSchedule and a
 * listener to the ScheduleManager; the schedule asks the provider for the current model on every
 * call, so timetable changes are seen the next time the manager asks for a time. reset does
 * nothing and isSupported always reports true.
 */
package com.jalvivex.mobivement.policyprocessor;

import app.core.BroadcastActions;
import app.core2.AppLogger;
import app.policy.processor.PolicyProcessor;
import app.schedule.Schedule;
import app.schedule.ScheduleListener;
import app.schedule.ScheduleManager;

import com.jalvivex.core.appmgmt.TimeTablePolicyProvider;
import com.jalvivex.core.model.TimeTablePolicyModel;

import app.result.Result;
import notifications.NotificationService;

public class TimeTablePolicyProcessor implements PolicyProcessor {
    private final AppLogger logger;
    private final ScheduleManager scheduler;
    private final TimeTablePolicyProvider timeTableProvider;
    private final NotificationService eventSender;

    public TimeTablePolicyProcessor(AppLogger logger, ScheduleManager scheduler, TimeTablePolicyProvider timeTableProvider, NotificationService eventSender) {
        this.logger = logger;
        this.scheduler = scheduler;
        this.timeTableProvider = timeTableProvider;
        this.eventSender = eventSender;
    }

    @Override
    public void reset() {
        // ignore
    }

    @Override
    public void applyPolicies(boolean b) {
        // Each call builds a fresh schedule and listener; every such schedule reports the same id.
        this.scheduler.schedule(new TimeTableSchedule(), new ScheduleListener() {
            @Override
            public void onSchedule() {
                logger.logDebug("[TimeTablePolicyProcessor] onSchedule");
                // The listener only sends the broadcast; it does not read the timetable itself.
                eventSender.fireNotification(BroadcastActions.screenTimeDoNotDisturbCheck);
            }

            @Override
            public void onRemove() {

            }
        });
    }

    @Override
    public boolean isSupported() {
        return true;
    }

    private class TimeTableSchedule implements Schedule {

        @Override
        public String getId() {
            // getClass() here is the inner TimeTableSchedule class, so the id is the same string
            // for every instance.
            return getClass().getCanonicalName();
        }

        @Override
        public long getNextTime(long l) {
            return getNextTransitionTime(l);
        }

        @Override
        public boolean hasNext(long l) {
            // A result of 0 means the model is absent or its next transition is not after now, so
            // the schedule reports no further run.
            return getNextTransitionTime(l) != 0L;
        }

        // Next time the blocked state changes, plus a 3 second margin; 0 if there is none ahead.
        private long getNextTransitionTime(long now) {
            Result result = timeTableProvider.get();
            if (result.isPresent()) {
                long fireStamp;
                // When blocked now, the next change is the closest allowed time; otherwise it is
                // the closest prohibited time.
                if (((TimeTablePolicyModel) result.get()).isNowBlocked()) {
                    fireStamp = ((TimeTablePolicyModel) result.get()).getClosestAllowedTime();
                } else {
                    fireStamp = ((TimeTablePolicyModel) result.get()).getClosestProhibitedTime();
                }
                // Only future transitions count: with now 10000 and closest time 25000 the result
                // is 28000; with closest time 9000 it is 0.
                if (fireStamp > now) {
                    return 3000L + fireStamp;
                }
            }

            return 0L;
        }
    }
}
