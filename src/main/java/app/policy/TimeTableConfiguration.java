/*
 * Mutable record of daily allowances and weekday/weekend time bounds. Lombok's @Data generates
 * getters and setters for every field plus equals, hashCode and toString. PolicyConfiguration
 * sends the allowances as DailyUsage values, replacing them with 86400 on unlimited days, and
 * sends the bounds as each day's Start and End.
 */
package app.policy;

import lombok.Data;

@Data
public class TimeTableConfiguration {

    private int weekdayAllowance;
    private int weekendAllowance;
    private int weekdayMorningStart;
    private int weekdayEveningStop;
    private int weekendMorningStart;
    private int weekendEveningStop;
    private boolean weekdayUnlimited;
    private boolean weekendUnlimited;

    public TimeTableConfiguration(int weekdayAllowance,
                                  int weekendAllowance,
                                  int weekdayMorningStart,
                                  int weekdayEveningStop,
                                  int weekendMorningStart,
                                  int weekendEveningStop,
                                  boolean weekdayUnlimited,
                                  boolean weekendUnlimited) {
        this.weekdayAllowance = weekdayAllowance;
        this.weekendAllowance = weekendAllowance;
        this.weekdayMorningStart = weekdayMorningStart;
        this.weekdayEveningStop = weekdayEveningStop;
        this.weekendMorningStart = weekendMorningStart;
        this.weekendEveningStop = weekendEveningStop;
        this.weekdayUnlimited = weekdayUnlimited;
        this.weekendUnlimited = weekendUnlimited;
    }

    /**
     * True only when both day types are unlimited and both run from 0 to 48. The allowances are
     * ignored, so a table with 3600 and 7200 allowances still counts as default when those six
     * conditions hold.
     */
    public boolean isDefault() {
        return weekdayUnlimited
                && weekendUnlimited
                && weekdayMorningStart == 0
                && weekdayEveningStop == 48
                && weekendMorningStart == 0
                && weekendEveningStop == 48;
    }
}
