/*
 * Lets the user pick which report to open for one device, which is passed in the intent built by
 * createIntent. onCreate shows an about-reports dialog until its button callback has stored a
 * flag, fills in the title and last check-in time, wires a refresh button that sends a server
 * command for the device, and lists the report types offered for the device's OS value. APP_USAGE
 * opens AppUsageReportActivity, and every other type opens ReportActivity with that type. Refresh
 * subscriptions are collected in a CompositeDisposable that is cleared in onDestroy.
 */
package com.jalvivex.mobivement.ui.reports.ui;

import app.reportui.ReportTypeAdapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat;

import com.jalvivex.core.model.DeviceModel;
import com.jalvivex.core.ui.ToastUtils;
import com.jalvivex.mobivement.android.BaseActivity;
import com.jalvivex.mobivement.context.MobivementComponent;
import com.jalvivex.mobivement.ui.DialogUtils;

import io.reactivex.disposables.CompositeDisposable;

import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

import notifications.NotificationService;

import app.reports.ReportType;

import app.remote.PolicyCommandService;

import storage.DeviceStorage;

import app.util.RxSchedulers;

public class ReportsSelectTypeActivity extends BaseActivity {
    private DeviceModel deviceModel;
    private TextView lastCheckInView;
    @Inject
    DeviceStorage deviceStorage;
    @Inject
    NotificationService notificationService;
    @Inject
    PolicyCommandService serviceProvider;
    private final CompositeDisposable disposables = new CompositeDisposable();

    public static Intent createIntent(Context context, DeviceModel model) {
        Intent intent = new Intent(context, ReportsSelectTypeActivity.class);
        intent.putExtra("EXTRA_DEVICE_MODEL", model);
        return intent;
    }

    /**
     * The "About_Reports" flag is written only in the callback passed here, so the dialog keeps
     * appearing on later launches until that callback has run.
     */
    private void showAboutReportsDialog(SharedPreferences preferences) {
        DialogUtils.showSimpleDialog(this, 0, 2131820576, getString(2131820577), 0, 2131821157, () -> {
            if (preferences != null) {
                preferences.edit().putBoolean("About_Reports", true).apply();
            }
        }, null);
    }

    @Override
    public void injectComponent(MobivementComponent component) {
        component.inject(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131492914);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // getPreferences keeps the flag in preferences tied to this activity.
        SharedPreferences preferences = getPreferences(0);
        if (!preferences.getBoolean("About_Reports", false)) {
            showAboutReportsDialog(preferences);
        }
        if (getIntent().hasExtra("EXTRA_DEVICE_MODEL")) {
            deviceModel = (DeviceModel) getIntent().getParcelableExtra("EXTRA_DEVICE_MODEL");
        }
        // Without a device the activity finishes at once, and the return keeps the rest of
        // onCreate from using the null deviceModel.
        if (deviceModel == null) {
            ToastUtils.makeToast(this, "Missing device info", 0).show();
            finish();
            return;
        }
        setTitle(deviceModel.getTitle());
        lastCheckInView = (TextView) findViewById(2131297229);
        CharSequence checkedIn = DateUtils.getRelativeDateTimeString(this, deviceModel.getCheckedInDate(),
                1000L, 604800000L, 0);
        lastCheckInView.setText(checkedIn);
        ImageView refreshView = (ImageView) findViewById(2131297231);
        // Each tap creates and starts a new animated drawable, and stops it when the server
        // command completes or fails, with a different toast for each outcome.
        refreshView.setOnClickListener(v -> {
            AnimatedVectorDrawableCompat drawable = AnimatedVectorDrawableCompat.create(this, 2131231126);
            refreshView.setImageDrawable(drawable);
            drawable.start();
            disposables.add(serviceProvider.sendServerCommand(deviceModel.getDeviceToken(), 70, null)
                    .compose(RxSchedulers.completable()).subscribe(() -> {
                        ToastUtils.makeToastFromResource(this, 2131821739, 1).show();
                        drawable.stop();
                    }, error -> {
                        ToastUtils.makeToastFromResource(this, 2131821740, 1).show();
                        drawable.stop();
                    }));
        });
        RecyclerView typesList = (RecyclerView) findViewById(2131297517);
        // The column count comes from an integer resource; more than one column uses a grid,
        // otherwise a single-column list.
        int columns = getResources().getInteger(2131361869);
        typesList.setLayoutManager(columns > 1 ? new GridLayoutManager(this, columns) : new LinearLayoutManager(this));
        // An OS value of 1 gets three report types; any other value gets six, including APP_USAGE.
        List<ReportType> types = deviceModel.getOs() == 1
                ? Arrays.asList(new ReportType[]{ReportType.INSTALLED_APPS, ReportType.BROWSING_HISTORY, ReportType.EVENTS})
                : Arrays.asList(new ReportType[]{ReportType.APP_USAGE, ReportType.BROWSING_HISTORY, ReportType.CALLS,
                ReportType.TEXT_MESSAGES, ReportType.YOUTUBE, ReportType.EVENTS});
        typesList.setAdapter(new ReportTypeAdapter(types, type -> {
            if (type == ReportType.APP_USAGE) {
                startActivity(AppUsageReportActivity.createIntent(this, deviceModel));
                return;
            }
            startActivity(ReportActivity.createIntent(this, deviceModel, type));
        }));
    }

    @Override
    protected void onDestroy() {
        // clear disposes the pending refresh commands while leaving the container usable.
        disposables.clear();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home/up button finishes this activity rather than navigating to a parent screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
