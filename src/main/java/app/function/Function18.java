package app.function;

import lang.FunctionBase;

/**
 * Declares no method of its own; only the FunctionBase supertype applies.
 */
public interface Function18 extends FunctionBase {
}
