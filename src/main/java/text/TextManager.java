package text;

/**
 * Texts the app shows outside its own screens: system dialogs (device admin), notifications,
 * toasts and error messages.
 */
public interface TextManager {

    /**
     * The app's protection text, also used as the device admin explanation.
     */
    String getText();

    String getAppName();

    /**
     * Explanation shown when device admin is requested during the setup wizard.
     */
    String getDeviceAdminDescription();

    /**
     * Explanation shown when device admin is requested again after it was turned off.
     */
    String getDeviceAdminExplanation();

    /**
     * Warning the system shows before device admin is turned off.
     */
    String getDisableAdminWarning();

    String getNoInternetText();

    String getPasswordTitle();

    String getPasswordMessage();

    /**
     * Message for failures whose own text is not shown to the user.
     */
    String getGenericMessage();
}
