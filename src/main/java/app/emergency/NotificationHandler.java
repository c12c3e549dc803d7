package app.emergency;

import android.content.Context;
import android.os.Bundle;

import notifications.NotificationListener;

/**
 * Receives notification callbacks, each a string and a Bundle, and takes no action on them; it
 * keeps only the Context it was built with.
 */
public class NotificationHandler implements NotificationListener {

    private final Context context;

    public NotificationHandler(Context context) {
        this.context = context;
    }

    @Override
    public void onNotification(String s, Bundle bundle) {

    }
}
