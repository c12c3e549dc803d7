/*
 * Builds the lockdown menu and its settings from a policy model whose properties are a JSON
 * string. The constructor reads the optional title, tile and boolean flags, then parses every
 * entry of the required Items array into a LockdownMenuItem and has the icon loader attach an
 * icon. Only items that parse and end up with an icon are kept. The getters expose the flags and
 * the item list for the lockdown and menu interfaces.
 */
package app.policy.vanilla;

import lockdown.LockdownSettings;

import android.content.Context;

import app.core2.AppLogger;

import com.jalvivex.core.model.MenuItemList;
import com.jalvivex.core.model.PolicyModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import files.FileLoader;

public class LockdownPolicyMenu implements LockdownSettings, MenuItemList {

    private final AppLogger eventLogger;
    private final Context context;
    private final String title;
    private final String tile;
    private final boolean blockSettings;
    private final boolean blockMultiWindow;
    private final boolean wipeRecentTasks;
    private final boolean blockTaskManager;
    private final boolean hideNavigationBar;
    private final boolean hideSystemBar;
    private final boolean hideStatusBar;
    private final List<Object> items;
    private final FileLoader settingsStore;
    private boolean started = false;

    public LockdownPolicyMenu(
            PolicyModel model,
            AppLogger eventLogger,
            Context context,
            LockdownIconLoader iconLoader,
            FileLoader settingsStore
    ) throws JSONException {
        this.eventLogger = eventLogger;
        this.context = context;
        this.settingsStore = settingsStore;

        // Malformed properties JSON throws JSONException out of the constructor;
        // LockdownPolicyMenuProvider catches it and logs it.
        JSONObject props = new JSONObject(model.getProperties());
        // Items is the one required key: without it the whole menu fails to build rather than
        // coming out empty.
        JSONArray itemArray = props.getJSONArray("Items");

        // Each optional key falls back to an empty string or false when absent, but a present
        // value of the wrong type still throws and aborts the whole menu.
        title = props.has("Title") ? props.getString("Title") : "";
        tile = props.has("Tile") ? props.getString("Tile") : "";
        blockSettings = props.has("BlockSettings") ? props.getBoolean("BlockSettings") : false;
        blockMultiWindow = props.has("BlockMultiWindow") ? props.getBoolean("BlockMultiWindow") : false;
        wipeRecentTasks = props.has("WipeRecentTasks") ? props.getBoolean("WipeRecentTasks") : false;
        blockTaskManager = props.has("BlockTaskManager") ? props.getBoolean("BlockTaskManager") : false;
        hideNavigationBar = props.has("HideNavigationBar") ? props.getBoolean("HideNavigationBar") : false;
        hideSystemBar = props.has("HideSystemBar") ? props.getBoolean("HideSystemBar") : false;
        hideStatusBar = props.has("HideStatusBar") ? props.getBoolean("HideStatusBar") : false;

        // Sized to the array length as an upper bound; skipped items leave the list shorter than
        // the array.
        items = new ArrayList<>(itemArray.length());
        for (int i = 0; i < itemArray.length(); ++i) {
            try {
                JSONObject itemJson = itemArray.getJSONObject(i);
                LockdownMenuItem menuItem = new LockdownMenuItem(itemJson);
                iconLoader.loadIcon(menuItem);
                // Items with no icon are dropped, which covers unknown actions, action 30 on
                // devices without voice capability, and app icons that could not be found.
                if (menuItem.getIcon() != null) {
                    items.add(menuItem);
                }
            } catch (JSONException e) {
                // skip invalid items
            }
        }
    }

    @Override
    public boolean isHideStatusBar() {
        return hideStatusBar;
    }

    @Override
    public boolean isHideNavigationBar() {
        return hideNavigationBar;
    }

    @Override
    public boolean isHideSystemBar() {
        return hideSystemBar;
    }

    @Override
    public boolean isBlockMultiWindow() {
        return blockMultiWindow;
    }

    @Override
    public boolean isBlockTaskManager() {
        return blockTaskManager;
    }

    @Override
    public List getItems() {
        return items;
    }
}
