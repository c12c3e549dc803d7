package primitives;

/**
 * Makes one kind of primitive out of a set of keyed primitives.
 */
public interface KeyManager {

    Object getPrimitive(PrimitiveSet primitives);

    Class getPrimitiveClass();

    Class getKeyClass();
}
