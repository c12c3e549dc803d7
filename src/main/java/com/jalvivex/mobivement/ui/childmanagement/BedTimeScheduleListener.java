/*
 * Receives edit and delete taps from the bedtime IntervalAdapter and works directly on the owning
 * fragment's schedules and selectedDay fields. A delete changes the list in place, redraws it and
 * saves it. An edit opens the editor and leaves the result to the fragment's onActivityResult.
 */
package com.jalvivex.mobivement.ui.childmanagement;

import com.jalvivex.core.model.IntervalForDays;
import com.jalvivex.mobivement.R;
import com.jalvivex.mobivement.ui.DialogUtils;
import com.jalvivex.mobivement.ui.childmanagement.editschedule.EditBedTimeScheduleActivity;

import java.util.ArrayList;

import ui.adapters.IntervalAdapter;

class BedTimeScheduleListener implements IntervalAdapter.IntervalListener {

    final BedTimeScheduleFragment fragment;

    BedTimeScheduleListener(BedTimeScheduleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDelete(int position, final IntervalForDays interval) {
        if (!fragment.isPolicyAvailable()) {
            return;
        }
        // The last interval is never removed; instead the fragment offers to reset to one interval
        // with every day selected.
        if (fragment.schedules.size() == 1) {
            fragment.resetSchedule();
            return;
        }

        DialogUtils.showSimpleDialog(
                fragment.requireActivity(),
                0,
                R.string.msg_remove_record,
                fragment.getString(R.string.msg_remove_record_formatted),
                0,
                android.R.string.ok,
                () -> {
                    final ArrayList oldSchedules = new ArrayList(fragment.schedules);
                    // remove matches by equals. The snapshot taken just before is what a failed
                    // save restores.
                    fragment.schedules.remove(interval);
                    fragment.showSchedulesForDay(fragment.schedules, fragment.selectedDay);
                    fragment.saveSchedules(oldSchedules);
                },
                null
        );
    }

    @Override
    public void onEdit(int position, IntervalForDays interval) {
        if (!fragment.isPolicyAvailable()) {
            return;
        }
        // Request code 130 makes the fragment read both the edited and the original interval from
        // the result and pass both to applyEditedInterval.
        fragment.startActivityForResult(
                EditBedTimeScheduleActivity.createEditIntent(fragment.getActivity(), interval),
                130,
                null
        );
    }
}
