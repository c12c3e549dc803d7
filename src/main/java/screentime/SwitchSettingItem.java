/*
 * Builds a non-selectable list row showing the label beside a switch preset to the checked value.
 * Toggling the switch stores 1 or 0 under title in the settings store, then posts a
 * schedule-update action through the notification service.
 */
package screentime;

import app.agent.NotificationActions;
import app.core2.InflatableItem;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import notifications.NotificationService;

import storage.CustomSettingsStorage;

/**
 * Displays a list item with a check box
 */
public class SwitchSettingItem extends InflatableItem
{
    private final String title;
    private final Boolean checked;
    private final CustomSettingsStorage store;
    private final NotificationService analytics;

    public SwitchSettingItem(String label, String title, Boolean checked, CustomSettingsStorage store, NotificationService analytics)
    {
        super(label);
        this.title = title;
        this.checked = checked;
        this.store = store;
        this.analytics = analytics;
    }

    @Override
    public View createView(LayoutInflater inflater)
    {
        // Inflating without a parent means layout parameters on the layout's root are not applied.
        View view = inflater.inflate(2131492926, null);
        TextView text = (TextView)view.findViewById(R.id.text1);

        CompoundButton check = (CompoundButton)view.findViewById(R.id.check);

        text.setText(getLabel());
        // checked is a Boolean unboxed here, so it must not be null.
        check.setChecked(checked);

        check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                store.setValue(title, isChecked ? 1 : 0);
                analytics.post(NotificationActions.ACTION_SCHEDULE_UPDATE);
            }
        });

        // The row itself takes neither clicks nor focus, leaving the switch as the part that
        // reacts.
        view.setClickable(false);
        view.setFocusable(false);

        return view;
    }

    @Override
    public boolean isSelectable()
    {
        return false;
    }

}
