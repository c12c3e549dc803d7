/*
 * Edits seven per-weekday time values, one slider row each, with values stored in seconds as
 * half-hour multiples or -1. When a touch ends, the new value is written straight into the shared
 * items list. The ValidationListener is then asked to accept the change, and the old value is
 * restored if it refuses. Labels for the thirteen slider steps are rebuilt each time a row view is
 * created.
 */
package ui.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.util2.ScheduleFormatter;

import com.jalvivex.mobivement.R;

import java.util.ArrayList;

public class TimeSliderAdapter extends RecyclerView.Adapter<TimeSliderAdapter.SliderViewHolder> {

    /**
     * Shared with the caller and changed in place by slider moves and replaceItems; when not null
     * it must hold at least seven entries.
     */
    private final ArrayList<Integer> items;

    public interface ValidationListener {
        /**
         * Receives the live list, which already holds the new value, plus a copy taken before the
         * change; returning false reverts the change.
         */
        boolean validate(ArrayList<Integer> newValue, ArrayList<Integer> oldValues);
    }

    private ValidationListener listener;

    /**
     * One label per slider step; entry i is the formatted count of i + 1 half-hours.
     */
    private String[] labels = new String[13];

    public TimeSliderAdapter(ArrayList<Integer> items) {
        this.items = items;
    }

    // Slider steps are half-hour slots stored in seconds; the last step maps to -1.
    private int indexToMinutes(int index) {
        // Example: index 3 gives 4 * 1800 = 7200 seconds, and index 12 gives -1.
        return index < 12 ? (index + 1) * 60 * 30 : -1;
    }

    /**
     * Integer division truncates: 7200 gives 4 and so index 3, and 2700 gives 1 and so index 0.
     * Both -1 and 0 give 0, which falls out of range and maps to the last step, 12.
     */
    private int minutesToIndex(int minutes) {
        minutes = minutes / (60 * 30);
        return minutes - 1 < 0 || minutes - 1 > 12 ? 12 : minutes - 1;
    }

    public void bind(SliderViewHolder holder, int position) {
        // With no list, every row is bound with null, which disables its slider.
        final Integer time = items != null ? items.get(position) : null;
        holder.bind(time, ScheduleFormatter.getWeekdayResId(position));
    }

    @Override
    public SliderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_time_slider, parent, false);

        for (int i = 0; i < labels.length; i++) {
            labels[i] = ScheduleFormatter.formatHalfHourCount(parent.getContext(), i + 1);
        }

        return new SliderViewHolder(v);
    }

    public void replaceItems(ArrayList<Integer> newItems) {
        // Without a list there is nothing to fill, so the new items are ignored.
        if (items == null)
            return;

        items.clear();
        items.addAll(newItems);
        notifyDataSetChanged();
    }

    public void setListener(ValidationListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // Fixed at one row per weekday, whatever the size of the list.
        return 7;
    }

    @Override
    public void onBindViewHolder(TimeSliderAdapter.SliderViewHolder holder, int position) {
        bind(holder, position);
    }

    class SliderViewHolder extends RecyclerView.ViewHolder {

        TextView title;
        SeekBar slider;
        TextView valueText;

        SliderViewHolder(View itemView) {
            super(itemView);

            title = itemView.findViewById(R.id.tvPeriodId);
            slider = itemView.findViewById(R.id.sbPeriodId);
            valueText = itemView.findViewById(R.id.tvWorkingValueId);

            // Thirteen labels give progress values from 0 to 12.
            slider.setMax(labels.length - 1);

            slider.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Also fires for setProgress calls from code, so the text follows bind as well
                    // as dragging.
                    valueText.setText(getOuter().labels[progress]);
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    if (items == null)
                        return;

                    // Skips rows that no longer have an adapter position.
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION)
                        return;

                    ArrayList<Integer> oldItems = new ArrayList<>(items);
                    int minute = items.get(position);
                    items.set(position, indexToMinutes(seekBar.getProgress()));

                    // On rejection the old value is written back and the row is rebound, which
                    // moves the slider back.
                    if (listener != null && !listener.validate(items, oldItems)) {
                        items.set(position, minute);
                        bind(minute, ScheduleFormatter.getWeekdayResId(position));
                    }
                }
            });
        }

        final TimeSliderAdapter getOuter() {
            return TimeSliderAdapter.this;
        }

        void bind(Integer time, int titleRes) {
            // A title resource of 0 clears the title.
            if (titleRes != 0) {
                title.setText(titleRes);
            } else {
                title.setText(null);
            }

            if (time != null) {
                slider.setEnabled(true);
                int progress = minutesToIndex(time);
                slider.setProgress(progress);
                valueText.setText(labels[progress]);
            } else {
                slider.setEnabled(false);
            }
        }
    }
}
