package com.jalvivex.core.model;

import com.jalvivex.core.appmgmt.RestrictionType;
import com.jalvivex.mobivement.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * An installed app together with the state the family's policies give it: allowed, blocked, on
 * a schedule, limited per day, always allowed or encouraged.
 */
public class StateAwareApplicationModel extends ApplicationModel {

    /** Blocked-apps list: plain package names and "package;days;start-end;type" schedules. */
    private static final int BLOCKED_APPS_POLICY = 10;
    /** Per-app daily limits. */
    private static final int PER_APP_LIMIT_POLICY = 15;
    /** Always-allowed and encouraged apps. */
    private static final int ALWAYS_ALLOWED_POLICY = 120;
    /** Action of an always-allowed item that names an app. */
    private static final int APP_ITEM = 20;

    private AppState state;

    public StateAwareApplicationModel(String bundleId, String title, String version, boolean isSystem, AppState state) {
        super(bundleId, title, version, isSystem);
        this.state = state;
    }

    public AppState getState() {
        return state;
    }

    public void setState(AppState state) {
        this.state = state;
    }

    /**
     * One model per app, with the state the policies give it.
     */
    public static List<StateAwareApplicationModel> createList(List applications, List policies) {
        List blockedApps = Collections.emptyList();
        Map<String, Integer> limits = Collections.emptyMap();
        AlwaysAllowedPolicyContainer alwaysAllowed = new AlwaysAllowedPolicyContainer();
        if (policies != null) {
            for (PolicyModel policy : (List<PolicyModel>) policies) {
                if (policy.getType() == BLOCKED_APPS_POLICY && policy.getContent() != null) {
                    blockedApps = policy.getContent();
                } else if (policy.getType() == PER_APP_LIMIT_POLICY) {
                    PerAppLimitPolicyContent content = policy.getProps(PerAppLimitPolicyContent.class);
                    if (content != null) {
                        limits = content.buildLimitsMap();
                    }
                } else if (policy.getType() == ALWAYS_ALLOWED_POLICY) {
                    AlwaysAllowedPolicyContainer container = policy.getProps(AlwaysAllowedPolicyContainer.class);
                    if (container != null) {
                        alwaysAllowed = container;
                    }
                }
            }
        }

        List<StateAwareApplicationModel> result = new ArrayList<>();
        if (applications == null) {
            return result;
        }
        for (ApplicationModel app : (List<ApplicationModel>) applications) {
            String bundleId = app.getBundleId();
            result.add(new StateAwareApplicationModel(bundleId, app.getTitle(), app.getVersion(), app.isSystem(),
                    stateOf(bundleId, blockedApps, limits, alwaysAllowed)));
        }
        return result;
    }

    private static AppState stateOf(String bundleId, List blockedApps, Map<String, Integer> limits,
                                    AlwaysAllowedPolicyContainer alwaysAllowed) {
        if (bundleId == null) {
            return new AllowedAppState();
        }
        AlwaysAllowedPolicyContentItem item = alwaysAllowed.getById(bundleId);
        if (item != null && item.action == APP_ITEM) {
            return item.limit ? new EncouragedAppState() : new AlwaysAllowedAppState();
        }
        final String schedulePrefix = bundleId + ";";
        for (Object entry : blockedApps) {
            String text = String.valueOf(entry);
            if (text.equals(bundleId)) {
                return new BlockedAppState();
            }
            if (text.startsWith(schedulePrefix)) {
                try {
                    return new PerAppScheduleAppState(new RestrictionType(text.substring(schedulePrefix.length())));
                } catch (IllegalArgumentException e) {
                    // An unreadable schedule leaves the app as the other policies make it.
                }
            }
        }
        Integer limit = limits.get(bundleId);
        if (limit != null) {
            return new PerAppLimitAppState(limit);
        }
        return new AllowedAppState();
    }

    /**
     * The state of an app. States of the same kind and values are equal.
     */
    public abstract static class AppState implements java.io.Serializable {
        public abstract int getNameResId();

        @Override
        public boolean equals(Object o) {
            return o != null && o.getClass() == getClass();
        }

        @Override
        public int hashCode() {
            return getClass().hashCode();
        }
    }

    public static class AllowedAppState extends AppState {
        @Override
        public int getNameResId() {
            return R.string.app_state_allowed;
        }
    }

    public static class BlockedAppState extends AppState {
        @Override
        public int getNameResId() {
            return R.string.app_state_blocked;
        }
    }

    public static class AlwaysAllowedAppState extends AppState {
        @Override
        public int getNameResId() {
            return R.string.app_state_always_allowed;
        }
    }

    public static class EncouragedAppState extends AppState {
        @Override
        public int getNameResId() {
            return R.string.app_state_encouraged;
        }
    }

    /**
     * Limited to a number of seconds of use per day.
     */
    public static class PerAppLimitAppState extends AppState {
        private final long limitSeconds;

        public PerAppLimitAppState(long limitSeconds) {
            this.limitSeconds = limitSeconds;
        }

        public long getLimitIn(TimeUnit unit) {
            return unit.convert(limitSeconds, TimeUnit.SECONDS);
        }

        @Override
        public int getNameResId() {
            return R.string.app_state_per_app_limit;
        }

        @Override
        public boolean equals(Object o) {
            return super.equals(o) && ((PerAppLimitAppState) o).limitSeconds == limitSeconds;
        }

        @Override
        public int hashCode() {
            return 31 * super.hashCode() + Long.hashCode(limitSeconds);
        }
    }

    /**
     * Usable only as the schedule allows.
     */
    public static class PerAppScheduleAppState extends AppState {
        private final RestrictionType restrictionType;

        public PerAppScheduleAppState(RestrictionType restrictionType) {
            this.restrictionType = restrictionType;
        }

        public RestrictionType getRestrictionType() {
            return restrictionType;
        }

        @Override
        public int getNameResId() {
            return R.string.app_state_per_app_schedule;
        }

        @Override
        public boolean equals(Object o) {
            return super.equals(o) && restrictionType.equals(((PerAppScheduleAppState) o).restrictionType);
        }

        @Override
        public int hashCode() {
            return 31 * super.hashCode() + restrictionType.hashCode();
        }
    }
}
