/*
 * Wraps a list of child devices and counts them, in total and by license state.
 */
package com.jalvivex.core.model;

import java.util.List;

public class ChildDevicesModel {

    public final List<DeviceModel> childDevices;

    public ChildDevicesModel(List<DeviceModel> deviceModels) {
        childDevices = deviceModels;
    }

    public int count() {
        return childDevices.size();
    }

    /**
     * Counts devices that are licensed and not expired, whereas renewableLicensedDevicesCount also
     * counts expired licenses; for one licensed-valid, one licensed-expired and one unlicensed
     * device these give 1 and 2.
     */
    public int licensedDevicesCount() {
        int count = 0;
        for (DeviceModel device : childDevices) {
            if (device.isLicensed() && !device.isLicenseExpired())
                count++;
        }
        return count;
    }

    public int renewableLicensedDevicesCount() {
        int count = 0;
        for (DeviceModel device : childDevices) {
            if (device.isLicensed())
                count++;
        }
        return count;
    }



}
