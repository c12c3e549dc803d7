/*
 * Returns production as the operation mode on every call, with no other branch.
 */
package com.jalvivex.mobivement.purchase;

import app.common.Types.OperationMode;

public abstract class PurchaseConfig {
    public static OperationMode getOperationMode() {
        return OperationMode.OPERATION_MODE_PRODUCTION;
    }
}
