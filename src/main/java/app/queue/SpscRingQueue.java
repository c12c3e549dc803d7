package app.queue;

import app.concurrent.MessageQueue;

import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReferenceArray;

import app.util.CapacityUtils;

/**
 * A single-producer single-consumer queue backed by a power-of-two sized array.
 */
public final class SpscRingQueue extends AtomicReferenceArray implements MessageQueue
{

    private static final Integer lookaheadStep;

    static
    {
        lookaheadStep = Integer.getInteger("jctools.spsc.max.lookahead.step", 4096);
    }

    final int mask;
    final AtomicLong producerIndex;
    final AtomicLong consumerIndex;
    final int lookAhead;

    /**
     * Producer index up to which the slots are known to be free.
     */
    long producerLookAheadLimit;

    public SpscRingQueue(int capacity)
    {
        // The length is a power of two, so mask = length - 1 replaces modulo. With 16 slots, index
        // 17 & 15 gives slot 1.
        super(CapacityUtils.nextPowerOfTwo(capacity));
        this.mask = length() - 1;
        this.producerIndex = new AtomicLong();
        this.consumerIndex = new AtomicLong();
        // A quarter of the requested capacity, capped by the system property (default 4096).
        // Capacity 100 gives 25; below 4 it is 0, so each offer checks only its own slot.
        this.lookAhead = Math.min(capacity / 4, SpscRingQueue.lookaheadStep);
    }

    /**
     * The int cast keeps the low bits, which is all the mask needs.
     */
    int indexOf(long index)
    {
        return ((int) index) & mask;
    }

    int maskIndex(long index, int mask)
    {
        return (int) index & mask;
    }

    Object elementAt(int index)
    {
        return (Object) this.get(index);
    }

    @Override
    public void clear() {
        // Drains by polling until both a poll returns null and the indexes are equal.
        while (poll() != null || !isEmpty())
            continue;
    }

    void setConsumerIndex(long newValue)
    {
        consumerIndex.lazySet(newValue);
    }

    void setElement(int index, Object e)
    {
        this.lazySet(index, e);
    }

    void setProducerIndex(long newValue)
    {
        producerIndex.lazySet(newValue);
    }

    @Override
    public boolean isEmpty() {
        return producerIndex.get() == consumerIndex.get();
    }

    @Override
    public boolean offer(Object e) {
        if (e == null) {
            throw new NullPointerException("Null is not a valid element");
        }

        int mask = this.mask;
        long producerIndex = this.producerIndex.get();
        int poffset = maskIndex(producerIndex, mask);

        // The array is read again only past the limit. Slots below it were seen free earlier, and
        // only this producer fills them.
        if (producerIndex >= producerLookAheadLimit) {
            long lookAheadElementOffset = producerIndex + lookAhead;

            // extend the limit if the look-ahead slot is free, otherwise reject when the current slot is taken
            if (elementAt(maskIndex(lookAheadElementOffset, mask)) == null) {
                producerLookAheadLimit = lookAheadElementOffset;
            } else if (elementAt(poffset) != null) {
                return false;
            }
        }
        // we write the element and only after do we move the producer index
        setElement(poffset, e);
        setProducerIndex(producerIndex + 1);
        return true;
    }

    @Override
    public Object poll() {
        long consumerIndex = this.consumerIndex.get();
        int offset = indexOf(consumerIndex);

        Object e = elementAt(offset);

        // A null slot means empty, since offer rejects null elements.
        if (e == null) {
            return null;
        }

        // we already have the element, we can move the consumer index
        setConsumerIndex(consumerIndex + 1);
        setElement(offset, null); // free the index
        return e;
    }


}
