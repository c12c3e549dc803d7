/*
 * Wraps an int array read by index; an index out of range throws ArrayIndexOutOfBoundsException.
 */
package app.dayLimit;

public class IntArrayLookup {

    private final int[] values;

    public IntArrayLookup(int[] values) {
        this.values = values;
    }

    public int get(int index) {
        return values[index];
    }
}
