/*
 * Web view screen that adds an options menu, with both building and handling the menu delegated to
 * the menu handler from the global app context. onCreate fetches that handler after the base web
 * view setup. The menu callbacks then pass this activity, and the menu resource or the selected
 * item, to it.
 */
package com.jalvivex.mobivement.ui;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.jalvivex.core.android.EmptyCallback;
import com.jalvivex.core.ui.MenuCallbacks;
import com.jalvivex.core.ui.WebViewActivity;
import com.jalvivex.mobivement.MobivementApplication;
import com.jalvivex.mobivement.R;
import com.jalvivex.mobivement.context.MobivementContext;

public class WebViewWithMenuActivity extends WebViewActivity implements EmptyCallback {

    /**
     * Set in onCreate; the menu callbacks come after it, so they see a non-null handler.
     */
    private MenuCallbacks menuHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        MobivementContext context = MobivementApplication.getMobivementContext();

        context.getNotificationService();
        context.getUrlProvider();
        context.getSettings();
        menuHandler = context.getMenuHandler();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflating and preparing the menu is left to the handler, which receives web_menu as the
        // resource.
        return menuHandler.onPrepareMenu(this, menu, R.menu.web_menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Preparation is left to the base behaviour; only menu creation and selection go through
        // the handler.
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return menuHandler.onMenuItemSelected(this, item);
    }
}
