/*
 * Wraps a Spinner and forwards selection callbacks to a user listener only when the selected
 * position actually changes. It remembers the last known position and updates it on programmatic
 * setSelection and setAdapter calls. The spinner's own resulting callbacks are then not forwarded
 * as user changes.
 */
package app.util;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;

@SuppressWarnings("rawtypes")
public class SpinnerSelectionWrapper implements AdapterView.OnItemSelectedListener {
    /**
     * -1 means nothing is selected.
     */
    private int lastPosition = -1;

    private AdapterView.OnItemSelectedListener userListener = null;
    private final Spinner spinner;

    public SpinnerSelectionWrapper(Object object) {
        // Any non-Spinner object fails the cast, and null leaves the wrapper without a spinner.
        spinner = (object != null) ? (Spinner)object : null;
    }

    public int getSelectedPosition() {
        return spinner.getSelectedItemPosition();
    }

    public Spinner getSpinner() {
        return spinner;
    }

    public void setAdapter(SpinnerAdapter adapter) {
        int count = adapter.getCount();
        if (count > 0) {
            // A non-empty adapter makes the spinner select item 0, so recording 0 here keeps that
            // initial callback from reaching the listener.
            lastPosition = 0;
        }
        spinner.setAdapter(adapter);
    }

    public void setUserListener(AdapterView.OnItemSelectedListener listener) {
        userListener = listener;
        // The wrapper is attached to the spinner only while a user listener is set.
        spinner.setOnItemSelectedListener((listener != null) ? this : null);
    }

    public void setSelection(int i) {
        // Negative positions clamp to -1. After setSelection(3), the spinner's onItemSelected(3)
        // is swallowed, while a later user pick of 5 is forwarded.
        lastPosition = Math.max(-1, i);
        spinner.setSelection(i);
    }

    @Override
    public void onItemSelected(AdapterView adapterView, View view, int i, long l) {
        if (i != lastPosition) {
            lastPosition = i;
            if (userListener != null) {
                userListener.onItemSelected(adapterView, view, i, l);
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView adapterView) {
        if (-1 != lastPosition) {
            lastPosition = -1;
            if (userListener != null) {
                userListener.onNothingSelected(adapterView);
            }
        }
    }
}
