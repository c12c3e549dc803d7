/*
 * Base for sequence producers that can suspend: collect feeds a whole sequence through
 * yieldAllIterator and passes back only the suspension marker, mapping any other result to
 * NoValue.INSTANCE.
 */
package sequences;

import java.util.Iterator;

import coroutines.Continuation;
import coroutines.CoroutineSupport;
import common.NoValue;

public abstract class SequenceCollector {
    public abstract Object yieldAllIterator(Iterator iterator, Continuation continuation);

    public abstract Object yieldValue(Object value, Continuation continuation);

    public final Object collect(Sequence sequence, Continuation continuation) {
        Object result = this.yieldAllIterator(sequence.iterator(), continuation);
        return result == CoroutineSupport.suspendedMarker()? result : NoValue.INSTANCE;
    }
}
