/*
 * Reads the device's stored policies to build what the child home screen lists: apps under a
 * restriction and contacts that can be called. getRestrictedApps joins launchable apps with their
 * policy states. getContacts and hasAnyContact walk the same two sources: the dashboard contacts
 * policy, and each call policy that passes hasFlagsOneAndFour. Both return nothing when
 * isFeatureAvailable is false. Parse failures are logged and skipped, so one bad policy does not
 * hide the others.
 */
package com.jalvivex.mobivement.ui.childhome;

import javax.inject.Inject;
import app.remote.ComplianceProvider;
import app.contacts.ContactsManager;
import app.device.policy.InstalledAppManager;
import app.device.policy.TelephonyInfo;
import app.policy.vanilla.LockdownMenuItem;
import app.core2.AppLogger;
import app.settings.EditableSettingsStorage;

import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;

import com.jalvivex.core.model.ApplicationWithIcon;
import com.jalvivex.core.model.PolicyModel;
import com.jalvivex.core.model.StateAwareApplicationModel;
import com.jalvivex.mobivement.calls.CallPolicy;

import dashboard.PolicyParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

public class ChildHomeDataSource {

    private final InstalledAppManager appRepository;
    private final EditableSettingsStorage settings;
    private final TelephonyInfo accessChecker;
    private final ContactsManager contactsManager;
    private final ComplianceProvider complianceProvider;
    private final AppLogger logger;

    /**
     * All dependencies arrive through this injected constructor and the class keeps no other
     * state, so each call reads the current device state afresh.
     */
    @Inject
    public ChildHomeDataSource(
            InstalledAppManager appRepository,
            EditableSettingsStorage settings,
            TelephonyInfo accessChecker,
            ContactsManager contactsManager,
            ComplianceProvider complianceProvider,
            AppLogger logger
    ) {
        this.appRepository = appRepository;
        this.settings = settings;
        this.accessChecker = accessChecker;
        this.contactsManager = contactsManager;
        this.complianceProvider = complianceProvider;
        this.logger = logger;
    }

    /**
     * Builds state models from the launchable apps and the current policies. It then drops apps in
     * the plain allowed state and any model whose bundle id matches no launchable app, and sorts
     * the rest by the apps' own compareTo. If two apps share a bundle id, the later one in the
     * list takes the map slot.
     */
    List<AppRestrictionAdapter.AppEntry> getRestrictedApps() {
        List<ApplicationWithIcon> applications = appRepository.getLaunchableApps();
        List<StateAwareApplicationModel> models = StateAwareApplicationModel.createList(new ArrayList<>(applications), settings.getDeviceState().getStatus().getPolicies());
        Map<String, ApplicationWithIcon> idToAppMap = new HashMap<>();
        for (ApplicationWithIcon appWithIcon : applications) {
            idToAppMap.put(appWithIcon.getBundleId(), appWithIcon);
        }
        List<AppRestrictionAdapter.AppEntry> result = new ArrayList<>();
        for (StateAwareApplicationModel model : models) {
            if (model.getState() instanceof StateAwareApplicationModel.AllowedAppState) continue;
            ApplicationWithIcon appWithIcon = idToAppMap.get(model.getBundleId());
            if (appWithIcon != null) {
                result.add(new AppRestrictionAdapter.AppEntry(appWithIcon, model.getState()));
            }
        }
        Collections.sort(result, (o1, o2) -> o1.app.compareTo(o2.app));
        return result;
    }

