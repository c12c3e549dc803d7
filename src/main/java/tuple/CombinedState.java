package tuple;

import java.util.Objects;

/**
 * Three values taken together, such as the results of three zipped requests.
 */
public final class CombinedState<A, B, C> {
    private final A first;
    private final B second;
    private final C third;

    private CombinedState(A first, B second, C third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    public static <A, B, C> CombinedState<A, B, C> of(A first, B second, C third) {
        return new CombinedState<>(first, second, third);
    }

    public A first() {
        return first;
    }

    public B second() {
        return second;
    }

    public C third() {
        return third;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof CombinedState)) return false;
        CombinedState<?, ?, ?> other = (CombinedState<?, ?, ?>) o;
        return Objects.equals(first, other.first) && Objects.equals(second, other.second) && Objects.equals(third, other.third);
    }

    @Override
    public int hashCode() {
        return Objects.hash(first, second, third);
    }

    @Override
    public String toString() {
        return "(" + first + ", " + second + ", " + third + ")";
    }
}
