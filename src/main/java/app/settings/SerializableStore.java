package app.settings;

/**
 * A store of serializable values.
 */
public interface SerializableStore {

    /**
     * Stores a Serializable value
     * @param key the key of the value
     * @param value the value
     */
    void put(int key, StorableValue value);

    /**
     * Retrieves a Serializable value
     * @param key the key of the value to retrieve
     */
    StorableValue get2(int key);
}
