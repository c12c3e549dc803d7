/*
 * Sends a single PaymentModel, with a ResultCallback for the outcome.
 */
package app.command;

import com.jalvivex.core.model.PaymentModel;

public interface PaymentSink {
    void sendPayment(PaymentModel model, ResultCallback callback);
}
