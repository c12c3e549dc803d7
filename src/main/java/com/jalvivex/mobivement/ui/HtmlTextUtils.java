/*
 * Escapes the given text as HTML and inserts it into a string resource template. Newlines are
 * turned into line breaks and the result is parsed into styled text. Null text counts as empty.
 */
package com.jalvivex.mobivement.ui;

import androidx.core.text.HtmlCompat;

import android.content.Context;
import android.text.TextUtils;

public abstract class HtmlTextUtils {
    public static CharSequence formatHtmlText(final Context context, final String text) {
        return HtmlCompat.fromHtml(
            context.getString(2131821884, TextUtils.htmlEncode((text != null) ? text : ""))
                .replace("\n", "<br>"),
            0);
    }
}
