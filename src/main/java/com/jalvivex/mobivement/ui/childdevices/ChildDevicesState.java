package com.jalvivex.mobivement.ui.childdevices;

import com.jalvivex.core.model.ChildDevicesModel;
import com.jalvivex.core.model.DeviceModel;

import lombok.Value;
import lombok.With;
import lombok.experimental.NonFinal;

@Value
@NonFinal
@With
public class ChildDevicesState {
    boolean loading;
    ChildDevicesModel childDevices;
    boolean loadFailed;

    /**
     * True only for two or more children. A state without childDevices throws here.
     */
    public boolean hasMultipleChildren() {
        return childDevices.count() > 1;
    }

    /**
     * The account can take more children while it has no devices yet, or one of them is in its
     * trial or holds a licence that has not expired; otherwise a licence has to be bought first.
     */
    public boolean isAccountActive() {
        if (childDevices == null || childDevices.count() == 0) {
            return true;
        }
        for (DeviceModel device : childDevices.childDevices) {
            if (device.isInTrial() || (device.isLicensed() && !device.isLicenseExpired())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public String toString() {
        // The printed name differs from the class name.
        return "DeviceListModel(isLoading=" + isLoading() + ", childDevices=" + getChildDevices()
                + ", loadFailed=" + isLoadFailed() + ")";
    }
}
