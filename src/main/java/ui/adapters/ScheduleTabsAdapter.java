/*
 * Supplies a two-page pager of the daily usage and bed time schedule fragments, each built from
 * its own item list and enable flag.
 */
package ui.adapters;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.jalvivex.mobivement.R;
import com.jalvivex.mobivement.ui.childmanagement.BedTimeScheduleFragment;
import com.jalvivex.mobivement.ui.childmanagement.DailyUsageFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Two tabs in fixed order: index 0 is daily time, index 1 is bed time. The title order must match
 * the fragments returned by getItem.
 */
public class ScheduleTabsAdapter extends FragmentPagerAdapter {
    private final List tabTitles = new ArrayList<>();
    private final ArrayList firstItems;
    private final ArrayList secondItems;
    /**
     * Enable flags passed unchanged to the daily and bed time fragments respectively.
     */
    private final boolean firstTabFlag;
    private final boolean secondTabFlag;

    /**
     * Titles are read from the context at construction, so they use the resources current at that
     * moment.
     */
    public ScheduleTabsAdapter(Context context, FragmentManager fm, ArrayList firstItems, ArrayList secondItems , boolean enableDailyTime, boolean enableBedTime) {
        super(fm);
        tabTitles.add(context.getString(R.string.tabDailyTime));
        tabTitles.add(context.getString(R.string.bed_time));
        this.firstItems = firstItems;
        this.secondItems = secondItems;

        this.firstTabFlag = enableDailyTime;
        this.secondTabFlag = enableBedTime;
    }

    @Override
    public int getCount() {
        // Always two, since the constructor adds exactly two titles.
        return tabTitles.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (position >= 0 && position < tabTitles.size()) {
            return (CharSequence) tabTitles.get(position);
        }

        // Positions outside the title list defer to the base class.
        return super.getPageTitle(position);
    }

    @Override
    public Fragment getItem(int position) {
        // Any position other than 0 yields the bed time page.
        if (position == 0) {
            return DailyUsageFragment.newInstance(firstItems, firstTabFlag);
        } else {
            ArrayList items = secondItems;
            // Only the second list is replaced by an empty one when null; firstItems is passed as
            // given.
            if (items == null) {
                items = new ArrayList();
            }

            return BedTimeScheduleFragment.newInstance(items, secondTabFlag);
        }
    }
}
