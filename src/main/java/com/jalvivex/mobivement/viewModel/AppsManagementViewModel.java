/*
 * Holds a device's app list and its blocking policies, and turns the user's edits into policy
 * saves. loadApps fetches the device's apps and policies together, and applyPolicies rebuilds
 * every field from them. Each edit through setAppState or setBrowserEnabled first snapshots the
 * state once, then pushPolicies recomputes the blocked entries, always-allowed items and per-app
 * limits and emits them as a Triple. That stream waits for 5 seconds of quiet, then saves one
 * selection at a time. A successful save drops the snapshot, and a failed save restores it.
 */
package com.jalvivex.mobivement.viewModel;

import app.control.BlockIntents;
import app.control.BlockedAppsSource;

import io.reactivex.Single;

import android.app.Application;

import kotlin.Triple;

import com.jalvivex.core.model.AlwaysAllowedItemsPolicy;
import com.jalvivex.core.model.AlwaysAllowedPolicyContainer;
import com.jalvivex.core.model.AlwaysAllowedPolicyContentItem;
import com.jalvivex.core.model.BlackListPolicy;
import com.jalvivex.core.model.CPolicyModel;
import com.jalvivex.core.model.DeviceModel;
import com.jalvivex.core.model.PerAppLimitPolicy;
import com.jalvivex.core.model.PerAppLimitPolicyContent;
import com.jalvivex.core.model.PolicyModel;
import com.jalvivex.core.model.StateAwareApplicationModel;
import com.jalvivex.mobivement.MobivementApplication;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import io.reactivex.subjects.PublishSubject;

import app.policy2.PolicyChecks;

public class AppsManagementViewModel extends DeviceSettingsViewModel {
    private final PublishSubject<Triple> selectionSubject = PublishSubject.create();
    /**
     * The debounce means only the last selection of a burst is saved. LATEST keeps only the newest
     * selection while a save is running, and concatMap runs saves strictly one after another.
     * After restoreState runs on an error, the error still passes downstream to the subscriber.
     */
    public final io.reactivex.Flowable<?> selectionStream = selectionSubject
            .debounce(5L, TimeUnit.SECONDS)
            .toFlowable(io.reactivex.BackpressureStrategy.LATEST)
            .concatMap(selection -> buildSaveAction(selection)
                    .doOnComplete(this::clearBackup)
                    .doOnError(x -> restoreState())
                    .andThen(io.reactivex.Flowable.just(selection)));
    /**
     * Set by the inject call in the constructor, and needed by pushPolicies to decide which
     * default-blocked apps to keep out of the blocked set.
     */
    @Inject BlockedAppsSource supportedBrowserProvider;
    /**
     * StateAwareApplicationModel entries, sorted; null until loadApps has completed, and
     * pushPolicies does nothing while it is null.
     */
    public List apps;
    private boolean allAppsPolicy;
    /**
     * These flags record whether the device already had each policy, so buildSaveAction still
     * sends that policy when it has become empty.
     */
    private boolean blackListPresent;
    private boolean alwaysAllowedPresent;
    private boolean perAppLimitPresent;
    /**
     * Holds plain bundle IDs, "bundleId;..." schedule entries and the "%browser%" marker.
     */
    private Set blockedApps = new HashSet<>();
    private AlwaysAllowedPolicyContainer alwaysAllowed = new AlwaysAllowedPolicyContainer();
    private boolean browserEnabled;
    private boolean appLockEnabled;
    /**
     * The backup fields hold a snapshot taken before the first unsaved edit; backupApps being null
     * means no snapshot is pending.
     */
    private List backupApps;
    private Set backupBlockedApps;
    private AlwaysAllowedPolicyContainer backupAlwaysAllowed;
    private boolean backupBrowserEnabled;

    public AppsManagementViewModel(Application application, DeviceModel device) {
        super(application, device);
        MobivementApplication.getInstance().getComponent().inject(this);
    }

