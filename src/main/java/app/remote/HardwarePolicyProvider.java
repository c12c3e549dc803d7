package app.remote;

import android.os.Bundle;

import app.core2.AppLogger;
import notifications.NotificationListener;
import app.settings.SettingsStorage;

import com.jalvivex.core.model.PolicyModel;
import com.jalvivex.core.model.policymodel.HardwarePolicyModel;

import java.util.List;

import javax.inject.Provider;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Supplies the merged hardware restrictions built from the stored device status, and rebuilds them
 * on every notification it receives.
 */
public class HardwarePolicyProvider implements Provider<HardwarePolicyModel>, NotificationListener {
    private HardwarePolicyModel cachedPolicy;
    private final SettingsStorage session;
    private final AppLogger logger;

    public HardwarePolicyProvider(SettingsStorage session, AppLogger logger) {
        this.session = session;
        this.logger = logger;
    }

    /**
     * Merges all policies into one model. A boolean restriction ends up on if any policy turns it
     * on, and a missing key leaves the current value. Example: DisableCamera false in one policy
     * and true in another gives true; if no policy has the key, the model default stays.
     */
    private HardwarePolicyModel parsePolicies(List<PolicyModel> policyList) {
        HardwarePolicyModel policies = new HardwarePolicyModel();

        // Each policy is parsed on its own. A body that is not valid JSON loses only that policy;
        // the others still merge.
        for (PolicyModel policy : policyList) {
            String properties = policy.getProperties();
            try {
                JSONObject json = new JSONObject(properties);

                if (json.has("DisableCamera")) {
                    // has() only checks that the key exists. getBoolean still throws if the value
                    // is neither a boolean nor a "true"/"false" string. Keys already merged from
                    // this policy stay, and its later keys are skipped.
                    policies.setDisableCamera(policies.isDisableCamera() || json.getBoolean("DisableCamera"));
                }
                if (json.has("DisableBluetooth")) {
                    policies.setDisableBluetooth(policies.isDisableBluetooth() || json.getBoolean("DisableBluetooth"));
                }
                if (json.has("DisableMicrophone")) {
                    policies.setDisableMicrophone(policies.isDisableMicrophone() || json.getBoolean("DisableMicrophone"));
                }
                if (json.has("DisableWiFi")) {
                    policies.setDisableWiFi(policies.isDisableWiFi() || json.getBoolean("DisableWiFi"));
                }
                //check if the policy property is exist
                if (json.has("GpsState")) {
                    // GpsState is an int, not a flag. The highest value seen wins, including the
                    // model's starting value. Example: policies with 0, 2 and 1 give 2.
                    policies.setGpsState(Math.max(policies.getGpsState(), json.getInt("GpsState")));
                }
                //check if the policy property is exist
                if (json.has("DisableAndroidBeam")) {
                    policies.setDisableAndroidBeam(policies.isDisableAndroidBeam() || json.getBoolean("DisableAndroidBeam"));
                }
                //check if the policy property is exist
                if (json.has("DisableAudioRecord")) {
                    policies.setDisableAudioRecord(policies.isDisableAudioRecord() || json.getBoolean("DisableAudioRecord"));
                }
                //check if the policy property is exist
                if (json.has("DisableFactoryReset")) {
                    policies.setDisableFactoryReset(policies.isDisableFactoryReset() || json.getBoolean("DisableFactoryReset"));
                }
                //check if the policy property is exist
                if (json.has("DisablePowerOff")) {
                    policies.setDisablePowerOff(policies.isDisablePowerOff() || json.getBoolean("DisablePowerOff"));
                }
                //check if the policy property is exist
                if (json.has("DisableSDCardWrite")) {
                    policies.setDisableSDCardWrite(policies.isDisableSDCardWrite() || json.getBoolean("DisableSDCardWrite"));
                }
                //check if the policy property is exist
                if (json.has("DisableSettingsChanges")) {
                    policies.setDisableSettingsChanges(policies.isDisableSettingsChanges() || json.getBoolean("DisableSettingsChanges"));
                }
                //check if the policy property is exist
                if (json.has("DisableVideoRecord")) {
                    policies.setDisableVideoRecord(policies.isDisableVideoRecord() || json.getBoolean("DisableVideoRecord"));
                }
                //check if the policy property is exist
                if (json.has("DisableVpn")) {
                    policies.setDisableVpn(policies.isDisableVpn() || json.getBoolean("DisableVpn"));
                }
                //check if the policy property is exist
                if (json.has("DisableNonMarketApps")) {
                    policies.setDisableNonMarketApps(policies.isDisableNonMarketApps() || json.getBoolean("DisableNonMarketApps"));
                }
                //check if the policy property is exist
                if (json.has("DisableBluetoothTeathering")) {
                    policies.setDisableBluetoothTeathering(policies.isDisableBluetoothTeathering() || json.getBoolean("DisableBluetoothTeathering"));
                }
                //check if the policy property is exist
                if (json.has("DisableTeathering")) {
                    policies.setDisableTeathering(policies.isDisableTeathering() || json.getBoolean("DisableTeathering"));
                }
                //check if the policy property is exist
                if (json.has("DisableUsbDebugging")) {
                    policies.setDisableUsbDebugging(policies.isDisableUsbDebugging() || json.getBoolean("DisableUsbDebugging"));
                }
                //check if the policy property is exist
                if (json.has("DisableWiFiTeathering")) {
                    policies.setDisableWiFiTeathering(policies.isDisableWiFiTeathering() || json.getBoolean("DisableWiFiTeathering"));
                }
                //check if the policy property is exist
                if (json.has("DisableClipboard")) {
                    policies.setDisableClipboard(policies.isDisableClipboard() || json.getBoolean("DisableClipboard"));
                }
                //check if the policy property is exist
                if (json.has("DisableClipboardShare")) {
                    policies.setDisableClipboardShare(policies.isDisableClipboardShare() || json.getBoolean("DisableClipboardShare"));
                }
                //check if the policy property is exist
                if (json.has("DisableOTAUpgrade")) {
                    policies.setDisableOTAUpgrade(policies.isDisableOTAUpgrade() || json.getBoolean("DisableOTAUpgrade"));
                }
                //check if the policy property is exist
                if (json.has("DisableSBeam")) {
                    policies.setDisableSBeam(policies.isDisableSBeam() || json.getBoolean("DisableSBeam"));
                }
                //check if the policy property is exist
                if (json.has("DisableSVoice")) {
                    policies.setDisableSVoice(policies.isDisableSVoice() || json.getBoolean("DisableSVoice"));
                }
                //check if the policy property is exist
                if (json.has("DisableBackgroundData")) {
                    policies.setDisableBackgroundData(policies.isDisableBackgroundData() || json.getBoolean("DisableBackgroundData"));
                }
                //check if the policy property is exist
                if (json.has("DisableUsbHostStorage")) {
                    policies.setDisableUsbHostStorage(policies.isDisableUsbHostStorage() || json.getBoolean("DisableUsbHostStorage"));
                }
                if (json.has("DisableAppInstallation")) {
                    policies.setDisableAppInstallation(policies.isDisableAppInstallation() || json.getBoolean("DisableAppInstallation"));
                }
                if (json.has("DisableAppUninstallation")) {
                    policies.setDisableAppUninstallation(policies.isDisableAppUninstallation() || json.getBoolean("DisableAppUninstallation"));
                }
                if (json.has("DisableMultiUser")) {
                    policies.setDisableMultiUser(policies.isDisableMultiUser() || json.getBoolean("DisableMultiUser"));
                }
                if (json.has("DisableSafeMode")) {
                    policies.setDisableSafeMode(policies.isDisableSafeMode() || json.getBoolean("DisableSafeMode"));
                }
                if (json.has("DisableMultiWindow")) {
                    policies.setDisableMultiWindow(policies.isDisableMultiWindow() || json.getBoolean("DisableMultiWindow"));
                }
            } catch (JSONException e) {
                // The error is logged for this policy only, and the loop moves on to the next
                // policy.
                logger.logError("Cannot apply time Sync policy", e);
            }
        }

        // An empty list gives a fresh model with every default untouched.
        return policies;
    }

    /**
     * Reads the policies of type 10160 from the stored status and replaces the cache with their
     * merged result.
     */
    private void refreshPolicy() {
        List<PolicyModel> policyList = session.getDeviceState().getStatus().getPolicyList(10160);
        if (policyList.isEmpty()) {
            cachedPolicy = new HardwarePolicyModel();
        }
        cachedPolicy = parsePolicies(policyList);
    }

    @Override
    public HardwarePolicyModel get() {
        // The field starts as null and parsePolicies never returns null. The stored status is
        // read on the first call if onNotification has not run yet.
        if (cachedPolicy == null) {
            refreshPolicy();
        }

        return cachedPolicy;
    }

    /**
     * Every notification triggers a full re-read, whatever its name or bundle.
     */
    @Override
    public void onNotification(String name, Bundle bundle) {
        refreshPolicy();
    }
}
