package blockoverlay;

import com.jalvivex.core.ui.areablocked.BlockedAction;

import android.graphics.drawable.Drawable;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Fluent builder for DordeRelInfo. Unset fields stay null, except packages, which starts empty.
 */
public class DordeRelInfoBuilder
{
    private Drawable icon;
    private Drawable badge;
    private CharSequence title;
    private CharSequence message;
    private Set packages;
    private BlockedAction dordeRel;
    private Drawable actionIcon;

    public DordeRelInfoBuilder()
    {
        // LinkedHashSet keeps areas in insertion order and drops duplicates.
        this.packages = new LinkedHashSet();
    }

    public DordeRelInfoBuilder addBlockedAreas(BlockedAction... blockedAreas)
    {
        // Blocked actions go into the packages set, not into dordeRel, which this builder never
        // sets.
        this.packages.addAll(Arrays.asList(blockedAreas));
        return this;
    }

    public DordeRelInfo build()
    {
        // The built info shares this builder's set, so later addBlockedAreas calls change it as
        // well.
        return new DordeRelInfo(icon, badge, title, message, packages, dordeRel, actionIcon);
    }

    public DordeRelInfoBuilder setIcon(Drawable icon)
    {
        this.icon = icon;
        return this;
    }

    public DordeRelInfoBuilder setMessage(CharSequence message)
    {
        this.message = message;
        return this;
    }

    public DordeRelInfoBuilder setTitle(CharSequence title)
    {
        this.title = title;
        return this;
    }

    public DordeRelInfoBuilder setBadge(Drawable badge)
    {
        this.badge = badge;
        return this;
    }

    public DordeRelInfoBuilder setActionIcon(Drawable actionIcon)
    {
        this.actionIcon = actionIcon;
        return this;
    }
}
