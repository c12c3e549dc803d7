package app.settings;

import java.io.Serializable;

/**
 * A value that can be stored using Java serialization.
 */
public interface StorableValue extends Serializable {
}
