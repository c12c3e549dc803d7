package app.spinner;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import app.util.SpinnerSelectionWrapper;

/**
 * Fills the schedule spinners with their time labels.
 */
public abstract class SpinnerHelper {

    public static void setupAdapter(Context context, SpinnerSelectionWrapper spinner, int itemLayoutResId,
                                    int dropDownLayoutResId, String[] items) {
        ArrayAdapter<String> adapter = new ArrayAdapter<>(context, itemLayoutResId, items);
        adapter.setDropDownViewResource(dropDownLayoutResId);
        spinner.setAdapter(adapter);
    }

    /**
     * Every label stays in the list so positions keep matching the full array; only the ones from
     * firstEnabled to lastEnabled (both included) can be picked, the others are dimmed.
     */
    public static void setupAdapterInRange(Context context, SpinnerSelectionWrapper spinner, int itemLayoutResId,
                                           int dropDownLayoutResId, String[] items, int firstEnabled, int lastEnabled) {
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, itemLayoutResId, items) {
            @Override
            public boolean areAllItemsEnabled() {
                return false;
            }

            @Override
            public boolean isEnabled(int position) {
                return position >= firstEnabled && position <= lastEnabled;
            }

            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View view = super.getDropDownView(position, convertView, parent);
                view.setEnabled(isEnabled(position));
                view.setAlpha(isEnabled(position) ? 1f : 0.4f);
                return view;
            }
        };
        adapter.setDropDownViewResource(dropDownLayoutResId);
        spinner.setAdapter(adapter);
    }
}
