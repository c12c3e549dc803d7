package lockdown;

/**
 * The system parts a lockdown page or menu asks to hide or block while it is shown.
 */
public interface LockdownSettings {

    boolean isHideStatusBar();

    boolean isHideNavigationBar();

    boolean isHideSystemBar();

    boolean isBlockMultiWindow();

    boolean isBlockTaskManager();
}
