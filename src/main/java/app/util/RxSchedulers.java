/*
 * Supplies RxJava transformers for each reactive type. They subscribe upstream work on the IO
 * scheduler and deliver results on the Android main thread. Callers apply them with compose, and
 * the short-named methods return the same transformers as their longer counterparts.
 */
package app.util;

import io.reactivex.CompletableTransformer;
import io.reactivex.FlowableTransformer;
import io.reactivex.MaybeTransformer;
import io.reactivex.ObservableTransformer;
import io.reactivex.SingleTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public abstract class RxSchedulers {

    public static <T> SingleTransformer<T, T> singleSchedulers() {
        // subscribeOn moves the subscription and the upstream work to the IO pool. observeOn then
        // moves every downstream signal, including errors and completion, onto the main thread.
        // Each call creates a new transformer.
        return upstream -> upstream
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static <T> MaybeTransformer<T, T> maybeSchedulers() {
        return upstream -> upstream
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * A Completable emits no items, so only its completion or error is moved to the main thread.
     */
    public static CompletableTransformer completableSchedulers() {
        return upstream -> upstream
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static <T> ObservableTransformer<T, T> observableSchedulers() {
        return upstream -> upstream
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static <T> FlowableTransformer<T, T> flowableSchedulers() {
        return upstream -> upstream
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Same as {@link #singleSchedulers()}.
     */
    public static <T> SingleTransformer<T, T> single() {
        return singleSchedulers();
    }

    /**
     * Same as {@link #singleSchedulers()}.
     */
    public static <T> SingleTransformer<T, T> forSingle() {
        return singleSchedulers();
    }

    /**
     * Same as {@link #completableSchedulers()}.
     */
    public static CompletableTransformer completable() {
        return completableSchedulers();
    }

    /**
     * Same as {@link #completableSchedulers()}.
     */
    public static CompletableTransformer forCompletable() {
        return completableSchedulers();
    }
}
