/*
 * Marker interface extending kotlin.Function, with no methods of its own.
 */
package app.function;

import kotlin.Function;

public interface Function9 extends Function {
}
