package util;

/**
 * A single-method callback that receives one value.
 */
public interface Callback<T> {
    void invoke(T value);
}
