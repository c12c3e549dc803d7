package com.jalvivex.mobivement.viewModel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.core.util.Pair;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.jalvivex.core.model.AlwaysAllowedItemsPolicy;
import com.jalvivex.core.model.AlwaysAllowedPolicyContainer;
import com.jalvivex.core.model.AlwaysAllowedPolicyContentItem;
import com.jalvivex.core.model.BrowsingClassificationPolicyModel;
import com.jalvivex.core.model.CPolicyModel;
import com.jalvivex.core.model.DayLimits;
import com.jalvivex.core.model.DeviceModel;
import com.jalvivex.core.model.DeviceSettingsModel;
import com.jalvivex.core.model.IntervalForDays;
import com.jalvivex.core.model.PolicyModel;
import com.jalvivex.core.model.TimeTablePolicyModel;
import com.jalvivex.mobivement.MobivementApplication;
import com.jalvivex.mobivement.calls.CallPolicy;
import com.jalvivex.mobivement.sms.SmsPolicy;

import org.json.JSONArray;
import org.json.JSONObject;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.inject.Inject;

import app.remote.PolicyCommandService;
import app.result.Result;
import app.util.GsonProvider;
import entries.BlockedEntry;
import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.Single;

/**
 * One child device's policies as the parent edits them. Every read fetches the device's policy
 * list from the server; every change is sent back through PolicyCommandService, keeping the parts
 * of the policy it does not change.
 */
public class DeviceSettingsViewModel extends AndroidViewModel {

    static final int POLICY_CALLS = 30;
    static final int POLICY_CALLS_UNKNOWN_NUMBERS = 35;
    static final int POLICY_WEB_FILTER = 40;
    static final int POLICY_BROWSING_CLASSIFICATION = 47;
    static final int POLICY_MESSAGES = 50;
    static final int POLICY_MESSAGES_ALLOWED_NUMBERS = 55;
    static final int POLICY_DEVICE_SETTINGS = 110;
    static final int POLICY_ALWAYS_ALLOWED = 120;
    static final int POLICY_TIME_TABLE = 10120;
    static final int POLICY_DAILY_USAGE = 10125;

    /**
     * Sub types of the web filter policy: one list of addresses each.
     */
    public static final int URL_LIST_BLOCKED = 0;
    public static final int URL_LIST_ALLOWED = 1;

    public final DeviceModel device;

    @Inject
    PolicyCommandService rxServiceProvider;

    public DeviceSettingsViewModel(@NonNull Application application, DeviceModel device) {
        super(application);
        this.device = device;
        MobivementApplication.getInstance().getComponent().inject(this);
    }

    public boolean isAndroidDevice() {
        return device.isAndroid();
    }

    /**
     * The device settings policy is read by the Android app only.
     */
    public boolean isSettingsSupported() {
        return device.isAndroid();
    }

    /**
     * The device's policies as the server holds them now.
     */
    public Single<List<PolicyModel>> loadPolicyList() {
        return rxServiceProvider.getPolicies(device.getDeviceToken())
                .map(policies -> policies == null
                        ? new ArrayList<PolicyModel>()
                        : new ArrayList<PolicyModel>((Collection<PolicyModel>) policies));
    }

    /**
     * Empty when the device has no policy of the type.
     */
    Maybe<PolicyModel> loadPolicy(final int type) {
        return loadPolicyList().flatMapMaybe(policies -> {
            for (PolicyModel policy : policies) {
                if (policy.getType() == type) {
                    return Maybe.just(policy);
                }
            }
            return Maybe.empty();
        });
    }

    private Completable applyPolicy(CPolicyModel policy) {
        return rxServiceProvider.applyPolicy(policy, device.getDeviceToken());
    }

    /**
     * Sends the policy again with new properties and content; its type, sub type and object stay.
     */
    private Completable replacePolicy(PolicyModel policy, Object properties, Collection<String> content) {
        return applyPolicy(new CPolicyModel<>(policy.getType(), policy.getSubType(), properties,
                content, policy.getObjectId(), policy.getObjectToken()));
    }