    /**
     * Keys the map by normalized number, so each number appears only once. Dashboard contacts are
     * added first with put, so a later dashboard item for the same number replaces an earlier one.
     * addContact skips numbers already present, so dashboard entries win over call-policy ones.
     * Avatars are looked up by each item's payload after merging. The final sort compares titles
     * ignoring case, and since Collections.sort is stable, equal titles keep their insertion
     * order.
     */
    List<LockdownMenuItem> getContacts() {
        if (!isFeatureAvailable()) {
            return Collections.emptyList();
        }
        Map<String, LockdownMenuItem> items = new LinkedHashMap<>();
        for (LockdownMenuItem item : getDashboardContacts()) {
            String number = normalizeNumber(item.getPayload());
            // Only dashboard items with action 30, the same action addContact assigns, and a
            // non-empty normalized number are kept.
            if (item.getAction() == 30 && !TextUtils.isEmpty(number)) {
                items.put(number, item);
            }
        }
        for (PolicyModel policy : getCallPolicies()) {
            // The try covers a single policy, so a failure skips only that policy's numbers.
            try {
                CallPolicy callPolicy = new CallPolicy(policy);
                if (!callPolicy.hasFlagsOneAndFour()) continue;
                for (String number : (List<String>) callPolicy.incomingNumbers) {
                    addContact(items, callPolicy, number);
                }
            } catch (Exception e) {
                logger.logInfo("Cannot parse configured call whitelist: %s", e.getMessage());
            }
        }
        List<LockdownMenuItem> result = new ArrayList<>(items.values());
        for (LockdownMenuItem item : result) {
            item.setIcon(contactsManager.getContactAvatar(item.getPayload()));
        }
        Collections.sort(result, (o1, o2) -> o1.getTitle().compareToIgnoreCase(o2.getTitle()));
        return result;
    }

    /**
     * Applies the same filters as getContacts but returns at the first usable number, with no name
     * lookups, avatars or item building.
     */
    boolean hasAnyContact() {
        if (!isFeatureAvailable()) {
            return false;
        }

        for (LockdownMenuItem item : getDashboardContacts()) {
            if (item.getAction() == 30
                    && !TextUtils.isEmpty(normalizeNumber(item.getPayload()))) {
                return true;
            }
        }

        for (PolicyModel policy : getCallPolicies()) {
            try {
                CallPolicy callPolicy = new CallPolicy(policy);
                if (!callPolicy.hasFlagsOneAndFour()) continue;
                for (String number : (List<String>) callPolicy.incomingNumbers) {
                    if (!TextUtils.isEmpty(normalizeNumber(number))) {
                        return true;
                    }
                }
            } catch (Exception e) {
                logger.logInfo("Cannot parse configured call whitelist: %s", e.getMessage());
            }
        }
        return false;
    }

    /**
     * Both conditions must hold: the device is voice-capable and compliance is not required.
     */
    private boolean isFeatureAvailable() {
        return accessChecker.isVoiceCapable() && !complianceProvider.isComplianceRequired();
    }

    private List<PolicyModel> getCallPolicies() {
        // Call whitelist policies.
        return settings.getDeviceState().getStatus().getPolicyList(30);
    }

    /**
     * A parse failure yields an empty list, so numbers from call policies still count.
     */
    private List<LockdownMenuItem> getDashboardContacts() {
        // Dashboard contacts policy.
        PolicyModel contactPolicy = settings.getDeviceState().getStatus()
                .getPolicy(120);
        try {
            return PolicyParser.parseContacts(contactPolicy, logger);
        } catch (JSONException e) {
            logger.logInfo("Cannot parse configured dashboard contacts: %s", e.getMessage());
            return Collections.emptyList();
        }
    }

    /**
     * Skips numbers that normalize to empty or are already present. A failed name lookup is
     * logged, and the raw number becomes the title, just as when the lookup returns an empty name.
     * The item's payload keeps the number as given, while the map key is the normalized form; the
     * screen-time flag comes from the policy.
     */
    private void addContact(Map<String, LockdownMenuItem> contacts, CallPolicy policy, String number) {
        String normalized = normalizeNumber(number);
        if (TextUtils.isEmpty(normalized) || contacts.containsKey(normalized)) {
            return;
        }

        String name = null;
        try {
            name = contactsManager.lookupContactName(number);
        } catch (RuntimeException e) {
            logger.logInfo("Cannot load configured contact name: %s", e.getMessage());
        }
        contacts.put(
                normalized,
                new LockdownMenuItem(
                        TextUtils.isEmpty(name) ? number : name,
                        30,
                        number,
                        policy.getObeyScreenTime(),
                        false
                )
        );
    }

    /**
     * Null becomes an empty string, which callers treat as no number, so null payloads are skipped
     * rather than passed to PhoneNumberUtils.
     */
    private String normalizeNumber(String number) {
        return number == null ? "" : PhoneNumberUtils.normalizeNumber(number);
    }
}
