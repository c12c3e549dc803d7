package blockoverlay;

import com.jalvivex.core.ui.areablocked.BlockedAction;

import android.graphics.drawable.Drawable;

import java.util.Set;

/**
 * Describes one overlay. Fields are final, but the Set and drawables passed in are stored as
 * given, not copied.
 */
public class BlockOverlayInfo
{
    public final Drawable icon;
    public final Drawable badge;
    public final CharSequence title;
    public final CharSequence message;
    public final BlockedAction blockOverlay;
    public final Drawable actionIcon;
    public final Set packages;

    public BlockOverlayInfo(Drawable icon, Drawable badge, CharSequence title, CharSequence message, Set packages, BlockedAction blockOverlay, Drawable actionIcon)
    {
        this.icon = icon;
        this.badge = badge;
        this.title = title;
        this.message = message;
        this.packages = packages;
        this.blockOverlay = blockOverlay;
        this.actionIcon = actionIcon;
    }
}
