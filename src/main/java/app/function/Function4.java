package app.function;

import kotlin.Function;

/**
 * A function that takes four arguments.
 *
 * @param <A1> The type of the first argument.
 * @param <A2> The type of the second argument.
 * @param <A3> The type of the third argument.
 * @param <A4> The type of the fourth argument.
 * @param <R> The type of the result.
 */
@FunctionalInterface
public interface Function4<A1, A2, A3, A4, R> extends Function {
    /**
     * Named apply like Function3; the arguments arrive in declared order.
     */
    R apply(A1 a1, A2 a2, A3 a3, A4 a4);
}
