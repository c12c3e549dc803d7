/*
 * Lombok @Data value carrying the device to license plus two device counts.
 */
package com.jalvivex.mobivement.ui.childdevices;

import com.jalvivex.core.model.DeviceModel;

import lombok.Data;

@Data
public class PurchaseLicenseNavigationCommand {
    private final DeviceModel deviceToPurchaseLicense;
    private final int childDeviceCount;
    private final int renewableGroupLicensesCount;
}
