package com.jalvivex.mobivement.ui.childdevices;

import com.jalvivex.core.model.ChildDevicesModel;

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

    @Override
    public String toString() {
        // The printed name differs from the class name.
        return "DeviceListModel(isLoading=" + isLoading() + ", childDevices=" + getChildDevices()
                + ", loadFailed=" + isLoadFailed() + ")";
    }
}
