/*
 * Wraps a collection in a read-only view and offers chained filter, map and limit steps. Each step
 * builds a new ArrayList and wraps it in a fresh FluentCollection, so a step never modifies an
 * earlier one. ValueMapper supplies the per-item function, and toList ends a chain with an
 * unmodifiable copy.
 */
package app.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class FluentCollection implements Iterable {
    private final Collection items;

    FluentCollection(Collection items) {
        // This is a view, not a copy, so later changes to the caller's collection show through.
        this.items = Collections.unmodifiableCollection(items);
    }

    public static FluentCollection of(Collection items) {
        return new FluentCollection(items);
    }

    public FluentCollection filter(ValueMapper mapper) {
        Collection result = new ArrayList();

        for (Object item : items) {
            // The mapper must return a Boolean. A null result throws NullPointerException on
            // unboxing, and any other type fails the cast.
            if ((Boolean)mapper.apply(item)) {
                result.add(item);
            }
        }

        return of(result);
    }

    public FluentCollection map(ValueMapper mapper) {
        List result = new ArrayList(items.size());

        for (Object item : items) {
            result.add(mapper.apply(item));
        }

        return of(result);
    }

    @Override
    public Iterator iterator() {
        return items.iterator();
    }

    public FluentCollection limit(int limit) {
        Collection result = new ArrayList();

        Iterator iterator = items.iterator();
        int counter = 0;

        // hasNext is tested first, so the counter only advances while an item remains. With limit
        // 2 over [a, b, c], counters 0 and 1 pass and 2 stops, giving [a, b]. A limit of zero or
        // less gives an empty result.
        while(iterator.hasNext() && counter++ < limit) {
            result.add(iterator.next());
        }

        return FluentCollection.of(result);
    }

    public List toList() {
        // Copies the items, so the returned list stays fixed even if the underlying collection
        // later changes.
        List result = new ArrayList(items.size());
        result.addAll(items);
        return Collections.unmodifiableList(result);
    }
}
