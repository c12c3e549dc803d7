package app.control;

/**
 * Why an area is blocked. None means no block, and BlockOverlayManager refuses to show an overlay
 * for it.
 */
public enum BlockReason {
    AdminProhibited,
    LockdownMode,
    SettingsPackage,
    OutOfSchedule,
    TimeOut,
    DayLimit,
    AppIsProhibited,
    BrowserBlocked,
    None,
    PowerSettings,
    ProhibitedArea,
    WebBrowser,
    EmbeddedBrowser,
    RecentApps,
    MultiUser,
    AppTimeLimit,
    AppTimeSchedule;
}
