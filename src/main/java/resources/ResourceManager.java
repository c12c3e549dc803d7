package resources;

/**
 * Resources that shared code draws with when it has nothing more specific.
 */
public interface ResourceManager {

    /**
     * @return the drawable shown for an item that has no icon of its own
     */
    int getDefaultIconResId();
}
