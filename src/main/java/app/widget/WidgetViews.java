/*
 * Wraps the API 31 RemoteViews constructor that takes a size-to-views map, so the host can choose
 * a layout for each widget size.
 */
package app.widget;

import android.util.SizeF;
import android.widget.RemoteViews;

import androidx.annotation.RequiresApi;

import java.util.Map;

public abstract class WidgetViews {
    @RequiresApi(31)
    public static RemoteViews create(Map<SizeF, RemoteViews> views) {
        return new RemoteViews(views);
    }
}