    /**
     * Chains up to three applyPolicy calls in a fixed order: always-allowed, blacklist, per-app
     * limit. A policy is sent if it already exists or now has content. For example, with no
     * blacklist present and an empty blocked set, that call is skipped. If one call fails, the
     * later calls do not run and the flags stay unchanged.
     */
    private io.reactivex.Completable buildSaveAction(Triple selection) {
        boolean sendAlwaysAllowed = alwaysAllowedPresent || hasAlwaysAllowedItems((AlwaysAllowedPolicyContainer) selection.getSecond());
        boolean sendBlackList = blackListPresent || !((Set) selection.getFirst()).isEmpty();
        boolean sendPerAppLimit = perAppLimitPresent || hasLimits((PerAppLimitPolicyContent) selection.getThird());

        io.reactivex.Completable action = io.reactivex.Completable.complete();

        if (sendAlwaysAllowed) {
            action = action.andThen(rxServiceProvider.applyPolicy(
                    new AlwaysAllowedItemsPolicy((AlwaysAllowedPolicyContainer) selection.getSecond()),
                    device.getDeviceToken()));
        }

        if (sendBlackList) {
            action = action.andThen(rxServiceProvider.applyPolicy(
                    new BlackListPolicy((Collection) selection.getFirst()),
                    device.getDeviceToken()));
        }

        if (sendPerAppLimit) {
            action = action.andThen(rxServiceProvider.applyPolicy(
                    new PerAppLimitPolicy((PerAppLimitPolicyContent) selection.getThird()),
                    device.getDeviceToken()));
        }

        // The flags are set only after every chained call has completed, so a partly failed save
        // does not mark any of them as present.
        return action.doOnComplete(() -> {
            alwaysAllowedPresent |= sendAlwaysAllowed;
            blackListPresent |= sendBlackList;
            perAppLimitPresent |= sendPerAppLimit;
        });
    }

    /**
     * Only the first edit since the last save or restore is recorded, so restoreState returns to
     * the state before the whole run of unsaved edits.
     */
    private void backupState() {
        if (backupApps != null) {
            return;
        }

        // The list is deep-copied because setAppState changes the models in place.
        backupApps = copyApps(apps);
        backupBlockedApps = new HashSet<>(blockedApps);
        backupAlwaysAllowed = new AlwaysAllowedPolicyContainer(alwaysAllowed.getAllItems());
        backupBrowserEnabled = browserEnabled;
    }

    private void clearBackup() {
        backupApps = null;
        backupBlockedApps = null;
        backupAlwaysAllowed = null;
    }

    /**
     * Builds new model instances, so later setState calls on apps cannot change the backup; a null
     * list stays null.
     */
    private List copyApps(List source) {
        if (source == null) {
            return null;
        }

        List copy = new ArrayList<>(source.size());

        for (StateAwareApplicationModel app : (List<StateAwareApplicationModel>) source) {
            copy.add(new StateAwareApplicationModel(
                    app.getBundleId(),
                    app.getTitle(),
                    app.getVersion(),
                    app.isSystem(),
                    app.getState()));
        }

        return copy;
    }

    /**
     * The container must be non-null; the result is true when it has at least one item.
     */
    private boolean hasAlwaysAllowedItems(AlwaysAllowedPolicyContainer container) {
        return !container.getAllItems().isEmpty();
    }

    /**
     * A null or zero-length limits array counts as having no limits.
     */
    private boolean hasLimits(PerAppLimitPolicyContent perAppLimit) {
        return perAppLimit.limits != null && perAppLimit.limits.length > 0;
    }

    /**
     * Matches the ID's own entries, plain or with a schedule: "com.app" matches "com.app" and
     * "com.app;..." but not "com.app.extra".
     */
    private boolean containsPrefix(Set apps, String text) {
        for (String app : (Set<String>) apps) {
            if (app.equals(text) || app.startsWith(text + ";")) {
                return true;
            }
        }

        return false;
    }

