/*
 * Renders schedule intervals as cards showing the time range, total duration and covered weekdays,
 * with edit and delete buttons. Start and end slot numbers index into localized label arrays that
 * the constructor builds once. setIntervals swaps in a new list and redraws. Each holder remembers
 * the interval it last bound, so its button callbacks report that interval together with the row's
 * current adapter position.
 */
package ui.adapters;

import text.ListJoiner;

import schedule.LocalizedNames;

import app.util.DurationFormats;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.common.collect.Lists;
import com.jalvivex.core.model.IntervalForDays;
import com.jalvivex.mobivement.R;

import java.time.DayOfWeek;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class IntervalAdapter extends RecyclerView.Adapter<IntervalAdapter.IntervalViewHolder> {

    /**
     * Indexed directly by interval.start and interval.end, so those values must be valid indices
     * unless they are one of the no-time values.
     */
    private final String[] startLabels;
    private final String[] endLabels;

    private final IntervalListener listener;

    /**
     * Starts empty so getItemCount works before setIntervals; a list passed in later is kept by
     * reference, not copied.
     */
    private List intervals = Collections.emptyList();

    public IntervalAdapter(Context context, IntervalListener listener) {
        startLabels = LocalizedNames.getStartTimeLabels(context).toArray(new String[0]);
        endLabels = LocalizedNames.getEndTimeLabels(context).toArray(new String[0]);
        this.listener = listener;
    }

    public void bind(IntervalViewHolder holder, int position) {
        holder.bind((IntervalForDays) intervals.get(position));
    }

    @Override
    public IntervalViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_interval_card, parent, false);

        return new IntervalViewHolder(v);
    }

    public void setIntervals(List intervals) {
        this.intervals = intervals;

        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return intervals.size();
    }

    @Override
    public void onBindViewHolder(IntervalAdapter.IntervalViewHolder holder, int position) {
        bind(holder, position);
    }

    class IntervalViewHolder extends RecyclerView.ViewHolder {
        private final TextView rangeText;
        private final Button editButton;
        private final Button deleteButton;
        private final TextView durationText;
        private final TextView daysText;

        /**
         * Last bound interval, read by the button callbacks; null until the first bind.
         */
        private IntervalForDays interval;

        IntervalViewHolder(View itemView) {
            super(itemView);

            rangeText = itemView.findViewById(R.id.intervalTextViewId);

            editButton = itemView.findViewById(R.id.editIntervalButtonId);
            // getAdapterPosition may be NO_POSITION while the row is being removed; the listener
            // receives that value as is.
            editButton.setOnClickListener((l) -> listener.onEdit(getAdapterPosition(), interval));

            // Tapping the range text rebinds every row.
            rangeText.setOnClickListener((l) -> getOuter().notifyDataSetChanged());

            deleteButton = itemView.findViewById(R.id.deleteIntervalButtonId);
            deleteButton.setOnClickListener((l) -> listener.onDelete(getAdapterPosition(), interval));

            durationText = itemView.findViewById(R.id.tvDurationId);
            daysText = itemView.findViewById(R.id.tvDaysSummaryId);
        }

        void bind(IntervalForDays interval) {
            this.interval = interval;

            Context context = rangeText.getContext();

            // A start of -1 or 48 shows the no-time text; for example, a start of 16 shows
            // startLabels[16].
            String start = interval.start > -1 && interval.start != 48 ? startLabels[interval.start] : context.getString(R.string.no_time);

            // The end shows the no-time text for -1 or for any value of 48 or above; otherwise it
            // shows endLabels[end].
            String end = interval.end < 48 && interval.end != -1 ? endLabels[interval.end] : context.getString(R.string.no_time);

            // Whole-day intervals show a single text in place of the range, even though start and
            // end were already computed.
            if (interval.isWholeDayAllowed()) {
                rangeText.setText(R.string.whole_day);
            } else {
                rangeText.setText(context.getString(R.string.time_between_start_and_end, start, end));
            }

            rangeText.setActivated(true);

            // The duration is computed in seconds and formatted by DurationFormats.
            durationText.setText(context.getString(
                    R.string.duration,
                    DurationFormats.formatDuration(interval.getDuration(TimeUnit.SECONDS))));

            List<DayOfWeek> days = new ArrayList<>(this.interval.getCoveredDays());

            // Lists.transform returns a lazy view, so each name is formatted in the default locale
            // when read; for example, MONDAY and FRIDAY become "Mon" and "Fri" in English.
            List<String> dayNames = Lists.transform(days, d -> d.getDisplayName(TextStyle.SHORT, Locale.getDefault()));

            // When no days are covered, the line is hidden and its text cleared.
            if (dayNames.isEmpty()) {
                daysText.setVisibility(View.GONE);
                daysText.setText(null);
            } else {
                daysText.setVisibility(View.VISIBLE);
                // Passed as a one-element array, which fills the single format argument, for
                // example with "Mon, Fri".
                Object[] args = {ListJoiner.withSeparator(", ").join(dayNames)};
                daysText.setText(context.getString(R.string.days, args));
            }
        }

        private IntervalAdapter getOuter() {
            return IntervalAdapter.this;
        }
    }

    public interface IntervalListener {
        void onEdit(int index, IntervalForDays interval);
        void onDelete(int index, IntervalForDays interval);
    }
}
