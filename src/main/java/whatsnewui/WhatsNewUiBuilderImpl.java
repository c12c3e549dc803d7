package whatsnewui;

import android.content.Context;

import app.whatsnew.WhatsNewUiBuilder;

/**
 * The app's builder of the what's-new screens.
 */
public class WhatsNewUiBuilderImpl implements WhatsNewUiBuilder {

    private final Context context;

    public WhatsNewUiBuilderImpl(Context context) {
        this.context = context;
    }
}
