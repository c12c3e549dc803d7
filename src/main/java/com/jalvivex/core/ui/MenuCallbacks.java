/*
 * Hooks for creating a menu from an inflater, preparing it and handling a selected item, each
 * returning a boolean.
 */
package com.jalvivex.core.ui;

import android.app.Activity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

public interface MenuCallbacks {

    boolean onCreateMenu(Menu menu, MenuInflater inflater, int id);

    boolean onMenuItemSelected(Activity activity, MenuItem menuItem);

    boolean onPrepareMenu(Activity activity, Menu menu, int id);

}