    /**
     * Resets every policy field before scanning, so a policy missing from the list leaves its
     * default behind. If a type appears twice, the later one wins. It returns this so the zip in
     * loadApps emits the view model.
     */
    private AppsManagementViewModel applyPolicies(List packages, List policies) {
        blockedApps = new HashSet<>();
        alwaysAllowed = new AlwaysAllowedPolicyContainer();
        browserEnabled = false;
        appLockEnabled = false;
        allAppsPolicy = false;
        blackListPresent = false;
        alwaysAllowedPresent = false;
        perAppLimitPresent = false;

        for (PolicyModel policy : (List<PolicyModel>) policies) {
            if (policy.getType() == 10) {
                blackListPresent = true;
                List content = policy.getContent();

                // The policy still counts as present, but with null content the blocked set stays
                // empty.
                if (content == null) {
                    continue;
                }

                blockedApps = new HashSet<>(content);
                // The browser switch is read from the marker entry, and pushPolicies writes it
                // back the same way.
                browserEnabled = blockedApps.contains("%browser%");
            } else if (policy.getType() == 120) {
                alwaysAllowedPresent = true;
                AlwaysAllowedPolicyContainer props = policy.getProps(AlwaysAllowedPolicyContainer.class);

                if (props != null) {
                    alwaysAllowed = props;
                }
            } else if (policy.getType() == 10080) {
                appLockEnabled = true;
            } else if (policy.getType() == 15) {
                perAppLimitPresent = true;
            }
        }

        allAppsPolicy = PolicyChecks.hasPolicyType1020(policies);

        apps = StateAwareApplicationModel.createList(packages, policies);
        // Sorted with the models' natural ordering.
        Collections.sort(apps);

        return this;
    }

    /**
     * Rebuilds the blocked set and the always-allowed items from each app's current state, and
     * builds the limit records fresh each time. Always-allowed items for bundle IDs not in apps
     * are kept as they are.
     */
    private void pushPolicies() {
        if (apps == null || blockedApps == null) {
            return;
        }

        if (browserEnabled) {
            blockedApps.add("%browser%");
        } else {
            blockedApps.remove("%browser%");
        }

        List perAppLimitRecords = new ArrayList<>();

        for (StateAwareApplicationModel app : (List<StateAwareApplicationModel>) apps) {
            String bundleId = app.getBundleId();
            // True only when the browser switch is on, the app is blocked by default, and the
            // provider does not list it; such an app is kept out of the blocked set.
            boolean unsupportedPorn = browserEnabled
                    && BlockIntents.BLOCKED_BY_DEFAULT.contains(bundleId)
                    && !supportedBrowserProvider.getBlockedApps().contains(bundleId);

            // Each app's item is removed and added back only if its state still calls for it, so
            // switching away from those states drops the item.
            AlwaysAllowedPolicyContentItem item = alwaysAllowed.getById(bundleId);
            if (item != null) {
                alwaysAllowed.remove(item);
            }

            // Computed once before this app's entries are changed; it matches both the plain ID
            // and the ID's schedule entries.
            boolean withinBlockedApps = containsPrefix(blockedApps, bundleId);
            StateAwareApplicationModel.AppState state = app.getState();

            // An app with blocked entries whose state is neither blocked nor scheduled loses all
            // its entries, plain and scheduled alike.
            if (withinBlockedApps && !(state instanceof StateAwareApplicationModel.BlockedAppState) && !(state instanceof StateAwareApplicationModel.PerAppScheduleAppState)) {
                blockedApps = removeWithPrefix(blockedApps, bundleId);
            }

            if ((state instanceof StateAwareApplicationModel.EncouragedAppState) || (state instanceof StateAwareApplicationModel.AlwaysAllowedAppState)) {
                alwaysAllowed.addApp(app, state instanceof StateAwareApplicationModel.EncouragedAppState);

            } else if (state instanceof StateAwareApplicationModel.BlockedAppState) {
                // If a blocked app already has a schedule entry and is not excluded, that entry is
                // left in place and no plain ID is added.
                if (unsupportedPorn && withinBlockedApps) {
                    blockedApps = removeWithPrefix(blockedApps, bundleId);
                } else if (!unsupportedPorn && !withinBlockedApps) {
                    blockedApps.add(bundleId);
                }
            } else if (state instanceof StateAwareApplicationModel.PerAppLimitAppState) {
                PerAppLimitPolicyContent.Record record = new PerAppLimitPolicyContent.Record();
                // The limit is converted to seconds and narrowed to int.
                record.limit = (int) (((StateAwareApplicationModel.PerAppLimitAppState) state).getLimitIn(TimeUnit.SECONDS));
                record.packageName = app.getBundleId();
                perAppLimitRecords.add(record);
            } else if (state instanceof StateAwareApplicationModel.PerAppScheduleAppState) {
                StateAwareApplicationModel.PerAppScheduleAppState scheduleState = (StateAwareApplicationModel.PerAppScheduleAppState) state;
                // Old entries are removed first, so the app ends up with exactly one entry, built
                // by its restriction type.
                if (withinBlockedApps) {
                    blockedApps = removeWithPrefix(blockedApps, bundleId);
                }

                blockedApps.add(scheduleState.getRestrictionType().toEntry(app.getBundleId()));
            }
        }

        PerAppLimitPolicyContent perAppLimitPolicyContent = new PerAppLimitPolicyContent();
        perAppLimitPolicyContent.limits = (PerAppLimitPolicyContent.Record[]) perAppLimitRecords.toArray(new PerAppLimitPolicyContent.Record[perAppLimitRecords.size()]);
        selectionSubject.onNext(new Triple<>(blockedApps, alwaysAllowed, perAppLimitPolicyContent));
    }

