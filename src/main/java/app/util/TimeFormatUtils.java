/*
 * Builds a java.time DateTimeFormatter that follows the device's time format setting. It uses the
 * pattern from Android's time DateFormat together with the app's configured locale.
 */
package app.util;

import android.content.Context;
import android.content.res.Configuration;
import android.os.LocaleList;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeFormatterBuilder;
import java.util.Locale;

public abstract class TimeFormatUtils {
    /**
     * Prefers the first entry of the configuration's locale list, then the older single locale
     * field, then the JVM default.
     */
    private static Locale getLocale(Context context) {
        Configuration configuration = context.getResources().getConfiguration();
        Locale appLocale = null;

        LocaleList localeList = configuration.getLocales();
        if (!localeList.isEmpty()) {
            appLocale = localeList.get(0);
        }

        if (appLocale == null) {
            appLocale = configuration.locale;
        }

        if (appLocale == null) {
            appLocale = Locale.getDefault();
        }
        return appLocale;
    }

    public static DateTimeFormatter getTimeFormatter(Context context) {
        // The returned format follows the user's 12- or 24-hour choice. Its pattern, such as h:mm
        // a, is reused as a DateTimeFormatter pattern.
        DateFormat tmpSimpleDateFormat = android.text.format.DateFormat.getTimeFormat(context);

        String pattern;
        if (tmpSimpleDateFormat instanceof SimpleDateFormat) {
            pattern = ((SimpleDateFormat) tmpSimpleDateFormat).toPattern();
        } else {
            // Only SimpleDateFormat exposes a pattern, so any other DateFormat subclass is
            // rejected.
            throw new IllegalArgumentException("Unable to convert DateFormat to DateTimeFormatter");
        }

        return new DateTimeFormatterBuilder()
                .appendPattern(pattern)
                .toFormatter(getLocale(context));
    }
}
