package blockoverlay;

import com.jalvivex.core.ui.areablocked.BlockedAction;

import android.graphics.drawable.Drawable;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Fluent builder for BlockOverlayInfo. Unset fields stay null, except packages, which starts empty.
 */
public class BlockOverlayInfoBuilder
{
    private Drawable icon;
    private Drawable badge;
    private CharSequence title;
    private CharSequence message;
    private Set packages;
    private BlockedAction blockOverlay;
    private Drawable actionIcon;

    public BlockOverlayInfoBuilder()
    {
        // LinkedHashSet keeps areas in insertion order and drops duplicates.
        this.packages = new LinkedHashSet();
    }

    public BlockOverlayInfoBuilder addBlockedAreas(BlockedAction... blockedAreas)
    {
        // Blocked actions go into the packages set, not into blockOverlay, which this builder never
        // sets.
        this.packages.addAll(Arrays.asList(blockedAreas));
        return this;
    }

    public BlockOverlayInfo build()
    {
        // The built info shares this builder's set, so later addBlockedAreas calls change it as
        // well.
        return new BlockOverlayInfo(icon, badge, title, message, packages, blockOverlay, actionIcon);
    }

    public BlockOverlayInfoBuilder setIcon(Drawable icon)
    {
        this.icon = icon;
        return this;
    }

    public BlockOverlayInfoBuilder setMessage(CharSequence message)
    {
        this.message = message;
        return this;
    }

    public BlockOverlayInfoBuilder setTitle(CharSequence title)
    {
        this.title = title;
        return this;
    }

    public BlockOverlayInfoBuilder setBadge(Drawable badge)
    {
        this.badge = badge;
        return this;
    }

    public BlockOverlayInfoBuilder setActionIcon(Drawable actionIcon)
    {
        this.actionIcon = actionIcon;
        return this;
    }
}
