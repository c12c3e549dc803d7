/*
 * Places text on the system clipboard as a plain-text clip, using the text itself as both the
 * clip's label and its content.
 */
package app.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

public abstract class ClipboardUtils {

    public static void copyToClipboard(Context context, CharSequence text) {
        ClipData clip = ClipData.newPlainText(text, text);
        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboardManager.setPrimaryClip(clip);
    }
}
