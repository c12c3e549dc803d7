package com.jalvivex.mobivement.ui.wizard.selectencouraged;

import androidx.appcompat.widget.SearchView;

import io.reactivex.Observable;
import io.reactivex.android.MainThreadDisposable;

/**
 * Emits the query of a SearchView: its current text on subscription, then every change and every
 * submit. The listener is removed when the subscription is disposed.
 */
public final class RxSearchView {

    private RxSearchView() {
    }

    public static Observable<QueryTextEvent> queryTextChangeEvents(final SearchView view) {
        return Observable.create(emitter -> {
            MainThreadDisposable.verifyMainThread();
            view.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String query) {
                    if (!emitter.isDisposed()) {
                        emitter.onNext(new QueryTextEvent(view.getQuery(), true));
                    }
                    return true;
                }

                @Override
                public boolean onQueryTextChange(String newText) {
                    if (!emitter.isDisposed()) {
                        emitter.onNext(new QueryTextEvent(newText, false));
                    }
                    return true;
                }
            });
            emitter.setDisposable(new MainThreadDisposable() {
                @Override
                protected void onDispose() {
                    view.setOnQueryTextListener(null);
                }
            });
            emitter.onNext(new QueryTextEvent(view.getQuery(), false));
        });
    }

    /**
     * One query change; isSubmitted is true when the user pressed search.
     */
    public static final class QueryTextEvent {
        private final CharSequence queryText;
        private final boolean submitted;

        QueryTextEvent(CharSequence queryText, boolean submitted) {
            this.queryText = queryText;
            this.submitted = submitted;
        }

        public CharSequence queryText() {
            return queryText;
        }

        public boolean isSubmitted() {
            return submitted;
        }
    }
}
