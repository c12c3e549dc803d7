/*
 * A compound view that picks a duration from two spinners, hours 0 to 23 and minutes 0 to 55 in
 * steps of five, and reports each user change as a Selection to one optional listener. Both
 * spinners use the shared static value lists, so a spinner position maps straight to a value by
 * index. A zero duration is kept out in two ways: the minutes adapter disables its 0 entry while
 * hours is 0, and the hours listener moves minutes to 5 when both land on 0. The view starts at 0
 * hours 15 minutes, and setSelection and setSelectionInSeconds set values with the listeners
 * detached.
 */
package com.jalvivex.core.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import com.jalvivex.mobivement.R;

public class TimeDurationView extends LinearLayout {

    /**
     * Filled once in the static block and shared by every instance; their contents must stay
     * fixed, since spinner positions are turned into values by index.
     */
    private static final List<Integer> hoursValues = new ArrayList<>();
    private static final List<Integer> minutesValues = new ArrayList<>();

    private Spinner hoursSpinner;
    private AdapterView.OnItemSelectedListener hoursListener;
    private Spinner minutesSpinner;
    private AdapterView.OnItemSelectedListener minutesListener;
    private SelectionChangedListener selectionListener;

    static {
        for (int hour = 0; hour < 24; hour++) {
            hoursValues.add(hour);
        }

        // Twelve entries: 0, 5, ..., 55.
        for (int minute = 0; minute < 60; minute += 5) {
            minutesValues.add(minute);
        }
    }

    public TimeDurationView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TimeDurationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater.from(getContext()).inflate(R.layout.view_time_duration, this);

        hoursSpinner = (Spinner) findViewById(R.id.hours_spinner);
        ArrayAdapter<Integer> hoursAdapter =
                new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_item, hoursValues);
        hoursAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        hoursSpinner.setAdapter(hoursAdapter);

        hoursListener = new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The listener gets the new hours with the current minutes before the zero check
                // runs, so 0 h 0 min can be reported first and then 0 h 5 min once the minutes
                // spinner moves.
                if (selectionListener != null) {
                    selectionListener.onSelectionChanged(
                            new Selection(
                                    hoursValues.get(position),
                                    minutesValues.get(minutesSpinner.getSelectedItemPosition())
                            )
                    );
                }

                // Avoid a zero duration
                if (position == 0 && minutesSpinner.getSelectedItemPosition() == 0) {
                    // Position 1 is 5 minutes, the smallest non-zero choice.
                    minutesSpinner.setSelection(1, true);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // Unused
            }
        };
        hoursSpinner.setOnItemSelectedListener(hoursListener);

        minutesSpinner = (Spinner) findViewById(R.id.minutes_spinner);
        ArrayAdapter<Integer> minutesAdapter =
                new ArrayAdapter<Integer>(getContext(), android.R.layout.simple_spinner_item, minutesValues) {

                    @Override
                    public boolean isEnabled(int position) {
                        // 0 minutes is not selectable while 0 hours is selected
                        if (position == 0 && hoursSpinner.getSelectedItemPosition() == 0) {
                            return false;
                        }

                        return super.isEnabled(position);
                    }
                };
        minutesAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        minutesSpinner.setAdapter(minutesAdapter);
        // The default of 15 minutes is position 3, and hours keeps position 0, so a new view shows
        // 0 h 15 min.
        minutesSpinner.setSelection(minutesValues.indexOf(15));

        minutesListener = new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (selectionListener != null) {
                    selectionListener.onSelectionChanged(
                            new Selection(
                                    hoursValues.get(hoursSpinner.getSelectedItemPosition()),
                                    minutesValues.get(position)
                            )
                    );
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // Unused
            }
        };
        minutesSpinner.setOnItemSelectedListener(minutesListener);
    }

    private void detachListeners() {
        hoursSpinner.setOnItemSelectedListener(null);
        minutesSpinner.setOnItemSelectedListener(null);
    }

    private void attachListeners() {
        hoursSpinner.setOnItemSelectedListener(hoursListener);
        minutesSpinner.setOnItemSelectedListener(minutesListener);
    }

    public Selection getSelection() {
        return new Selection(
                hoursValues.get(hoursSpinner.getSelectedItemPosition()),
                minutesValues.get(minutesSpinner.getSelectedItemPosition())
        );
    }

    public void setSelection(Selection selection) {
        detachListeners();
        // indexOf finds only values that are in the lists, so hours above 23, or minutes that are
        // not a multiple of 5 up to 55, give -1.
        hoursSpinner.setSelection(hoursValues.indexOf(selection.hours));
        minutesSpinner.setSelection(minutesValues.indexOf(selection.minutes));
        attachListeners();
    }

    public void setSelectionChangedListener(SelectionChangedListener callback) {
        selectionListener = callback;
    }

    public void setSelectionInSeconds(int durationSec) {
        // Both conversions truncate. Example: 5400 s gives 1 hour with 1800 s left, which is 30
        // minutes; 3725 s gives 1 hour and 2 minutes, and 2 is not in the minutes list.
        int hours = (int) TimeUnit.HOURS.convert(durationSec, TimeUnit.SECONDS);
        durationSec -= TimeUnit.SECONDS.convert(hours, TimeUnit.HOURS);
        int minutes = (int) TimeUnit.MINUTES.convert(durationSec, TimeUnit.SECONDS);
        detachListeners();
        hoursSpinner.setSelection(hoursValues.indexOf(hours));
        minutesSpinner.setSelection(minutesValues.indexOf(minutes));
        attachListeners();
    }

    public static class Selection {
        public final int hours;
        public final int minutes;

        public Selection(int hours, int minutes) {
            this.hours = hours;
            this.minutes = minutes;
        }

        /**
         * Adds both parts after converting each to the target unit, truncating each one: 1 h 30
         * min in SECONDS is 3600 + 1800 = 5400, and in HOURS it is 1 + 0 = 1.
         */
        public long toUnit(TimeUnit unit) {
            return unit.convert(this.hours, TimeUnit.HOURS) + unit.convert(this.minutes, TimeUnit.MINUTES);
        }
    }

    public interface SelectionChangedListener {
        void onSelectionChanged(Selection selection);
    }
}
