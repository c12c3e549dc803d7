/*
 * LiveData that delivers each set value to its observers only once, by gating notifications on an
 * atomic pending flag.
 */
package app.util;

import android.util.Log;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Delivers each value set through setValue at most once.
 */
public class SingleLiveEvent<T> extends MutableLiveData<T> {

    private final AtomicBoolean pending = new AtomicBoolean(false);

    @Override
    public void observe(LifecycleOwner owner, final Observer<? super T> observer) {

        if (hasActiveObservers()) {
            Log.w("SingleLiveEvent", "Multiple observers registered but only one will be notified of changes.");
        }

        super.observe(owner, t -> {
            // compareAndSet clears the flag on the first delivery. Re-delivery after a lifecycle
            // restart, and any second observer, are skipped until the next setValue.
            if (pending.compareAndSet(true, false)) {
                observer.onChanged(t);
            }
        });
    }

    @Override
    public void setValue(T value) {
        // The flag is raised before dispatch so the wrapped observer sees it. postValue also ends
        // in setValue on the main thread.
        pending.set(true);
        super.setValue(value);
    }

    public void call() {
        // Fires the event with a null payload, for signals that carry no data.
        setValue(null);
    }
}
