/*
 * Reacts to the result of loading the product catalog on the purchase screen. Each callback is
 * posted to the UI thread, does nothing once the activity is no longer available, and otherwise
 * hides the progress indicator, which also lets input through again.
 */
package com.jalvivex.mobivement.purchase;

class CatalogErrorListener implements PurchaseCallback {
    final PurchaseActivity activity;

    CatalogErrorListener(PurchaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(String token, String message) {
        activity.runOnUiThread(() -> {
            if (!activity.isAvailable()) return;

            // A catalog error turns off every option button. It then shows an error dialog whose
            // OK button finishes the activity. Success turns the buttons back on.
            activity.optionsView.setEnabled(false);
            activity.showError(message, Boolean.TRUE);
            activity.showProgress(false);
        });
    }

    @Override
    public void onSuccess() {
        activity.runOnUiThread(() -> {
            if (!activity.isAvailable()) return;

            activity.optionsView.setEnabled(true);
            activity.showProgress(false);
        });
    }

    @Override
    public void cancel() {
        activity.runOnUiThread(() -> {
            if (!activity.isAvailable()) return;

            activity.showProgress(false);
        });
    }
}
