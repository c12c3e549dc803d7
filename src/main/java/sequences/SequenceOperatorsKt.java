/*
 * Static operations on Sequence. map wraps the sequence lazily in a TransformingSequence, and
 * asIterable adapts it to Iterable. toCollection drains an iterator into a destination, and
 * toMutableList and toList build on it.
 */
package sequences;

import app.function.Function1;

import checks.ParameterChecks;

import collections.ListHelpers;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

abstract class SequenceOperatorsKt extends SequenceHelpersBase {
    public static List toList(Sequence sequence) {
        ParameterChecks.checkNotNull(sequence, "<this>");
        // Items are copied into a new ArrayList first, then passed to ListHelpers.normalizeList.
        return ListHelpers.normalizeList(toMutableList(sequence));
    }

    public static Iterable asIterable(final Sequence sequence) {
        ParameterChecks.checkNotNull(sequence, "<this>");
        return new Iterable() {
            @Override
            public Iterator iterator() {
                // Each iteration asks the sequence for a new iterator, so whether it can repeat
                // depends on the sequence.
                return sequence.iterator();
            }
        };
    }

    public static Sequence map(Sequence sequence, Function1 transform) {
        ParameterChecks.checkNotNull(sequence, "<this>");
        ParameterChecks.checkNotNull(transform, "transform");
        // Nothing is evaluated here; the transform runs per element during iteration.
        return new TransformingSequence(sequence, transform);
    }

    public static final Collection toCollection(Sequence sequence, Collection destination) {
        ParameterChecks.checkNotNull(sequence, "<this>");
        ParameterChecks.checkNotNull(destination, "destination");

        Iterator iterator = sequence.iterator();

        // Consumes the iterator fully; an empty sequence leaves the destination unchanged, and the
        // same destination is returned.
        while(iterator.hasNext()) {
            Object item = iterator.next();
            destination.add(item);
        }

        return destination;
    }

    public static final List toMutableList(Sequence sequence) {
        ParameterChecks.checkNotNull(sequence, "<this>");
        return (List)toCollection(sequence, new ArrayList());
    }
}
