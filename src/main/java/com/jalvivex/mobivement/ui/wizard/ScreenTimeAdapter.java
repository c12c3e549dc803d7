/*
 * Backs a fixed two-row list: row 0 edits the weekday limit and row 1 the weekend limit of a
 * TimeTableConfiguration. Each row's seek bar index maps to an allowance as (progress + 1) * 1800,
 * and getView maps back as allowance / 1800 - 1. Moving a bar writes the new allowance straight
 * into the configuration, and setting the bar to its maximum also sets the matching unlimited
 * flag.
 */
package com.jalvivex.mobivement.ui.wizard;

import app.policy.TimeTableConfiguration;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SeekBar;

import com.jalvivex.mobivement.R;
import com.jalvivex.mobivement.ui.components.ScreenTimePicker;

public class ScreenTimeAdapter extends BaseAdapter {

    private final TimeTableConfiguration settings;
    private boolean enabled = true;


    public ScreenTimeAdapter(TimeTableConfiguration settings) {
        this.settings = settings;
    }

    @Override
    public int getCount() {
        // Always exactly two rows, so positions other than 0 and 1 never reach getView.
        return 2;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Context context = parent.getContext();
        ScreenTimeViewHolder viewHolder;

        if (convertView == null) {
            convertView = View.inflate(context, R.layout.view_screen_time, null);
            viewHolder = new ScreenTimeViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ScreenTimeViewHolder) convertView.getTag();
        }

        // Recycled views may move between rows, so the holder's position is updated on each bind;
        // its listener reads the position to decide which setting to write.
        viewHolder.setPosition(position);

        ScreenTimePicker picker = viewHolder.picker;
        int progress = 0;
        // Progress index counts allowance steps of 1800, the first step being index 0
        if (position == 0) {
            picker.setText(R.string.daily_limit_weekdays);
            picker.setHint(R.string.daily_limit_weekdays_hint);
            // Integer division truncates. For example, 5400 gives index 2, and 4000 gives 4000 /
            // 1800 - 1 = 1, which writes back as 3600 once the bar moves.
            progress = settings.getWeekdayAllowance() / 1800 - 1;
            picker.setProgress(progress);
        } else if (position == 1) {
            picker.setText(R.string.daily_limit_weekends);
            picker.setHint(R.string.daily_limit_weekends_hint);
            progress = settings.getWeekendAllowance() / 1800 - 1;
            picker.setProgress(progress);
        }

        // Shows the time label for the computed index even before the user moves the bar.
        picker.setTimeText(progress);
        return convertView;
    }

    @Override
    public boolean isEnabled(int position) {
        return enabled;
    }

    private class ScreenTimeViewHolder {

        ScreenTimePicker picker;
        private int position;

        public ScreenTimeViewHolder(View convertView) {
            picker = convertView.findViewById(R.id.screentime_picker);
            picker.setValueChangesListener(new SeekBar.OnSeekBarChangeListener() {

                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    picker.setTimeText(progress);
                    // At maximum the allowance is still written as (max + 1) * 1800 along with the
                    // unlimited flag.
                    boolean unlimited = progress == seekBar.getMax();
                    if (position == 0) {
                        settings.setWeekdayUnlimited(unlimited);
                        // Index 2, for example, stores 3 * 1800 = 5400.
                        settings.setWeekdayAllowance((progress + 1) * 1800);
                    } else {
                        settings.setWeekendUnlimited(unlimited);
                        settings.setWeekendAllowance((progress + 1) * 1800);
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });
        }


        public void setPosition(int position) {
            this.position = position;
        }
    }
}
