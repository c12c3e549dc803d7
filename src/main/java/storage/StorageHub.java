package storage;

/**
 * The part of the store registry that the shared core reaches through its base component.
 */
public interface StorageHub {

    SettingsStore getStorage();
}
