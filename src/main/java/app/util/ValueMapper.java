package app.util;

/**
 * Mapping function from T to R. FluentCollection.filter expects it to return a Boolean.
 */
public interface ValueMapper<T, R> {
    R apply(T object);
}
