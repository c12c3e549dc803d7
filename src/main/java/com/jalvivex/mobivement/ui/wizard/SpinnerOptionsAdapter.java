/*
 * Backs a two-row list, weekday and weekend, where each row shows a start time and an end time
 * taken from a TimeTableConfiguration. Tapping either time opens a single-choice dialog of
 * localised time labels. The chosen index is written straight into the configuration through a
 * ValueConsumer, and the whole list is then rebound from the updated values. The end-time dialog
 * greys out and disables options before the current start, and an end stored below the start is
 * displayed as the start.
 */
package com.jalvivex.mobivement.ui.wizard;

import app.policy.TimeTableConfiguration;

import app.util.ValueConsumer;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.jalvivex.mobivement.R;
import com.jalvivex.mobivement.ui.DialogUtils;

import schedule.LocalizedNames;


/**
 * An adapter that binds TimeTable options to two spinners on each row.
 **/
public class SpinnerOptionsAdapter extends BaseAdapter
{
    /**
     * This configuration is shared with the wizard; the row setters write into it directly.
     */
    private final TimeTableConfiguration settings;
    private final Context context;
    /**
     * The labels are loaded once; stored times serve as indices into this array, so they must lie
     * within its bounds.
     */
    private String[] options;

    public SpinnerOptionsAdapter(final Context context, final TimeTableConfiguration settings)
    {
        this.context = context;
        this.settings = settings;
        options = (String[]) LocalizedNames.getTimeOptions(context).toArray(new String[0]);
    }

    @Override
    public boolean isEnabled(final int position)
    {
        return true;
    }

    @Override
    public long getItemId(final int position)
    {
        return position;
    }

    @Override
    public int getCount()
    {
        // There are always two rows, 0 for weekday and 1 for weekend; getItem returns null because
        // rows are built from settings in getView.
        return 2;
    }

    @Override
    public Object getItem(final int position)
    {
        return null;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent)
    {
        final SpinnerRowViewHolder viewHolder;
        if (convertView == null)
        {
            final View view = View.inflate(context, 2131493166,
                null);

            viewHolder = new SpinnerRowViewHolder();

            viewHolder.titleText = view.findViewById(R.id.spinnerOptionRow_title);
            viewHolder.subtitleText = view.findViewById(R.id.spinnerOptionRow_subtitle);
            viewHolder.firstSpinner = view.findViewById(R.id.spinnerOptionRow_r_spinner1);
            viewHolder.firstValueText = view.findViewById(R.id.spinnerOptionRow_r_spinner1_value);
            viewHolder.secondSpinner = view.findViewById(R.id.spinnerOptionRow_r_spinner2);
            viewHolder.secondValueText = view.findViewById(R.id.spinnerOptionRow_r_spinner2_value);

            view.setTag(viewHolder);
            convertView = view;
        }
        else
        {
            viewHolder = (SpinnerRowViewHolder) convertView.getTag();
        }

        switch (position)
        {
            case 0:
                int selectedWeekdayStart = settings.getWeekdayMorningStart();
                int selectedWeekdayEnd = settings.getWeekdayEveningStop();

                // Current times are read on every bind, so after a dialog pick and
                // notifyDataSetChanged the row shows the new value.
                bindRow(viewHolder, 2131822255,
                    2131822256, selectedWeekdayStart, selectedWeekdayEnd,
                    i -> settings.setWeekdayMorningStart((Integer) i),
                    i -> settings.setWeekdayEveningStop((Integer) i));
                break;

            case 1:
                int selectedWeekendStart = settings.getWeekendMorningStart();
                int selectedWeekendEnd = settings.getWeekendEveningStop();

                bindRow(viewHolder, 2131822257,
                    2131822258, selectedWeekendStart, selectedWeekendEnd,
                    i -> settings.setWeekendMorningStart((Integer) i),
                    i -> settings.setWeekendEveningStop((Integer) i));
                break;

        }

        return convertView;
    }

    private void bindRow(final SpinnerRowViewHolder viewHolder, final int titleId, final int subtitleId,
                         final int selectedStartTime, final int selectedEndTime, final ValueConsumer onFirstValueSelected,
                         final ValueConsumer onLastValueSelected)
    {
        viewHolder.titleText.setText(titleId);
        viewHolder.subtitleText.setText(subtitleId);
        bindFirstSpinner(viewHolder, selectedStartTime, onFirstValueSelected);
        // The end spinner receives the start time as its lower bound, so changing the start
        // rebinds the end with the new bound.
        bindSecondSpinner(viewHolder, selectedStartTime, selectedEndTime, onLastValueSelected);
    }

