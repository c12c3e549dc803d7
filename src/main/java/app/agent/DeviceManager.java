package app.agent;

import app.command.ResultCallback;

/**
 * The enrolled device's link with the server: check-ins, the protection state and the device's
 * removal.
 */
public interface DeviceManager {

    /**
     * Checks in now; force applies the answered policies even when their tokens were applied.
     */
    void updateStatus(boolean force);

    void handleUserMode();

    void lock();

    void unlock();

    void onPurchaseRecovered();

    void pushConfiguration(String configuration, ResultCallback<Void, String> callback);

    /**
     * Stops the check-ins and takes every policy off the device.
     */
    void reset();

    /**
     * reset, then forgets the enrolment: the device is no longer known to the server.
     */
    void resetDevice();
}
