package app.function;

import kotlin.Function;

/**
 * A function that takes two arguments.
 *
 * @param <A1> The type of the first argument.
 * @param <A2> The type of the second argument.
 * @param <R> The type of the result.
 */
@FunctionalInterface
public interface Function2<A1, A2, R> extends Function {
    /**
     * Named invoke like Function1; Function3 and above use apply.
     */
    R invoke(A1 a1, A2 a2);
}
