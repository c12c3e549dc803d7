/*
 * Hands a ClassificationModel on for delivery, with a ResultCallback given for the outcome.
 */
package app.command;

import com.jalvivex.core.model.ClassificationModel;

public interface ClassificationSink {
    void deliver(ClassificationModel model, ResultCallback callback);
}
