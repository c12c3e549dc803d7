package app.function;

import kotlin.Function;

/**
 * A supplier of values.
 */
public interface ValueSupplier extends Function {
    /**
     * Takes no argument and returns Object, so callers cast the result.
     */
    Object supply();
}
