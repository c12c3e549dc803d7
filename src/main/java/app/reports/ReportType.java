package app.reports;

/**
 * Each report type holds a title resource ID, an icon resource ID and its subtypes in the order
 * listed. INSTALLED_APPS and APP_USAGE share the same icon and subtypes.
 */
public enum ReportType {
    INSTALLED_APPS(2131821200, 2131231024, new ReportSubType[]{ReportSubType.APP_USAGE_SUBTYPE_ALL_APPS, ReportSubType.APP_USAGE_SUBTYPE_ALWAYS_ALLOWED}),
    APP_USAGE(2131821751, 2131231024, new ReportSubType[]{ReportSubType.APP_USAGE_SUBTYPE_ALL_APPS, ReportSubType.APP_USAGE_SUBTYPE_ALWAYS_ALLOWED}),
    BROWSING_HISTORY(2131821754, 2131231367, new ReportSubType[]{ReportSubType.BROWSING_HISTORY_SUBTYPE_BROWSING, ReportSubType.BROWSING_HISTORY_SUBTYPE_BLOCKED}),
    CALLS(2131821752, 2131231122, new ReportSubType[]{ReportSubType.CALLS_SUBTYPE_HISTORY, ReportSubType.CALLS_SUBTYPE_BLOCKED}),
    TEXT_MESSAGES(2131821755, 2131231152, new ReportSubType[]{ReportSubType.MESSAGES_SUBTYPE_LOG, ReportSubType.MESSAGES_SUBTYPE_FLAGGED}),
    YOUTUBE(2131821756, 2131231161, new ReportSubType[]{ReportSubType.YOUTUBE_SUBTYPE_VIEWED, ReportSubType.YOUTUBE_SUBTYPE_SEARCHES}),
    EVENTS(2131821753, 2131231082, new ReportSubType[]{ReportSubType.EVENTS_SUBTYPE});

    public enum ReportSubType {
        APP_USAGE_SUBTYPE_ALL_APPS(2131821741),
        APP_USAGE_SUBTYPE_ALWAYS_ALLOWED(2131821742),
        BROWSING_HISTORY_SUBTYPE_BROWSING(2131821748),
        BROWSING_HISTORY_SUBTYPE_BLOCKED(2131821747),
        CALLS_SUBTYPE_BLOCKED(2131821743),
        CALLS_SUBTYPE_HISTORY(2131821744),
        MESSAGES_SUBTYPE_FLAGGED(2131821745),
        MESSAGES_SUBTYPE_LOG(2131821746),
        YOUTUBE_SUBTYPE_VIEWED(2131821750),
        YOUTUBE_SUBTYPE_SEARCHES(2131821749),
        /**
         * 0 is not a valid Android resource ID, so this subtype has no tab name to resolve.
         */
        EVENTS_SUBTYPE(0);

        private final int tabNameResId;

        ReportSubType(int tabNameResId) {
            this.tabNameResId = tabNameResId;
        }

        public int getTabNameResId() {
            return tabNameResId;
        }
    }

    private final int titleResId;
    private final int iconResId;
    private final ReportSubType[] reportSubTypes;

    ReportType(int titleResId, int iconId, ReportSubType[] reportSubTypes) {
        this.titleResId = titleResId;
        this.iconResId = iconId;
        this.reportSubTypes = reportSubTypes;
    }

    public int getIconResId() {
        return iconResId;
    }

    /**
     * Returns the enum's own array, so a caller that changes it changes what every later caller
     * sees.
     */
    public ReportSubType[] getReportSubTypes() {
        return reportSubTypes;
    }

    public int getTitleResId() {
        return titleResId;
    }
}
