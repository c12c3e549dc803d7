package status;

/**
 * Notifications about the device's status report (check-in).
 */
public final class DeviceStatusNotifications {
    /**
     * Asks for a check-in now: the device sends its status and stores the answer.
     */
    public static final String UPDATE_DEVICE_STATUS = DeviceStatusNotifications.class.getCanonicalName() + ".UPDATE_DEVICE_STATUS";

    private DeviceStatusNotifications() {
    }
}
