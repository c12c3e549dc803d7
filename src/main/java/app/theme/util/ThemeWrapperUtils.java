package app.theme.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;
import androidx.appcompat.view.ContextThemeWrapper;

import app.resources.Attrs;
import com.jalvivex.mobivement.R;

/**
 * Utility class for wrapping a {@link Context} to support theme attributes.
 */
public abstract class ThemeWrapperUtils {

    /**
     * getThemeResId reads these by position: index 0 is android:theme and index 1 is the secondary
     * attribute.
     */
    @NonNull
    private static final int[] THEME_ATTRS = new int[] { android.R.attr.theme, androidx.appcompat.R.attr.theme };

    /**
     * Must stay non-empty, because getFirstResourceId reads index 0 of the result.
     */
    @NonNull
    private static final int[] TEXT_ATTRS = new int[] { Attrs.themeOverlay };

    /**
     * Retrieves the resource identifier of the theme attribute or of its secondary.
     *
     * @param context The {@link Context} from which to read the attributes.
     * @param attrs The attributes of the XML tag that is inflating the view.
     *
     * @return The resource identifier of the theme attribute. Or 0 if the attribute was not found.
     */
    @StyleRes
    private static int getThemeResId(@NonNull Context context, @Nullable AttributeSet attrs) {
        int theme, secondaryTheme;

        TypedArray themeAttributes = context.obtainStyledAttributes(attrs, THEME_ATTRS);
        theme = themeAttributes.getResourceId(0, 0);
        secondaryTheme = themeAttributes.getResourceId(1, 0);
        themeAttributes.recycle();

        // A value of 0 means absent, so the secondary attribute is used only when android:theme is
        // unset.
        return theme != 0 ? theme : secondaryTheme;
    }

    private static int[] getResourceIds(@NonNull Context context,
                                        @Nullable AttributeSet attrs,
                                        @NonNull int[] themeAttrs,
                                        int defStyleAttr,
                                        int defStyleRes) {
        // Entries stay 0 where an attribute is unset, and an empty input skips obtaining a
        // TypedArray entirely.
        int[] ids = new int[themeAttrs.length];
        if (themeAttrs.length > 0) {
            TypedArray themeAttributes =
                    context.obtainStyledAttributes(attrs, themeAttrs, defStyleAttr, defStyleRes);
            for (int i = 0; i < themeAttrs.length; i++) {
                ids[i] = themeAttributes.getResourceId(i, 0);
            }
            themeAttributes.recycle();
        }

        return ids;
    }

    @StyleRes
    private static int getFirstResourceId(@NonNull Context context,
                                          @Nullable AttributeSet attrs,
                                          int defStyleAttr,
                                          int defStyleRes) {
        int[] themeIds = getResourceIds(context, attrs, TEXT_ATTRS, defStyleAttr, defStyleRes);
        // This is the themeOverlay style; 0 means none was found in attrs, defStyleAttr or
        // defStyleRes.
        return themeIds[0];
    }

    /**
     * Wraps the given {@link Context} to support any theme attributes provided on the style.
     *
     * @param context The {@link Context} from which to read the attributes.
     * @param attrs The attributes of the XML tag that is inflating the view.
     * @param defStyleAttr An attribute in the current theme that contains a reference to a style.
     * @param defStyleRes A resource identifier of a style resource.
     *
     * @return A {@link Context} that supports any overridden theme attributes in the style.
     */
    public static Context wrap(@NonNull Context context,
                               @Nullable AttributeSet attrs,
                               int defStyleAttr,
                               int defStyleRes) {
        // With no extra overlay attributes, only the themeOverlay style and the theme attribute
        // can apply.
        return wrapWithThemeOverlay(context, attrs, defStyleAttr, defStyleRes, new int[0]);
    }

    /**
     * Wraps the given {@link Context} to support any theme attributes provided on the style, and
     * applies theme overlays specified in that component however they might override base theme and
     * any overlays applied before them.
     *
     * @param context The {@link Context} from which to read the attributes.
     * @param attrs The attributes of the XML tag that is inflating the view.
     * @param defStyleAttr An attribute in the current theme that contains a reference to a style.
     * @param defStyleRes A resource identifier of a style resource.
     * @param themeOverlayAttributes Array containing theme attributes to obtain theme
     *                                  overlays from.
     *
     * @return A {@link Context} that supports any overridden theme attributes in the style.
     */
    public static Context wrapWithThemeOverlay(
            @NonNull Context context,
            @Nullable AttributeSet attrs,
            int defStyleAttr,
            int defStyleRes,
            int[] themeOverlayAttributes) {
        int themeResId = getFirstResourceId(context, attrs, defStyleAttr, defStyleRes);
        // If the context already carries this exact theme, wrapping again would only nest an
        // identical wrapper.
        boolean themeUnchanged =
                context instanceof ContextThemeWrapper
                        && ((ContextThemeWrapper) context).getThemeResId() == themeResId;
        // When no overlay is found or the theme is unchanged, the original context is returned,
        // and neither the listed overlays nor the theme attribute are applied.
        if (themeResId != 0 && !themeUnchanged) {
            ContextThemeWrapper wrappedContext = new ContextThemeWrapper(context, themeResId);
            // Retrieves any custom attributes that have been overridden.
            int[] overlayThemeResourceIds =
                    getResourceIds(context, attrs, themeOverlayAttributes, defStyleAttr, defStyleRes);
            // Applies any new theme overlays, in the provided order from lowest to highest in
            // priority.
            for (int overlayThemeResource : overlayThemeResourceIds) {
                if (overlayThemeResource != 0) {
                    // force=true lets each later overlay replace values set by earlier ones.
                    wrappedContext.getTheme().applyStyle(overlayThemeResource, true);
                }
            }
            // Checks for any new overlays on the theme attribute like app:theme="...".
            int themeOverlay = getThemeResId(context, attrs);
            if (themeOverlay != 0) {
                wrappedContext.getTheme().applyStyle(themeOverlay, true);
            }
            return wrappedContext;
        }
        return context;
    }
}
