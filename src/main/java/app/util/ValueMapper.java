package app.util;

/**
 * Untyped mapping function. FluentCollection.filter expects it to return a Boolean.
 */
public interface ValueMapper {
    Object apply(Object object);
}
