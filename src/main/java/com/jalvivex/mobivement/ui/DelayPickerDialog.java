/*
 * Shows a dialog with a spinner of delay options and, on OK, converts the chosen position to
 * minutes and reports it to a listener. The constructor inflates the layout, fills the spinner
 * from the delay_options string array and builds the dialog through DialogUtils. show() displays
 * it only when it is not already showing.
 */
package com.jalvivex.mobivement.ui;

import android.app.Activity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;

import com.jalvivex.mobivement.R;

public class DelayPickerDialog {

    private final AlertDialog dialog;
    private final Spinner spinner;
    private final Activity activity;

    DelayPickerDialog(Activity activity, DelaySelectionListener listener) {
        this.activity = activity;

        View view = activity.getLayoutInflater().inflate(R.layout.delay_picker_dialog, null, false);
        spinner = view.findViewById(R.id.delay_spinner);
        ArrayAdapter<CharSequence> adapter = ArrayAdapter
                .createFromResource(activity, R.array.delay_options, android.R.layout.simple_list_item_1);
        spinner.setAdapter(adapter);

        this.dialog = DialogUtils.showCustomViewDialog(
                activity,
                R.drawable.ic_more_time,
                R.string.delay_dialog_title,
                activity.getString(R.string.delay_dialog_message),
                view,
                R.string.cancel,
                R.string.ok,
                null,
                () -> {
                    // With a null listener the OK callback does nothing.
                    if (listener != null) {
                        int selectedPosition = spinner.getSelectedItemPosition();
                        int minutes = getMinutesForIndex(selectedPosition);
                        listener.onDelaySelected(minutes);
                    }
                },
                null,
                true
        );
    }

    /**
     * Positions must match the order of delay_options: position 0 gives 5, 3 gives 30 and 7 gives
     * 120. Any other position, including -1 when nothing is selected, gives 0.
     */
    private int getMinutesForIndex(int index) {
        switch (index) {
            case 7:
                return 120;
            case 6:
                return 90;
            case 5:
                return 60;
            case 4:
                return 45;
            case 3:
                return 30;
            case 2:
                return 15;
            case 1:
                return 10;
            case 0:
                return 5;
            default:
                return 0;
        }

    }

    public void show() {
        // Prevents a second show call on a dialog that is already visible.
        if (!dialog.isShowing()) {
            DialogUtils.showDialogSafely(dialog, activity);
        }
    }

    public interface DelaySelectionListener {
        void onDelaySelected(int minutes);
    }
}