    private void bindSecondSpinner(final SpinnerRowViewHolder viewHolder, final int topTime,
                                   int selectedEndTime, final ValueConsumer onLastValueSelected)
    {
        // End item can not have lower value than the start item.
        selectedEndTime = selectedEndTime < topTime ? topTime : selectedEndTime;
        // The clamped value is copied to a final local for the touch lambda. For example, a start
        // of 8 and a stored end of 5 preselect and display 8, while the configuration keeps 5
        // until the user picks.
        final int checkedEndTime = selectedEndTime;

        // The dialog opens on finger up or cancel, and returning true consumes those events; other
        // actions pass through unhandled.
        viewHolder.secondSpinner.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL)
            {
                // A new dialog and a fresh label list are built on every tap, with the clamped end
                // preselected.
                AlertDialog.Builder builder = new AlertDialog.Builder(context,
                        2131887738);
                AlertDialog dialog = builder
                        .setSingleChoiceItems(
                                createSpinnerAdapter(context,
                                        (String[]) LocalizedNames.getTimeOptions(context).toArray(new String[0]), false, topTime),
                                checkedEndTime, (d, which) -> {
                                    // The index in this list equals the options index because the
                                    // end list shows every label.
                                    onLastValueSelected.accept(which);
                                    notifyDataSetChanged();
                                    d.dismiss();
                                }).create();
                // Width fitting runs in the show listener, once the dialog window exists.
                dialog.setOnShowListener(d -> applyDialogStyle(dialog));
                dialog.show();
                return true;
            }
            return false;
        });
        // Displays the clamped end, for example options[8] when a start of 8 exceeds a stored end
        // of 5.
        viewHolder.secondValueText.setText(options[selectedEndTime]);
    }

    private void bindFirstSpinner(final SpinnerRowViewHolder viewHolder, final int selectedStartTime,
                                  final ValueConsumer onFirstValueSelected)
    {
        viewHolder.firstSpinner.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL)
            {
                AlertDialog.Builder builder = new AlertDialog.Builder(context,
                        2131887738);
                // With disableFirst set to true, the start list omits the last label and leaves
                // every shown option enabled, so the final time can never be picked as a start.
                AlertDialog dialog = builder
                        .setSingleChoiceItems(
                                createSpinnerAdapter(context,
                                        (String[]) LocalizedNames.getTimeOptions(context).toArray(new String[0]), true,
                                        selectedStartTime),
                                selectedStartTime, (d, which) -> {
                                    onFirstValueSelected.accept(which);
                                    // Rebinding both rows shows the new start and also moves the
                                    // end spinner's lower bound.
                                    notifyDataSetChanged();
                                    d.dismiss();
                                }).create();
                dialog.setOnShowListener(d -> applyDialogStyle(dialog));
                dialog.show();
                return true;
            }
            return false;
        });

        // The stored start is shown as it is, with no clamping.
        viewHolder.firstValueText.setText(options[selectedStartTime]);
    }

    private void applyDialogStyle(final AlertDialog dialog)
    {
        // Width fitting needs an Activity; with any other context the dialog keeps its default
        // width.
        if (context instanceof Activity)
            DialogUtils.fitDialogWidth(dialog, (Activity) context);
    }

    private ArrayAdapter createSpinnerAdapter(final Context context, final String[] displayValues,
                                              boolean disableFirst, final int firstAllowedOptionId)
    {
        final boolean disableFirstFinal = disableFirst;

        return new ArrayAdapter<String>(context, android.R.layout.simple_spinner_dropdown_item,
                displayValues)
        {
            @Override
            public int getCount()
            {
                final int superCount = super.getCount();
                // With disableFirst the count drops by one, so the last display value is never
                // listed; n labels show as n-1 items.
                return disableFirstFinal ? superCount - 1 : superCount;
            }

            @Override
            public View getView(final int position, final View convertView, final ViewGroup parent)
            {
                final View view = super.getView(position, convertView, parent);

                if (!disableFirstFinal)
                {
                    final TextView textView = (TextView) view;

                    // Only in the end list, options before the lower bound get one colour and the
                    // rest another, matching the enabled state below.
                    final int color = position < firstAllowedOptionId ? 2131099893
                            : 2131100764;
                    textView.setTextColor(ContextCompat.getColor(context, color));
                }

                return view;
            }

            @Override
            public boolean isEnabled(final int position)
            {
                // In the end list, positions before firstAllowedOptionId are disabled, so with a
                // start of 8 options 0 to 7 cannot be picked. The start list defers to
                // ArrayAdapter, which enables every item.
                return disableFirstFinal ? super.isEnabled(position) : position >= firstAllowedOptionId;
            }
        };
    }

    /**
     * Holds one row's views so a recycled row skips findViewById; it is stored in the row's tag.
     */
    private static class SpinnerRowViewHolder
    {
        TextView titleText;
        TextView subtitleText;
        ViewGroup firstSpinner;
        TextView firstValueText;
        ViewGroup secondSpinner;
        TextView secondValueText;
    }
}
