/*
 * Shows a feedback prompt whose header text is built from the app name. Tapping row 0 of the list
 * opens RateUsActivity; any other row sets the next rate-request time to Long.MAX_VALUE and opens
 * SupportActivity. The two buttons instead postpone the next request, by 7 days for maybe and 28
 * days for no thanks, and then close the screen. Settings, logger and menu handler are taken from
 * the shared MobivementContext in onCreate, so every handler depends on onCreate having run first.
 */
package com.jalvivex.mobivement.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import app.core2.AppLogger;
import common.app.core.state.Settings;
import common.app.core.tracking.TrackedScreen;

import com.jalvivex.mobivement.R;
import com.jalvivex.core.android.BaseMaterialActivity;
import com.jalvivex.core.ui.MenuHandler;
import com.jalvivex.mobivement.MobivementApplication;
import com.jalvivex.mobivement.context.MobivementContext;

import java.util.Date;

public class HaveMinuteActivity extends BaseMaterialActivity implements android.widget.AdapterView.OnItemClickListener, TrackedScreen {
    private Settings settings;
    private AppLogger logger;
    private MenuHandler menuHandler;

    public static Intent newIntent(Context packageContext) {
        return new Intent(packageContext, HaveMinuteActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.have_minute);
        MobivementContext context = MobivementApplication.getMobivementContext();
        String appName = getString(context.getAppName());
        TextView tellUs = (TextView) findViewById(R.id.tell_us);
        // The tell_us string resource is formatted with the app name as its argument.
        tellUs.setText(getString(R.string.tell_us, appName));
        ListView listView = (ListView) findViewById(R.id.tell_us_list);
        listView.setOnItemClickListener(this);
        this.settings = context.getSettings();
        this.logger = context.getLogger();
        this.menuHandler = context.getMenuHandler();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return menuHandler.createOptionsMenu(this, menu, R.menu.home_button_menu);
    }

    public void btnMaybeClick(View view) {
        logger.info("Have a Minute, maybe");
        // Times are epoch milliseconds: 7 × 24 × 60 × 60 × 1000 = 604,800,000 ms is added to the
        // current time.
        settings.setNextRateRequestTime(new Date().getTime() + 7L * 24 * 60 * 60 * 1000);   // 7  days
        MobivementApplication.getInstance().finishActivity(this);

    }

    public void btnNoThanksClick(View view) {
        logger.info("Have a Minute, no");
        // 28 days is 2,419,200,000 ms, which is above Integer.MAX_VALUE, so the 28L literal is
        // what keeps this product from overflowing int.
        settings.setNextRateRequestTime(new Date().getTime() + 28L * 24 * 60 * 60 * 1000);   // 28 days
        MobivementApplication.getInstance().finishActivity(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        logger.info("Have a Minute, choose %d", position);
        // Row 0 leaves the schedule untouched here; the buttons in RateUsActivity set it.
        if (position == 0) {
            Intent intent = new Intent(getApplicationContext(), RateUsActivity.class);
            startActivity(intent);
        } else {
            // This sets the next request to the largest possible time, which no current timestamp
            // reaches.
            settings.setNextRateRequestTime(Long.MAX_VALUE);
            Intent intent = SupportActivity.newIntent(getApplicationContext());
            startActivity(intent);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return menuHandler.onOptionsItemSelected(this, item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public String getScreenName() { return "Rate App Request"; }

}