    /**
     * The device settings' properties with one value changed; the other values stay as they are.
     */
    private Completable updateProperty(final int type, final String key, final Object value) {
        return loadPolicy(type)
                .flatMapCompletable(policy -> {
                    final String properties = policy.getProperties();
                    final JSONObject json = properties == null || properties.isEmpty()
                            ? new JSONObject()
                            : new JSONObject(properties);
                    json.put(key, value);
                    return replacePolicy(policy, json.toString(), policy.getContent());
                });
    }

    private static int todayIndex() {
        return IntervalForDays.getDayFlagIndex(LocalDate.now().getDayOfWeek());
    }

    // Screen time

    /**
     * Today's daily limit in seconds as the policy holds it (-1: no limit); empty without a daily
     * usage policy.
     */
    public Maybe<Integer> loadTodayLimit() {
        return loadPolicy(POLICY_DAILY_USAGE)
                .flatMap(policy -> {
                    final DayLimits limits = policy.getProps(DayLimits.class);
                    final int today = todayIndex();
                    if (limits == null || limits.limits == null || limits.limits.size() <= today) {
                        return Maybe.empty();
                    }
                    return Maybe.just(limits.limits.get(today));
                });
    }

    /**
     * Today's blocked intervals of the bedtime schedule, as (start, end) half-hour slots.
     */
    public Maybe<List<Pair<Integer, Integer>>> loadTodayIntervals() {
        return loadPolicy(POLICY_TIME_TABLE)
                .map(policy -> {
                    final TimeTablePolicyModel timeTable = policy.getProps(TimeTablePolicyModel.class);
                    final List<Pair<Integer, Integer>> result = new ArrayList<>();
                    if (timeTable == null || timeTable.getIntervals() == null) {
                        return result;
                    }
                    final DayOfWeek today = LocalDate.now().getDayOfWeek();
                    for (Object item : timeTable.getIntervals()) {
                        final IntervalForDays interval = (IntervalForDays) item;
                        if (interval.containsDay(today)) {
                            result.add(new Pair<>(interval.start, interval.end));
                        }
                    }
                    return result;
                });
    }

    /**
     * The seven day limits, Sunday first.
     */
    public Completable saveDayLimits(List<Integer> limits) {
        return applyPolicy(new CPolicyModel<>(POLICY_DAILY_USAGE, new DayLimits(new ArrayList<>(limits))));
    }

    public Completable saveTimeTable(List<IntervalForDays> intervals) {
        return applyPolicy(new CPolicyModel<>(POLICY_TIME_TABLE, new TimeTablePolicyModel(intervals)));
    }

    // Device settings

    public Maybe<DeviceSettingsModel> loadDeviceSettings() {
        return loadPolicy(POLICY_DEVICE_SETTINGS)
                .flatMap(policy -> {
                    final DeviceSettingsModel settings = policy.getProps(DeviceSettingsModel.class);
                    return settings == null ? Maybe.empty() : Maybe.just(settings);
                });
    }

    public Completable setPreventUninstallation(boolean value) {
        return updateProperty(POLICY_DEVICE_SETTINGS, "PreventUninstallation", value);
    }

    public Completable setBlockRecentApps(boolean value) {
        return updateProperty(POLICY_DEVICE_SETTINGS, "BlockRecentApps", value);
    }

    public Completable setBlockPowerSavingSettings(boolean value) {
        return updateProperty(POLICY_DEVICE_SETTINGS, "BlockPowerSavingSettings", value);
    }

    // Calls

    public Maybe<CallPolicy> getCallPolicy() {
        return loadPolicy(POLICY_CALLS).map(CallPolicy::new);
    }

    public Completable setObeyScreenTime(boolean value) {
        return updateProperty(POLICY_CALLS, "ObeyScreenTime", value);
    }

    /**
     * The rule for callers outside the lists is on while its policy exists.
     */
    public Maybe<Result<Boolean>> getSecondRule() {
        return presence(POLICY_CALLS_UNKNOWN_NUMBERS);
    }

    public Completable setSecondRule(boolean enabled) {
        return setPresence(POLICY_CALLS_UNKNOWN_NUMBERS, enabled);
    }

