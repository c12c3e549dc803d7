/*
 * Lazy mapping sequence: each iterator wraps a fresh iterator of the source and applies the
 * transformer to each element as next() is called. Nothing is computed until iteration, and the
 * source is read again on each pass.
 */
package sequences;

import app.function.Function1;

import checks.ParameterChecks;

import java.util.Iterator;

public final class TransformingSequence implements Sequence {

    private final Sequence sequence;
    private final Function1 transformer;

    public TransformingSequence(Sequence sequence, Function1 transformer) {
        ParameterChecks.checkNotNull(sequence, "sequence");
        ParameterChecks.checkNotNull(transformer, "transformer");
        this.sequence = sequence;
        this.transformer = transformer;
    }

    /**
     * Static accessors that the anonymous iterator uses to reach the enclosing instance's fields.
     */
    public static final Sequence getSequence(TransformingSequence instance) {
        return instance.sequence;
    }

    public static final Function1 getTransformer(TransformingSequence instance) {
        return instance.transformer;
    }

    @Override
    public Iterator iterator() {
        return new Iterator() {
            private final Iterator delegate;

            @Override
            public boolean hasNext() {
                return delegate.hasNext();
            }

            @Override
            public Object next() {
                return getTransformer(TransformingSequence.this).invoke(delegate.next());
            }

            @Override
            public void remove() {
                // Removal is not supported; the mapped view is read-only.
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            }

            {
                // The instance initializer fetches the source iterator when iterator() creates
                // this object.
                delegate = TransformingSequence.getSequence(TransformingSequence.this).iterator();
            }
        };
    }
}
