package device.admin;

/**
 * Turns on the platform's device administration for the app.
 */
public interface AdminController {

    void enableAdmin();
}
