package app.result;

import java.util.NoSuchElementException;

/**
 * A value that may be missing, such as a policy that is not set or a lookup that failed.
 * {@link #success(Object)} is {@link #of(Object)}; isSuccess and hasValue are isPresent, and
 * getValue is get.
 */
public final class Result<T> {

    private static final Result<?> EMPTY = new Result<>(null);

    private final T value;

    private Result(T value) {
        this.value = value;
    }

    /**
     * Throws NullPointerException for a null value; use {@link #empty()} for no value.
     */
    public static <T> Result<T> of(T value) {
        if (value == null) {
            throw new NullPointerException("value is null");
        }
        return new Result<>(value);
    }

    public static <T> Result<T> success(T value) {
        return of(value);
    }

    @SuppressWarnings("unchecked")
    public static <T> Result<T> empty() {
        return (Result<T>) EMPTY;
    }

    public boolean isPresent() {
        return value != null;
    }

    public boolean hasValue() {
        return isPresent();
    }

    public boolean isSuccess() {
        return isPresent();
    }

    /**
     * Throws NoSuchElementException when there is no value.
     */
    public T get() {
        if (value == null) {
            throw new NoSuchElementException("No value present");
        }
        return value;
    }

    public T getValue() {
        return get();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Result && java.util.Objects.equals(value, ((Result<?>) o).value);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hashCode(value);
    }

    @Override
    public String toString() {
        return value == null ? "Result.empty" : "Result[" + value + "]";
    }
}
