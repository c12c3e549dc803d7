/*
 * Screen-time screen for one device, with daily usage and bedtime schedule tabs in a ViewPager.
 * After the base onCreate builds the view model and shows the loading dialog, onCreate wires the
 * tabs and calls loadPolicies. loadPolicies fetches the device's policy list, extracts the daily
 * limits and the intervals, and installs the tab adapter. It also records whether each policy
 * exists, and the hosted fragments check these flags before any edit.
 */
package com.jalvivex.mobivement.ui.childmanagement;

import app.util.RxSchedulers;

import app.util2.ErrorHandler;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.jalvivex.core.model.DayLimits;
import com.jalvivex.core.model.DeviceModel;
import com.jalvivex.core.model.PolicyModel;
import com.jalvivex.core.model.TimeTablePolicyModel;
import com.jalvivex.mobivement.R;
import com.jalvivex.mobivement.context.MobivementComponent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ui.adapters.ScheduleTabsAdapter;

public class ManageScreenTimeActivity extends DevicePolicyActivity {
    private TabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * Tab index to select once the pager has its adapter, where -1 means none. It is read from the
     * intent only on first creation and reset after use.
     */
    private int pendingTab;
    private boolean hasDailyUsagePolicy;
    private boolean hasTimeTablePolicy;

    public ManageScreenTimeActivity() {
        super(R.layout.activity_manage_screentime);
    }

    /**
     * Both intent builders carry the device that DevicePolicyActivity requires. TAB picks the tab
     * selected after loading: 0 here, and 1 for the time table.
     */
    public static Intent createDailyUsageIntent(Context context, DeviceModel device) {
        return new Intent(context, ManageScreenTimeActivity.class)
                .putExtra("EXTRA_DEVICE_MODEL", device)
                .putExtra("TAB", 0);
    }

    public static Intent createTimeTableIntent(Context context, DeviceModel device) {
        return new Intent(context, ManageScreenTimeActivity.class)
                .putExtra("EXTRA_DEVICE_MODEL", device)
                .putExtra("TAB", 1);
    }

    private void loadPolicies() {
        disposables.add(viewModel.loadPolicyList()
                .compose(RxSchedulers.singleSchedulers())
                .doFinally(this::hideLoading)
                .subscribe(policies -> {
                    // The flags are reset before the scan so that a reload reflects only the
                    // current list.
                    hasDailyUsagePolicy = false;
                    hasTimeTablePolicy = false;
                    ArrayList dailyLimits = null;
                    ArrayList intervals = null;
                    for (PolicyModel policy : (List<PolicyModel>) policies) {
                        // 10125: daily usage policy
                        if (policy.getType() == 10125) {
                            hasDailyUsagePolicy = true;
                            DayLimits item;
                            try {
                                // Unreadable daily usage props are logged and replaced by an empty
                                // DayLimits.
                                item = policy.getProps(DayLimits.class);
                            } catch (Exception e) {
                                Log.w("ManageScreenTime", "DAILY_USAGE", e);
                                item = new DayLimits();
                            }
                            // If several policies of one type appear, the last one wins.
                            dailyLimits = item == null ? null : item.limits;
                        } else if (policy.getType() == 10120) {
                            // 10120: time table (bedtime) policy
                            hasTimeTablePolicy = true;
                            TimeTablePolicyModel item = policy.getProps(TimeTablePolicyModel.class);
                            // A time table policy without props gives an empty list; with no such
                            // policy at all, intervals stays null.
                            intervals = item != null ? item.getIntervals() : new ArrayList();
                        }
                    }
                    if (dailyLimits == null) {
                        // Default when there is no usable daily usage data: seven entries, each
                        // -1.
                        dailyLimits = new ArrayList(Collections.nCopies(7, -1));
                    }
                    // Built only after the scan, so it receives the final lists and both flags.
                    viewPager.setAdapter(
                            new ScheduleTabsAdapter(
                                    this,
                                    getSupportFragmentManager(),
                                    dailyLimits,
                                    intervals,
                                    hasDailyUsagePolicy,
                                    hasTimeTablePolicy));

                    // getTabAt returns null for -1 or an out-of-range index, so in that case
                    // nothing is selected.
                    final TabLayout.Tab tab = tabLayout.getTabAt(pendingTab);
                    if (tab != null) {
                        tab.select();
                    }
                    // Cleared so that a later load does not switch tabs again.
                    pendingTab = -1;
                }, throwable -> ErrorHandler.showError((Throwable) throwable))
        );
    }

    @Override
    public void injectComponent(final MobivementComponent component) {
        component.inject(this);
    }

    boolean checkDailyUsageAvailable() {
        // Used by DailyUsageFragment before an edit. It shows the policy dialog and returns false
        // when the device has no daily usage policy.
        return checkOrShowError(hasDailyUsagePolicy, R.string.device_daily_usage);
    }

    boolean checkTimeTableAvailable() {
        return checkOrShowError(hasTimeTablePolicy, R.string.device_bedtime_schedule);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewPager = findViewById(R.id.screenTimePager);
        tabLayout = findViewById(R.id.screenTimeTabLayout);
        tabLayout.setupWithViewPager(viewPager);

        if (savedInstanceState == null) {
            pendingTab = getIntent().getIntExtra("TAB", -1);
        }

        // The tab strip is hidden when the device's getOs() returns 1.
        tabLayout.setVisibility(viewModel.device.getOs() == 1 ? View.GONE : View.VISIBLE);
        loadPolicies();
    }
}
