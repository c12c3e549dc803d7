package com.jalvivex.mobivement.lockdown;

import app.util.SwitchProtectionScheduler;

import app.core.AppComponentBase;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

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
    protected SettingsStorage applicationSettings;
    protected NotificationService notificationService;
    protected AppLogger logger;
    @Inject
    SwitchProtectionScheduler switchProtectionHelper;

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

        MobivementApplication.getInstance().getComponent().inject(this);
        AppComponentBase appComponent = BaseApplication.getInstance().getFeatureComponent();
        applicationSettings = appComponent.getApplicationSettings();
        notificationService = appComponent.getNotificationService();
        logger = appComponent.getLogger();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);

        getMenuInflater().inflate(R.menu.lockdown, menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.hasSubMenu()) {
            return false;
        }

        if (menuItem.getItemId() == R.id.mi_disable_lockdown) {
            requestDisable();
        }

        return true;
    }
}
