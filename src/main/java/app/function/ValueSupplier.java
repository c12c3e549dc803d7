package app.function;

import lang.FunctionBase;

/**
 * A supplier of values.
 */
public interface ValueSupplier extends FunctionBase {
    /**
     * Takes no argument and returns Object, so callers cast the result.
     */
    Object supply();
}
