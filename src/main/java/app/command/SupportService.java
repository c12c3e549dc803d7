package app.command;

import com.jalvivex.core.model.SupportModel;

/**
 * Sends one support request, with the outcome delivered through the callback.
 */
public interface SupportService {
    void submit(SupportModel model, ResultCallback callback);
}
