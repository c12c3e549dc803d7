/*
 * Turns a bare iterator into a Sequence and marks sequences as single-use by wrapping them in
 * OnceOnlySequence.
 */
package sequences;

import checks.ParameterChecks;

import java.util.Iterator;

abstract class SequenceWrapperKt extends SequenceBuilderBase {

    public static Sequence asSequence(final Iterator sequence) {
        ParameterChecks.checkNotNull(sequence, "<this>");
        return constrainOnce(new Sequence() {
            @Override
            public Iterator iterator() {
                // Every call returns the same iterator, hence the once-only wrapper.
                return sequence;
            }
        });
    }

    public static final Sequence constrainOnce(Sequence sequence) {
        ParameterChecks.checkNotNull(sequence, "<this>");
        // An already wrapped sequence is returned as is, avoiding a double wrapper.
        return sequence instanceof OnceOnlySequence ? sequence : (Sequence)(new OnceOnlySequence(sequence));
    }
}
