/*
 * Supplies a ViewPager with one ReportFragment for each sub-type of the given ReportType, titling
 * each tab from the sub-type's string resource when it has one. Fragments are remembered by
 * position, both when getItem creates them and when the FragmentManager hands back an existing one
 * in instantiateItem. setListener can therefore push a new TimeRangeType to every page created so
 * far.
 */
package app.reportui;

import app.reports.ReportType;
import app.timerange.TimeRangeType;

import android.content.Context;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.jalvivex.core.model.DeviceModel;
import com.jalvivex.mobivement.ui.reports.ui.ReportFragment;

public class ReportPagerAdapter extends FragmentPagerAdapter {
    private final DeviceModel device;
    private final ReportType reportType;
    private final ReportFragment[] fragments;
    private final String[] tabTitles;

    private TimeRangeType listener;

    public ReportPagerAdapter(Context context, FragmentManager fm, DeviceModel device, ReportType reportType, TimeRangeType listener) {
        super(fm);
        this.device = device;
        this.reportType = reportType;
        this.listener = listener;

        ReportType.ReportSubType[] subTypes = reportType.getReportSubTypes();

        fragments = new ReportFragment[subTypes.length];
        tabTitles = new String[subTypes.length];

        for (int index = 0; index < subTypes.length; ++index) {
            int resId = subTypes[index].getTabNameResId();

            // A sub-type with resource id 0 leaves its title null, so that tab has no title.
            if (resId != 0)
                tabTitles[index] = context.getString(resId);
        }
    }

    @Override
    public int getCount() {
        // Must match the length used to size both arrays in the constructor, since pages index
        // them by position.
        return reportType.getReportSubTypes().length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabTitles[position];
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position)
    {
        // The superclass may return a fragment the FragmentManager already holds, for example
        // after recreation, without calling getItem; storing it here keeps setListener reaching
        // it.
        ReportFragment fragment = (ReportFragment)super.instantiateItem(container, position);
        fragments[position] = fragment;
        return fragment;
    }

    @Override
    public Fragment getItem(int position) {
        ReportFragment f = fragments[position];
        if (f == null) {
            // New fragments get the current listener value, so pages created after setListener
            // start with it.
            f = ReportFragment.newInstance(device, reportType.getReportSubTypes()[position], listener);
            fragments[position] = f;
        }
        return f;
    }

    public void setListener(TimeRangeType listener) {
        this.listener = listener;
        for (ReportFragment f : fragments)
            if (f != null)
                f.setTimeRangeType(listener);

    }
}
