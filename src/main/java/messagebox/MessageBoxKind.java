package messagebox;

import android.content.Context;

import com.jalvivex.core.gcm.GcmActionType;

/**
 * A predefined message box: the dialog type it opens and the string it shows.
 */
public enum MessageBoxKind {
    ;

    private final GcmActionType action;
    private final int messageResId;

    MessageBoxKind(GcmActionType action, int messageResId) {
        this.action = action;
        this.messageResId = messageResId;
    }

    public GcmActionType getAction() {
        return action;
    }

    public String getString(Context context) {
        return context.getString(messageResId);
    }
}
