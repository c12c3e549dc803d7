package app.function;

import kotlin.Function;

/**
 * A function that takes three arguments.
 *
 * @param <A1> The type of the first argument.
 * @param <A2> The type of the second argument.
 * @param <A3> The type of the third argument.
 * @param <R> The type of the result.
 */
@FunctionalInterface
public interface Function3<A1, A2, A3, R> extends Function {
    /**
     * Named apply, unlike invoke in Function1 and Function2.
     */
    R apply(A1 a1, A2 a2, A3 a3);
}
