/*
 * Base screen for lockdown mode: it takes settings, notifications and the logger from the feature
 * component and offers an options-menu item that leads to the disable dialog. When launched as
 * itself rather than as a subclass, it lists the vanilla lockdown policy's menu entries as
 * clickable rows. Each row is turned into a NavigationResolver target according to its action
 * code. Subclasses call requestDisable to reach the same dialog.
 */
package com.jalvivex.mobivement.lockdown;

import app.util.SwitchProtectionScheduler;

import app.core.AppComponentBase;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.policy.vanilla.LockdownMenuItem;
import app.policy.vanilla.LockdownPolicyMenu;
import lockdown.LockdownException;
import navigation.NavigationResolver;

import app.core2.AppLogger;
import app.settings.SettingsStorage;
import notifications.NotificationService;

import com.jalvivex.core.lifetime.BaseApplication;
import com.jalvivex.mobivement.MobivementApplication;
import com.jalvivex.mobivement.R;
import com.jalvivex.mobivement.android.BaseActivity;
import com.jalvivex.mobivement.context.MobivementComponent;
import com.jalvivex.mobivement.ui.TextInputDialog;

import javax.inject.Inject;

public class BaseLockdownActivity extends BaseActivity {
    /**
     * Set in onCreate from the feature component and null until then, so subclasses may read them
     * only after calling super.onCreate.
     */
    protected SettingsStorage applicationSettings;
    protected NotificationService notificationService;
    protected AppLogger logger;
    /**
     * Filled by the application component's inject call at the start of onCreate.
     */
    @Inject
    SwitchProtectionScheduler switchProtectionHelper;

    /**
     * Confirming dismisses the dialog and calls setUserMode(false, 0L) on the scheduler. The
     * dialog can also be cancelled with back or by touching outside it.
     */
    private void showDisableDialog() {
        TextInputDialog alert = new TextInputDialog(
                this,
                getApplicationContext().getString(R.string.task_pwd_title));

        alert.setPositiveClickListener((dialog, whichButton) -> {
            dialog.dismiss();
            switchProtectionHelper.setUserMode(false, 0L);
        });

        alert.setCancelable(true);
        alert.setCanceledOnTouchOutside(true);
        alert.show2();
    }

    @Override
    public void injectComponent(MobivementComponent componentFactory) {
    }


    protected void requestDisable() {
        showDisableDialog();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before anything uses switchProtectionHelper.
        MobivementApplication.getInstance().getComponent().inject(this);
        AppComponentBase appComponent = BaseApplication.getInstance().getFeatureComponent();
        applicationSettings = appComponent.getApplicationSettings();
        notificationService = appComponent.getNotificationService();
        logger = appComponent.getLogger();

        // Opened for itself, the screen shows the vanilla lockdown's menu; subclasses show their
        // own page.
        if (getClass() == BaseLockdownActivity.class) {
            showMenu();
        }
    }

    /**
     * Adds one TextView per menu item, with its title, a left icon and an enabled state that is
     * the opposite of isDisabled. If the provider returns null, the layout stays empty. Items
     * arrive as Object and are cast, so an entry that is not a LockdownMenuItem throws
     * ClassCastException.
     */
    private void showMenu() {
        setContentView(R.layout.lockdown_menu);
        final LinearLayout list = findViewById(R.id.lockdown_menu_items);
        final NavigationResolver navigationResolver = new NavigationResolver(getApplicationContext(), getPackageManager());
        final LockdownPolicyMenu menu = MobivementApplication.getMobivementContext().getVanillaLockdownPolicyProvider().get();
        if (menu == null) {
            logger.logInfo("[BaseLockdownActivity][showMenu] - no lockdown menu");
            return;
        }
        for (Object entry : menu.getItems()) {
            final LockdownMenuItem item = (LockdownMenuItem) entry;
            final TextView view = new TextView(this);
            view.setText(item.getTitle());
            view.setCompoundDrawablesWithIntrinsicBounds(item.getIcon(), null, null, null);
            view.setEnabled(!item.isDisabled());
            view.setOnClickListener(clicked -> openItem(navigationResolver, item));
            list.addView(view);
        }
    }

    /**
     * Opens an item of the menu: a site (action 10) in the app's browser, an app (20) by its
     * package, a contact (30) by calling its number.
     */
    private void openItem(NavigationResolver navigationResolver, LockdownMenuItem item) {
        // Any action other than 10 or 20, including 30, passes the payload unchanged, so it must
        // already be a target NavigationResolver can navigate to. For example, action 10 with
        // payload x gives SCHEME_BROWSER followed by "://x".
        final String target;
        if (item.getAction() == 10) {
            target = NavigationResolver.SCHEME_BROWSER + "://" + item.getPayload();
        } else if (item.getAction() == 20) {
            target = NavigationResolver.SCHEME_LAUNCH + "://" + item.getPayload();
        } else {
            target = item.getPayload();
        }
        // A LockdownException from navigate is only logged, and the screen stays as it is.
        try {
            navigationResolver.navigate(target);
        } catch (LockdownException e) {
            logger.logError("[BaseLockdownActivity][openItem] - cannot open " + target, e);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);

        getMenuInflater().inflate(R.menu.lockdown, menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Items with a submenu return false so the framework opens the submenu. Every other item
        // is reported as handled, including ones other than the disable item.
        if (menuItem.hasSubMenu()) {
            return false;
        }

        if (menuItem.getItemId() == R.id.mi_disable_lockdown) {
            requestDisable();
        }

        return true;
    }
}
