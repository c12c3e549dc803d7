/*
 * Keeps extra allowance seconds in settings together with the date they were last granted, so that
 * the bonus counts only on that date.
 */
package app.dayLimit;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import storage.SettingsStore;

public class BonusTimeStore {

    private final SettingsStore settings;

    public BonusTimeStore(SettingsStore settings) {
        super();
        this.settings = settings;
    }

    /**
     * Formats as MM/dd/yyyy in the default time zone; getBonusSeconds compares these strings for
     * exact equality.
     */
    private String currentDateString() {
        final SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
        final Date today = Calendar.getInstance().getTime();
        return sdf.format(today);
    }

    /**
     * The current bonus reads as 0 if it was stored on another day, so an old total is dropped and
     * the date moves to today. Example: 300 stored on an earlier day plus 120 now stores 120.
     */
    public void addBonusSeconds(final int seconds) {
        final int bonusTime = getBonusSeconds();
        settings.putInt("BONUS_TIME_SETTINGS_KEY", seconds + bonusTime);
        settings.putString("BONUS_SET_DAY_SETTINGS_KEY", currentDateString());
    }

    public int getBonusSeconds() {
        final String dateBonusTimeSet = settings.getString("BONUS_SET_DAY_SETTINGS_KEY");
        final String curDay = currentDateString();

        // Bonus time only counts on the day it was granted.
        int bonusTime = 0;
        if (curDay.equals(dateBonusTimeSet)) {
            bonusTime = settings.getInt("BONUS_TIME_SETTINGS_KEY");
        }
        return bonusTime;
    }

}