    public Maybe<AlwaysAllowedPolicyContainer> getAlwaysAllowedPolicy() {
        return loadPolicy(POLICY_ALWAYS_ALLOWED)
                .map(policy -> {
                    final AlwaysAllowedPolicyContainer container =
                            policy.getProps(AlwaysAllowedPolicyContainer.class);
                    return container == null ? new AlwaysAllowedPolicyContainer() : container;
                });
    }

    public Completable addAlwaysAllowedItem(AlwaysAllowedPolicyContentItem item) {
        return getAlwaysAllowedPolicy()
                .defaultIfEmpty(new AlwaysAllowedPolicyContainer())
                .flatMapCompletable(container -> {
                    container.add(item);
                    return applyPolicy(new AlwaysAllowedItemsPolicy(container));
                });
    }

    public Completable removeAlwaysAllowedItem(AlwaysAllowedPolicyContentItem item) {
        return getAlwaysAllowedPolicy()
                .flatMapCompletable(container -> {
                    container.remove(item);
                    return applyPolicy(new AlwaysAllowedItemsPolicy(container));
                });
    }

    // Text messages

    public Maybe<SmsPolicy> getSmsPolicy() {
        return loadPolicy(POLICY_MESSAGES).map(SmsPolicy::new);
    }

    public Maybe<SmsPolicy> getSmsSettings() {
        return getSmsPolicy();
    }

    public Completable setIncomingNumbers(List<String> numbers) {
        return saveNumbers(numbers);
    }

    /**
     * Replaces the numbers of the messages policy; its properties stay.
     */
    public Completable saveNumbers(List<String> numbers) {
        return loadPolicy(POLICY_MESSAGES)
                .flatMapCompletable(policy ->
                        replacePolicy(policy, policy.getProperties(), new ArrayList<>(numbers)));
    }

    public Completable setCollectTexts(boolean value) {
        return updateProperty(POLICY_MESSAGES, "CollectTexts", value);
    }

    /**
     * The allowed-numbers rule is on while its policy exists.
     */
    public Maybe<Result<Boolean>> isAllowedNumbersEnabled() {
        return presence(POLICY_MESSAGES_ALLOWED_NUMBERS);
    }

    public Completable setAllowedNumbersEnabled(boolean enabled) {
        return setPresence(POLICY_MESSAGES_ALLOWED_NUMBERS, enabled);
    }

    /**
     * Whether texts are collected; empty result without a messages policy.
     */
    public Maybe<Result<Boolean>> isSmsMonitoringEnabled() {
        return getSmsPolicy()
                .map(policy -> Result.of(policy.isCollectTexts()))
                .defaultIfEmpty(Result.<Boolean>empty());
    }

    private Maybe<Result<Boolean>> presence(int type) {
        return loadPolicy(type)
                .map(policy -> Result.of(true))
                .defaultIfEmpty(Result.<Boolean>empty());
    }

    private Completable setPresence(int type, boolean enabled) {
        return enabled
                ? applyPolicy(new CPolicyModel<>(type, null))
                : rxServiceProvider.deletePolicy(type, device.getDeviceToken());
    }

    // Web

    /**
     * The addresses the web filter blocks.
     */
    public Maybe<List<BlockedEntry>> getBlockedEntries() {
        return loadUrlPolicy(URL_LIST_BLOCKED)
                .map(policy -> {
                    final List<BlockedEntry> entries = new ArrayList<>();
                    if (policy.getContent() != null) {
                        for (String value : policy.getContent()) {
                            entries.add(BlockedEntry.of(value));
                        }
                    }
                    return entries;
                });
    }

    public Completable saveBlockedEntries(List<BlockedEntry> entries) {
        final List<String> content = new ArrayList<>();
        for (BlockedEntry entry : entries) {
            content.add(entry.getValue());
        }
        return loadUrlPolicy(URL_LIST_BLOCKED)
                .flatMapCompletable(policy -> replacePolicy(policy, policy.getProperties(), content));
    }

