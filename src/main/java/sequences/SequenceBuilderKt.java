/*
 * Builds sequences whose elements come from a coroutine block: each iterator is a BuilderIterator
 * whose first step is a coroutine created from the block.
 */
package sequences;

import app.function.Function2;

import checks.ParameterChecks;

import coroutines.CoroutineSupport;

import java.util.Iterator;

abstract class SequenceBuilderKt {
    public static Sequence buildSequence(final Function2 sequenceBuilder) {
        ParameterChecks.checkNotNull(sequenceBuilder, "block");
        // iterator() calls buildIterator anew, so each iteration runs the block again from the
        // start.
        return new Sequence() {
            @Override
            public Iterator iterator() {
                return buildIterator(sequenceBuilder);
            }
        };
    }

    public static Iterator buildIterator(Function2 sequenceBuilder) {
        ParameterChecks.checkNotNull(sequenceBuilder, "block");
        BuilderIterator iterator = new BuilderIterator();
        Object sequenceBuilderCoroutine = CoroutineSupport.createCoroutine(sequenceBuilder, iterator, iterator);
        iterator.setNextStep(sequenceBuilderCoroutine);
        return iterator;
    }
}
