package app.timerange;

import com.jalvivex.mobivement.R;

/**
 * The time ranges a report can be requested for. The id doubles as the menu item id and order of
 * the range filter, so it stays small and unique.
 */
public enum TimeRangeType {
    TIME_RANGE_TYPE_TODAY(1, R.string.time_range_today),
    TIME_RANGE_TYPE_YESTERDAY(2, R.string.time_range_yesterday),
    TIME_RANGE_TYPE_7_DAYS(3, R.string.time_range_7_days),
    TIME_RANGE_TYPE_14_DAYS(4, R.string.time_range_14_days),
    TIME_RANGE_TYPE_30_DAYS(5, R.string.time_range_30_days);

    private final int id;
    private final int textResId;

    TimeRangeType(int id, int textResId) {
        this.id = id;
        this.textResId = textResId;
    }

    public int getId() {
        return id;
    }

    public int getTextResId() {
        return textResId;
    }

    /**
     * Returns null when no range has that id, e.g. for any other menu item.
     */
    public static TimeRangeType fromId(int id) {
        for (TimeRangeType type : values()) {
            if (type.id == id) {
                return type;
            }
        }
        return null;
    }
}
