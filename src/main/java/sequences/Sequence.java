/*
 * Contract for anything that supplies an iterator over its elements.
 */
package sequences;

import java.util.Iterator;

public interface Sequence {
    public Iterator iterator();
}
