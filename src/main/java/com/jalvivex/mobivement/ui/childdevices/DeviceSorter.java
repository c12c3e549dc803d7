package com.jalvivex.mobivement.ui.childdevices;

import com.jalvivex.core.model.DeviceModel;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Static ordering rules for devices. needsAttention and the sort order share one ranking, so the
 * attention grouping and the sort always agree.
 */
abstract class DeviceSorter {
    /**
     * Derives a device's place in the sort order, most urgent first:
     * <ol>
     *   <li>protection turned off on Android</li>
     *   <li>no active license</li>
     *   <li>delayed check-in on Android</li>
     *   <li>everything fine</li>
     * </ol>
     */
    private static int sortRank(DeviceModel device) {
        if (device.isAndroid() && device.isProtectionDisabled()) {
            return 0;
        }
        // Uses the model's own isLicenseActive flag.
        if (!device.isLicenseActive()) {
            return 1;
        }
        if (device.isAndroid() && device.getCheckedInDate() > 0 && device.hasCheckInDelay()) {
            return 2;
        }
        return 3;
    }

    /**
     * Whether the device has a problem worth surfacing, i.e. any rank but the last.
     */
    static boolean needsAttention(DeviceModel device) {
        // Rank 3 is the only rank that counts as fine.
        return sortRank(device) < 3;
    }

    private static final Comparator<DeviceModel> DEVICE_ORDER = (first, second) -> {
        int firstRank = sortRank(first);
        int secondRank = sortRank(second);
        if (firstRank != secondRank) {
            return Integer.compare(firstRank, secondRank);
        }
        // Same rank: fall back to the devices' natural order.
        return first.compareTo(second);
    };

    /**
     * Sorts in place, so the list must be mutable. Collections.sort is stable.
     */
    static void sortDevices(List<DeviceModel> devices) {
        Collections.sort(devices, DEVICE_ORDER);
    }
}
