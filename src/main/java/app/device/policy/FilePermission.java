/*
 * Lists four Unix permission modes as Java octal literals, for example 0660 equals decimal 432,
 * which FilePermissionSetter applies.
 */
package app.device.policy;

/**
 * File permission modes used by {@link FilePermissionSetter}.
 */
public enum FilePermission {
    RWXU_RWXG_XO(0771),
    RWU_RWG_RWO(0666),
    RWU_RWG(0660),
    RWXU_RWXG_RXO(0775);

    private int octal;

    FilePermission(int octal) {
        this.octal = octal;
    }

    public int getPermission() {
        return octal;
    }

    @Override
    public String toString() {
        return name();
    }
}
