package com.jalvivex.core.ui.areablocked;

import app.result.Result;
import app.util.ResultListener;

/**
 * A titled button action. run uses the handler when one is set; otherwise it reports an empty
 * result to callback.
 */
public class BlockedAction {
    public interface ActionView {
        /**
         * Enables or disables the underlying button without disturbing its text.
         */
        void setEnabled(boolean enabled);
        /**
         * Replaces the visible button label. The new title is re-run through
         * {@link blockoverlay.TextIconFormatter} so that leading icon styling stays applied.
         */
        void setTitle(CharSequence title);
    }

    public final CharSequence title;
    /**
     * Read only when a button is created. Changing it later does not affect a button that already
     * exists.
     */
    public boolean enabled = true;
    public final ResultListener callback;
    private ActionHandler handler;

    public BlockedAction(CharSequence title, ResultListener callback){
        this.title = title;
        this.callback = callback;
    }

    void run(ActionView view){
        if(handler != null) {
            handler.handle(view);
        } else {
            // When no handler is set, callback must not be null.
            callback.onResult(Result.empty());
        }
    }
    
    /**
     * Returns this so that it can be chained after the constructor.
     */
    public BlockedAction setHandler(ActionHandler handler){
        this.handler = handler;
        return this;
    }

    public interface ActionHandler{
        void handle(ActionView view);
    }
}