    /**
     * Returns a new set and leaves the argument unchanged; it uses the same matching as
     * containsPrefix.
     */
    private Set removeWithPrefix(Set apps, String prefix) {
        Set result = new HashSet<>();
        for (String app : (Set<String>) apps) {
            if (!app.equals(prefix) && !app.startsWith(prefix + ";")) {
                result.add(app);
            }
        }

        return result;
    }

    /**
     * Copies the backups rather than reusing them, then clears them so that the next edit takes a
     * fresh snapshot.
     */
    private void restoreState() {
        if (backupApps == null) {
            return;
        }

        apps = copyApps(backupApps);
        blockedApps = backupBlockedApps != null
                ? new HashSet<>(backupBlockedApps)
                : new HashSet<>();
        alwaysAllowed = backupAlwaysAllowed != null
                ? new AlwaysAllowedPolicyContainer(backupAlwaysAllowed.getAllItems())
                : new AlwaysAllowedPolicyContainer();
        browserEnabled = backupBrowserEnabled;
        clearBackup();
    }

    /**
     * The flag changes at once, and the old value comes back if the call fails. Asking for the
     * current value makes no call. Turning the lock on applies a content-less policy of the same
     * type that applyPolicies reads, and turning it off deletes that type.
     */
    public io.reactivex.Completable setAppLockEnabled(boolean value) {
        boolean currentValue = appLockEnabled;

        if (value == currentValue) {
            return io.reactivex.Completable.complete();
        }

        appLockEnabled = value;

        if (value) {
            return rxServiceProvider.applyPolicy(new CPolicyModel<>(10080, null), device.getDeviceToken())
                    .doOnError(error -> appLockEnabled = currentValue);
        }

        return rxServiceProvider.deletePolicy(10080, device.getDeviceToken())
                .doOnError(error -> appLockEnabled = currentValue);
    }

    /**
     * Only the first app with a matching ID is changed. A null bundleId skips the search but still
     * recomputes and emits, which setBrowserEnabled relies on.
     */
    public void setAppState(String bundleId, StateAwareApplicationModel.AppState value) {
        backupState();
        if (bundleId != null && apps != null) {
            for (StateAwareApplicationModel app : (List<StateAwareApplicationModel>) apps) {
                if (app.getBundleId().equals(bundleId)) {
                    app.setState(value);
                    break;
                }
            }
        }

        pushPolicies();
    }

    public boolean getAllAppsPolicy() {
        return allAppsPolicy;
    }

    public boolean getBrowserEnabled() {
        return browserEnabled;
    }

    public boolean getAppLockEnabled() {
        return appLockEnabled;
    }

    /**
     * Waits for both the app list and the policy list, then applies them, so the Single emits this
     * view model.
     */
    public Single<?> loadApps() {
        return rxServiceProvider.getApplications(device.getDeviceToken())
                .zipWith(loadPolicyList(), (packages, policies) -> applyPolicies((List) packages, (List) policies));
    }

    public void setBrowserEnabled(boolean value) {
        if (browserEnabled == value) {
            return;
        }

        // The snapshot is taken before the switch changes so it keeps the old value; the
        // backupState call inside setAppState then does nothing.
        backupState();
        browserEnabled = value;
        setAppState(null, null);
    }
}
