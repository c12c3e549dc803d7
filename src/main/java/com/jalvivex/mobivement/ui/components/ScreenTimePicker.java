package com.jalvivex.mobivement.ui.components;

import app.util2.ScheduleFormatter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.StringRes;

import com.jalvivex.mobivement.R;

/**
 * A titled SeekBar with a hint and a time label, with steps from 0 to 12.
 */
public class ScreenTimePicker extends RelativeLayout {

    private TextView titleView;

    private TextView hintView;

    private TextView timeView;

    private SeekBar seekBar;

    public ScreenTimePicker(Context context, AttributeSet attrs) {
        super(context, attrs);

        initViews(context);
    }

    public void setHint(@StringRes int hintId) {
        setHint(getContext().getString(hintId));
    }

    public void setText(@StringRes int textId) {
        setText(getContext().getString(textId));
    }

    public void setHint(String hint) {
        hintView.setText(hint);
    }

    public void setText(String text) {
        titleView.setText(text);
    }

    public ScreenTimePicker(Context context, AttributeSet attrs, int defStyl) {
        super(context, attrs, defStyl);
        initViews(context);
    }

    private void initViews(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.v_time_picker, this, true);

        titleView = findViewById(R.id.title);
        hintView = findViewById(R.id.hint);
        timeView = findViewById(R.id.time_bar_text);
        seekBar = findViewById(R.id.time_bar);
        // A range of 0 to 12 gives 13 positions.
        seekBar.setMax(12);
    }

    public int getProgress() {
        return seekBar.getProgress();
    }

    public void setProgress(int value) {
        seekBar.setProgress(value);
    }

    /**
     * Adds one so step 0 means one half-hour. For example, a value of 3 is shown as 4 half-hours,
     * and 12 as 13.
     */
    public void setTimeText(int value) {
        timeView.setText(ScheduleFormatter.formatHalfHourCount(getContext(), value + 1));
    }

    public void setValueChangesListener(SeekBar.OnSeekBarChangeListener listener) {
        seekBar.setOnSeekBarChangeListener(listener);
    }
}
