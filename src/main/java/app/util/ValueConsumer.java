/*
 * Callback that accepts one untyped value and returns nothing.
 */
package app.util;

public interface ValueConsumer {
    void accept(Object object);
}
