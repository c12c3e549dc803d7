/*
 * Contract for hosts that turn policy-disabled errors into a feature dialog.
 */
package com.jalvivex.mobivement.ui.childmanagement;

public interface DevicePolicyErrorHandler {

    boolean handlePolicyError(Throwable throwable, int featureNameResId);

    void showPolicyErrorDialog(int featureNameResId);
}