    /**
     * The web filter policy holding the list of the given sub type; null without one.
     */
    private static PolicyModel findUrlPolicy(List<PolicyModel> policies, int subType) {
        for (PolicyModel policy : policies) {
            if (policy.getType() == POLICY_WEB_FILTER && policy.getSubType() == subType) {
                return policy;
            }
        }
        return null;
    }

    private Maybe<PolicyModel> loadUrlPolicy(final int subType) {
        return loadPolicyList().flatMapMaybe(policies -> {
            final PolicyModel policy = findUrlPolicy(policies, subType);
            return policy == null ? Maybe.<PolicyModel>empty() : Maybe.just(policy);
        });
    }

    /**
     * The addresses of the web filter list of the given sub type; empty without such a list.
     */
    public Single<List<String>> loadUrlList(final int subType) {
        return loadUrlPolicy(subType)
                .<List<String>>map(policy -> policy.getContent() == null
                        ? new ArrayList<String>()
                        : new ArrayList<String>(policy.getContent()))
                .toSingle(new ArrayList<String>());
    }

    /**
     * Replaces the addresses of the web filter list of the given sub type, keeping its properties;
     * the list is created when the device has none of that sub type.
     */
    public Completable saveUrlList(final int subType, List<String> urls) {
        final List<String> content = new ArrayList<>(urls);
        return loadPolicyList().flatMapCompletable(policies -> {
            final PolicyModel policy = findUrlPolicy(policies, subType);
            return policy == null
                    ? applyPolicy(new CPolicyModel<Void>(POLICY_WEB_FILTER, subType, null, content, null, 0))
                    : replacePolicy(policy, policy.getProperties(), content);
        });
    }

    /**
     * The category codes the browsing classification policy prohibits; empty without the policy.
     */
    public Single<List<Integer>> loadProhibitedCategories() {
        return loadPolicy(POLICY_BROWSING_CLASSIFICATION)
                .map(policy -> {
                    final List<Integer> codes = new ArrayList<>();
                    final BrowsingClassificationPolicyModel model = policy.getProps(BrowsingClassificationPolicyModel.class);
                    if (model != null && model.prohibitedCategoryCodes != null) {
                        for (int code : model.prohibitedCategoryCodes) {
                            codes.add(code);
                        }
                    }
                    return codes;
                })
                .toSingle(new ArrayList<Integer>());
    }

    /**
     * Sets the prohibited category codes; the policy's other properties stay, and the policy is
     * created when the device has none.
     */
    public Completable saveProhibitedCategories(Collection<Integer> codes) {
        final JSONArray prohibited = new JSONArray(codes);
        return loadPolicyList().flatMapCompletable(policies -> {
            for (PolicyModel policy : policies) {
                if (policy.getType() == POLICY_BROWSING_CLASSIFICATION) {
                    final String properties = policy.getProperties();
                    final JSONObject json = properties == null || properties.isEmpty()
                            ? new JSONObject()
                            : new JSONObject(properties);
                    json.put("Prohibited", prohibited);
                    return replacePolicy(policy, json.toString(), policy.getContent());
                }
            }
            return applyPolicy(new CPolicyModel<>(POLICY_BROWSING_CLASSIFICATION,
                    new JSONObject().put("Prohibited", prohibited).toString()));
        });
    }

    // Commands

    /**
     * Locks the device for the given minutes; the command carries the duration in seconds.
     */
    public Completable runDeviceCommand(int minutes) {
        return rxServiceProvider.setTimeout(device, minutes * 60);
    }

    /**
     * Adds the given minutes to the device's time; the command carries them in seconds.
     */
    public Completable runDeviceCommandQuietly(int minutes) {
        return rxServiceProvider.extendTime(device, minutes * 60);
    }

    public static class DeviceSettingsViewModelFactory implements ViewModelProvider.Factory {
        private final Application application;
        private final DeviceModel device;

        public DeviceSettingsViewModelFactory(Application application, DeviceModel device) {
            this.application = application;
            this.device = device;
        }

        @NonNull
        @Override
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            return (T) new DeviceSettingsViewModel(application, device);
        }
    }
}
