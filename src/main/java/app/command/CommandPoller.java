package app.command;

/**
 * Takes no model. The poll outcome is delivered through the callback.
 */
public interface CommandPoller {
    void poll(ResultCallback callback);
}
