package app.function;

import kotlin.Function;

/**
 * A function that takes six arguments.
 *
 * @param <A1> The type of the first argument.
 * @param <A2> The type of the second argument.
 * @param <A3> The type of the third argument.
 * @param <A4> The type of the fourth argument.
 * @param <A5> The type of the fifth argument.
 * @param <A6> The type of the sixth argument.
 * @param <R> The type of the result.
 */
@FunctionalInterface
public interface Function6<A1, A2, A3, A4, A5, A6, R> extends Function {
    /**
     * Named apply like Function3 and Function4, with six arguments in declared order and one
     * result.
     */
    R apply(A1 a1, A2 a2, A3 a3, A4 a4, A5 a5, A6 a6);
}
