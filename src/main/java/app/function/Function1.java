package app.function;

import kotlin.Function;

/**
 * A function that takes one argument.
 *
 * @param <A1> The type of the first argument.
 * @param <R> The type of the result.
 */
@FunctionalInterface
public interface Function1<A1, R> extends Function {
    /**
     * Named invoke here and in Function2; Function3 and above use apply.
     */
    R invoke(A1 a1);
}
