/*
 * Shows seven day-of-week toggle buttons from an inflated layout and keeps them in one of two
 * modes. In SINGLE mode, checking a day unchecks the others, and a checked day cannot be
 * unchecked; in MULTIPLE mode each change is reported on its own. Every button shares one listener
 * that leads to onDayChecked, which finds the day from the button's position in dayButtons and the
 * matching key in the static weekDays table, both in Sunday-first order 0 to 6. setSelectedDay and
 * setSelectedDays switch the mode before checking buttons, and getSelectedDays reads the checked
 * states back.
 */
package com.jalvivex.mobivement.ui.childmanagement.adapters;

import app.util.CompoundButtonUtils;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;

import com.jalvivex.mobivement.R;

import java.time.DayOfWeek;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DaySelectionView extends FrameLayout {

    public enum SelectionMode {
        SINGLE,
        MULTIPLE
    }

    /**
     * Filled in Sunday-first order, and its indexes are the keys of weekDays, so any change to one
     * order must also be made in the other.
     */
    private List<CompoundButton> dayButtons;

    /**
     * Stays the default until readAttributes reads the selectionMode attribute or a setter changes
     * it.
     */
    private SelectionMode selectionMode = SelectionMode.SINGLE;

    private CompoundButton.OnCheckedChangeListener checkedChangeListener;

    private OnDaySelectedListener onDaySelectedListener;
    private OnDaySelectionChangedListener onDaySelectionChangedListener;

    /**
     * Keys 0 to 6 map button positions to days. The keys are inserted in ascending order, so each
     * key also equals its index in the array, which setSelectedDay and setSelectedDays rely on
     * through indexOfValue.
     */
    private static final SparseArray<DayOfWeek> weekDays = new SparseArray<>();

    static {
        weekDays.put(0, DayOfWeek.SUNDAY);
        weekDays.put(1, DayOfWeek.MONDAY);
        weekDays.put(2, DayOfWeek.TUESDAY);
        weekDays.put(3, DayOfWeek.WEDNESDAY);
        weekDays.put(4, DayOfWeek.THURSDAY);
        weekDays.put(5, DayOfWeek.FRIDAY);
        weekDays.put(6, DayOfWeek.SATURDAY);
    }

    public DaySelectionView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DaySelectionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(attrs);
    }

    /**
     * The selectionMode attribute is taken as an ordinal of SelectionMode, so 0 means SINGLE and 1
     * means MULTIPLE. The layout attribute may replace the default layout, but any layout given
     * must contain all seven day button ids, because each button found gets the listener. The
     * TypedArray is recycled only after both values are read and before inflation.
     */
    private void readAttributes(AttributeSet attrs) {
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.DaySelectionView);
        this.selectionMode = SelectionMode.values()[a.getInt(R.styleable.DaySelectionView_selectionMode, SelectionMode.SINGLE.ordinal())];
        int layoutResId = a.getResourceId(R.styleable.DaySelectionView_layout, R.layout.day_of_week_selector);
        a.recycle();

        View.inflate(getContext(), layoutResId, this);

        dayButtons = new ArrayList<>();
        // Order should correspond to DayOfWeek sparse array
        dayButtons.add(findViewById(R.id.sundayButton));
        dayButtons.add(findViewById(R.id.mondayButton));
        dayButtons.add(findViewById(R.id.tuesdayButton));
        dayButtons.add(findViewById(R.id.wednesdayButton));
        dayButtons.add(findViewById(R.id.thursdayButton));
        dayButtons.add(findViewById(R.id.fridayButton));
        dayButtons.add(findViewById(R.id.saturdayButton));

        // One listener serves all buttons: indexOf turns the button into its position, so the
        // Wednesday button gives 3, which weekDays maps to WEDNESDAY.
        checkedChangeListener = (buttonView, isChecked) -> onDayChecked(dayButtons.indexOf(buttonView), isChecked);
        for (CompoundButton dayButton : dayButtons) {
            dayButton.setOnCheckedChangeListener(checkedChangeListener);
        }
    }

    /**
     * In MULTIPLE mode every change is only forwarded to onDaySelectionChangedListener. In SINGLE
     * mode only checking a day reaches onDaySelectedListener, and only after the other six buttons
     * are unchecked.
     */
    private void onDayChecked(int index, boolean isChecked) {
        if (selectionMode == SelectionMode.MULTIPLE) {
            if (onDaySelectionChangedListener != null) {
                onDaySelectionChangedListener.onDaySelectionChanged(weekDays.get(index), isChecked);
            }
        } else if (!isChecked) {
            // in single mode the selected day cannot be unchecked
            CompoundButtonUtils.setCheckedSilently(dayButtons.get(index), true);
        } else {
            for (int i = 0; i < dayButtons.size(); i++) {
                if (i != index) {
                    CompoundButtonUtils.setCheckedSilently(dayButtons.get(i), false);
                }
            }
            if (onDaySelectedListener != null) {
                onDaySelectedListener.onDaySelected(weekDays.get(index));
            }
        }
    }

    /**
     * Builds a new set on each call from the buttons' checked states; the set is empty when no
     * button is checked.
     */
    public Set<DayOfWeek> getSelectedDays() {
        Set<DayOfWeek> selected = new HashSet<>();
        for (int i = 0; i < dayButtons.size(); i++) {
            if (dayButtons.get(i).isChecked()) {
                selected.add(weekDays.get(i));
            }
        }
        return selected;
    }

    public void setOnDaySelectedListener(OnDaySelectedListener onDaySelectedListener) {
        this.onDaySelectedListener = onDaySelectedListener;
    }

    public void setOnDaySelectionChangedListener(OnDaySelectionChangedListener onDaySelectionChangedListener) {
        this.onDaySelectionChangedListener = onDaySelectionChangedListener;
    }

    /**
     * Also forces SINGLE mode. Only the given day's button is checked here, and the other buttons
     * keep their state; TUESDAY gives index 2, the tuesdayButton.
     */
    public void setSelectedDay(DayOfWeek day) {
        setSelectionMode(SelectionMode.SINGLE);
        CompoundButtonUtils.setCheckedSilently(dayButtons.get(weekDays.indexOfValue(day)), true);
    }

    /**
     * Forces MULTIPLE mode so that later user changes go to onDaySelectionChangedListener. The
     * given days are checked, and days not listed are left as they are.
     */
    public void setSelectedDays(DayOfWeek... days) {
        setSelectionMode(SelectionMode.MULTIPLE);
        for (DayOfWeek dayOfWeek : days) {
            int index = weekDays.indexOfValue(dayOfWeek);
            CompoundButtonUtils.setCheckedSilently(dayButtons.get(index), true);
        }
    }

    public void setSelectionMode(SelectionMode selectionMode) {
        this.selectionMode = selectionMode;
    }

    public interface OnDaySelectedListener {
        void onDaySelected(DayOfWeek day);
    }

    public interface OnDaySelectionChangedListener {
        void onDaySelectionChanged(DayOfWeek day, boolean isSelected);
    }
}
