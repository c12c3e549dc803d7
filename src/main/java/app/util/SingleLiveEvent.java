package app.util;

import android.util.Log;

import androidx.lifecycle.q_2;
import androidx.lifecycle.r_2;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Delivers each value set through o at most once.
 */
public class SingleLiveEvent<T> extends q_2<T> {

    private final AtomicBoolean pending = new AtomicBoolean(false);

    @Override
    public void i(androidx.lifecycle.l_2 owner, final r_2<? super T> observer) {

        if (h()) {
            Log.w("SingleLiveEvent", "Multiple observers registered but only one will be notified of changes.");
        }

        super.i(owner, t -> {
            // compareAndSet clears the flag, so only the first wrapped observer to run sees a
            // given value.
            if (pending.compareAndSet(true, false)) {
                observer.a(t);
            }
        });
    }

    @Override
    public void o(T value) {
        pending.set(true);
        super.o(value);
    }

    /**
     * Sends null as the value, so observers must accept null.
     */
    public void call() {
        o(null);
    }
}
