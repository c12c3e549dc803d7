package checks;

/**
 * Class checks that Guava's Preconditions lacks. ViewModel factories use them to refuse a
 * request for a class they cannot build.
 */
public final class Preconditions2 {

    private Preconditions2() {
    }

    /**
     * Throws IllegalArgumentException unless {@code requested} is {@code expected} itself.
     */
    public static void checkClass(Class<?> requested, Class<?> expected) {
        if (requested != expected) {
            throw new IllegalArgumentException("Unknown class " + requested + ", expected " + expected.getName());
        }
    }

    /**
     * Throws IllegalArgumentException unless an instance of {@code expected} can be returned
     * as {@code requested}.
     */
    public static void checkAssignable(Class<?> requested, Class<?> expected) {
        if (requested == null || !requested.isAssignableFrom(expected)) {
            throw new IllegalArgumentException("Class " + expected.getName() + " cannot be returned as " + requested);
        }
    }
}
