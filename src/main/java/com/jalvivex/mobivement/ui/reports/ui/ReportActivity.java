/*
 * Hosts a tabbed pager of report fragments for the device and report type carried by the launching
 * intent. createIntent packs the device and enum ordinals into extras, and onCreate unpacks them,
 * builds the pager and selects any requested subtype tab. Fragments report the start and end of
 * each load through Listener, which drives one shared loading dialog by counting pending loads. A
 * time-range submenu in the toolbar forwards the chosen range to the pager adapter.
 */
package com.jalvivex.mobivement.ui.reports.ui;

import app.reportui.ReportPagerAdapter;

import app.reports.ReportType;

import app.reports.ReportType.ReportSubType;

import app.timerange.TimeRangeType;

import java.util.Arrays;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.jalvivex.core.android.EmptyCallback;
import com.jalvivex.core.model.DeviceModel;
import com.jalvivex.core.ui.MenuCallbacks;
import com.jalvivex.core.ui.ToastUtils;
import com.jalvivex.mobivement.R;
import com.jalvivex.mobivement.android.BaseActivity;
import com.jalvivex.mobivement.context.MobivementComponent;
import com.jalvivex.mobivement.ui.MessageDialog;
import com.jalvivex.mobivement.ui.childmanagement.AppsManagementActivity;

import app.settings.SettingsStorage;

import javax.inject.Inject;

public class ReportActivity extends BaseActivity
        implements ReportFragment.Listener, EmptyCallback {

    private static final String EXTRA_REPORT_TYPE = "EXTRA_REPORT_TYPE";
    private static final String EXTRA_REPORT_SUBTYPE = "EXTRA_REPORT_SUBTYPE";
    private static final String EXTRA_DEVICE_MODEL = "EXTRA_DEVICE_MODEL";

    private Toolbar toolbar;
    private ReportPagerAdapter pagerAdapter;

    private DeviceModel deviceModel;
    private TimeRangeType selectedSubtype;
    private ReportType reportType;

    private MessageDialog loadingDialog;
    private int pendingLoads;

    @Inject
    MenuCallbacks menuHandler;

    @Inject
    SettingsStorage applicationSettings;

    public static Intent createIntent(Context context, DeviceModel device, ReportType reportType) {
        return createIntent(context, device, reportType, null);
    }

    /**
     * Devices that are not Android are sent to AppsManagementActivity for the installed-apps
     * report. Enums travel as ordinals, so onCreate decodes them with values() of the same enum
     * order. The subtype extra is left out when null, which onCreate then reads as -1.
     */
    public static Intent createIntent(Context context, DeviceModel device, ReportType reportType, ReportType.ReportSubType subType) {
        if (!device.isAndroid() && reportType == ReportType.INSTALLED_APPS) {
            return AppsManagementActivity.createIntent(context, device);
        }

        Intent intent = new Intent(context, ReportActivity.class);
        intent.putExtra(EXTRA_DEVICE_MODEL, device);
        intent.putExtra(EXTRA_REPORT_TYPE, reportType.ordinal());

        if (subType != null) {
            intent.putExtra(EXTRA_REPORT_SUBTYPE, subType.ordinal());
        }

        return intent;
    }

    /**
     * Each finished load lowers the counter, and the dialog closes only when none remain.
     * Resetting to 0 after dismissing stops extra finish calls from pushing later counts negative.
     */
    private void hideDialog() {
        --pendingLoads;

        if (pendingLoads <= 0 && loadingDialog != null && loadingDialog.isShowing()) {
            try {
                loadingDialog.dismiss();
            } catch (RuntimeException e) {
                // ignored
            }

            pendingLoads = 0;
        }
    }

    /**
     * The dialog is created once and reused. Each start raises the counter, and show runs only
     * when the dialog is not already visible, so overlapping loads share one dialog.
     */
    private void showDialog() {
        if (loadingDialog == null) {
            loadingDialog = new MessageDialog(this, getString(R.string.loadingMessage));
        }

        ++pendingLoads;

        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    @Override
    public void injectComponent(MobivementComponent component) {
        component.inject(this);
    }

    @Override
    public void onLoadingStarted() {
        showDialog();
    }

    @Override
    public void onLoadingFinished() {
        hideDialog();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);

        // The BROWSING_HISTORY default is never used, since the type is read only when its extra
        // exists.
        if (getIntent().hasExtra(EXTRA_DEVICE_MODEL) && getIntent().hasExtra(EXTRA_REPORT_TYPE)) {
            deviceModel = getIntent().getParcelableExtra(EXTRA_DEVICE_MODEL);
            reportType = ReportType.values()[getIntent().getIntExtra(EXTRA_REPORT_TYPE, ReportType.BROWSING_HISTORY.ordinal())];
        }

        // Missing extras end the activity before any view setup, so the code below can rely on
        // deviceModel and reportType being set.
        if (deviceModel == null || reportType == null) {
            ToastUtils.makeToast(this, "Missing device or report info", Toast.LENGTH_SHORT).show();
            finish();

            return;
        }

        toolbar = findViewById(R.id.toolbarActivity);
        // The range filter menu is shown in this toolbar.
        setSupportActionBar(toolbar);

        ViewPager viewPager = findViewById(R.id.viewpager);

        // selectedSubtype is still null here; a range is chosen later from the menu.
        pagerAdapter = new ReportPagerAdapter(this, getSupportFragmentManager(), deviceModel, reportType, selectedSubtype);
        viewPager.setAdapter(pagerAdapter);

        TabLayout tabLayout = findViewById(R.id.tabsReport);

        ReportSubType[] subTypes = reportType.getReportSubTypes();
        // A report with a single subtype shows one page, so the tab bar is hidden.
        if (subTypes.length > 1) {
            tabLayout.setVisibility(View.VISIBLE);
            tabLayout.setupWithViewPager(viewPager, false);
        } else {
            tabLayout.setVisibility(View.GONE);
        }

        // -1 means no subtype was requested; indexOf also gives -1 when the requested subtype is
        // not one of this report's subtypes.
        int subtypeRequestedOrdinal = getIntent().getIntExtra(EXTRA_REPORT_SUBTYPE, -1);
        if (subtypeRequestedOrdinal >= 0) {
            ReportSubType subType = ReportSubType.values()[subtypeRequestedOrdinal];
            int pos = Arrays.asList(subTypes).indexOf(subType);

            viewPager.setCurrentItem(pos, false);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The events report gets no range filter menu.
        if (reportType == ReportType.EVENTS) {
            return super.onCreateOptionsMenu(menu);
        }

        getMenuInflater().inflate(R.menu.menu_filter, menu);
        MenuItem filterItem = menu.findItem(R.id.action_filter);
        Menu filterMenu = filterItem.getSubMenu();

        // Each range uses its id as both menu item id and order, and onOptionsItemSelected maps
        // that id back with fromId.
        for (TimeRangeType tab : TimeRangeType.values()) {
            filterMenu.add(0, tab.getId(), tab.getId(), tab.getTextResId());
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // A non-null range means a filter item was picked, and the choice goes to the adapter; all
        // other items go to the shared menu handler.
        TimeRangeType tab = TimeRangeType.fromId(item.getItemId());
        if (tab != null) {
            this.selectedSubtype = tab;
            pagerAdapter.setListener(tab);

            return true;
        }

        return menuHandler.onMenuItemSelected(this, item);
    }

    @Override
    protected void onResume() {
        super.onResume();

        toolbar.setTitle(reportType.getTitleResId());
    }
}
