package app.dorderel;

import app.control.BlockReason;

import blockoverlay.BlockOverlayFactory;
import blockoverlay.BlockOverlayInfo;
import blockoverlay.BlockOverlayInfoBuilder;

import app.result.Result;

import app.dayLimit.DayLimitRestrictionManager;

import com.jalvivex.mobivement.ui.reports.ui.DurationFormatter;

import app.device.policy.DailyLimitTracker;
import app.device.policy.InstalledAppManager;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.widget.Toast;

import com.jalvivex.core.appmgmt.RestrictionType;
import com.jalvivex.core.appmgmt.TimeTablePolicyProvider;
import com.jalvivex.core.model.DeviceModel;
import com.jalvivex.core.model.TimeTablePolicyModel;
import com.jalvivex.core.ui.areablocked.BlockedAction;
import com.jalvivex.mobivement.ui.AllowedTimeText;
import com.jalvivex.mobivement.ui.childhome.ChildHomeActivity;

import storage.DeviceStorage;

import app.core2.AppLogger;

import app.firebase.AvatarLoadCallback;
import app.firebase.FirebaseService;

import schedule.PerAppSchedule;

import schedule.LocalizedNames;

import java.text.SimpleDateFormat;
import java.time.Clock;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import app.settings.EditableSettingsStorage;
import app.settings.WhitelabelManager;

public class BlockOverlayConstructor implements BlockOverlayFactory {
    private final Context context;
    private final InstalledAppManager appManager;
    private final DayLimitRestrictionManager dayLimitProvider;
    private final DailyLimitTracker appTimeLimits;
    private final TimeTablePolicyProvider timeTablePolicyProvider;
    private final WhitelabelManager browserSettings;
    private final EditableSettingsStorage timeoutSettings;
    private final PerAppSchedule restrictionRepository;
    private final Clock clock;
    private final AppLogger logger;
    private final FirebaseService parentMessenger;
    private final DeviceStorage parentDeviceRepository;

    public BlockOverlayConstructor(Context context, InstalledAppManager appManager, DayLimitRestrictionManager dayLimitProvider, DailyLimitTracker appTimeLimits, TimeTablePolicyProvider timeTablePolicyProvider, WhitelabelManager browserSettings, EditableSettingsStorage timeoutSettings, PerAppSchedule restrictionRepository, Clock clock, AppLogger logger, FirebaseService parentMessenger, DeviceStorage parentDeviceRepository) {
        this.context = context;
        this.appManager = appManager;
        this.dayLimitProvider = dayLimitProvider;
        this.appTimeLimits = appTimeLimits;
        this.timeTablePolicyProvider = timeTablePolicyProvider;
        this.browserSettings = browserSettings;
        this.timeoutSettings = timeoutSettings;
        this.restrictionRepository = restrictionRepository;
        this.clock = clock;
        this.logger = logger;
        this.parentMessenger = parentMessenger;
        this.parentDeviceRepository = parentDeviceRepository;
    }

    // Formats a number of seconds, rounded up to whole minutes, as hours and minutes
    private String formatDuration(int seconds) {
        // Zero or negative input yields the zero-quantity minutes string rather than an empty one.
        if (seconds <= 0) {
            Context context = this.context;
            return context.getResources().getQuantityString(2131689476, 0, 0);
        }
        // Rounds up to whole minutes, so 59 seconds shows as 1 minute and 3661 seconds gives 62
        // minutes, that is 1 hour and 2 minutes.
        long ceil = (int) Math.ceil(((double) seconds) / ((double) TimeUnit.MINUTES.toSeconds(1)));
        int hours = (int) TimeUnit.MINUTES.toHours(ceil);
        int minutes = (int) (ceil - TimeUnit.HOURS.toMinutes((long) hours));
        if (hours == 0) {
            return this.context.getResources().getQuantityString(2131689476, minutes, minutes);
        }
        String quantityString = this.context.getResources().getQuantityString(2131689475, hours, hours);
        // Whole hours show the hours text alone; otherwise the hours and minutes strings are
        // joined through one format string.
        if (minutes != 0) {
            quantityString = this.context.getString(2131820911, quantityString,
                    this.context.getResources().getQuantityString(2131689476, minutes, minutes));
        }
        return quantityString;
    }

    private String formatTime(long time) {
        // Uses a 12-hour pattern in the default locale and the device time zone, read at each
        // call.
        return new SimpleDateFormat("h:mm a", Locale.getDefault()).format(new Date(time));
    }

    private String getSlotLabel(int slot, String[] strArr) {
        if (slot >= 0) {
            // Slot 48 maps to the same string as an invalid slot but is not logged. Only slots
            // above 48 or past the end of the array are logged as errors.
            if (slot != 48) {
                if (slot <= 48 && slot < strArr.length) {
                    return strArr[slot];
                }
            } else {
                return this.context.getString(2131821484);
            }
            logger.error("[BlockOverlayConstructor] app restriction has invalid time slot: " + slot);
            return this.context.getString(2131821484);
        }
        // Negative slots fall back to the same string without logging.
        return this.context.getString(2131821484);
    }

    private Drawable getBackground(BlockReason reason) {
        int drawableId;
        // The time-related reasons share one background and every other reason gets the second
        // one.
        switch (reason) {
            case DayLimit:
            case AppTimeSchedule:
            case TimeOut:
            case AppTimeLimit:
            case OutOfSchedule:
                drawableId = 2131231036;
                break;
            default:
                drawableId = 2131231037;
                break;
        }
        return this.context.getDrawable(drawableId);
    }

    private void onRequestClicked(BlockReason reason, String packageName, AtomicBoolean requestSent, BlockedAction.ActionView buttonView) {
        // The flag is shared by all clicks on one button. Once a request has gone out, later
        // clicks only keep the button disabled.
        if (requestSent.get()) {
            buttonView.setEnabled(false);
            buttonView.setTitle(this.context.getString(2131821776));
            return;
        }
        List<DeviceModel> parentDevices = parentDeviceRepository.getPendingDevices();
        // With no parent devices to message, this opens the in-app request screen instead.
        if (parentDevices.isEmpty()) {
            this.context.startActivity(requestIntent(reason, packageName));
            return;
        }
        // The button is disabled before connecting, so a second tap cannot start another connect
        // while one is pending.
        buttonView.setEnabled(false);
        buttonView.setTitle(this.context.getString(2131821774));
        String message = getRequestMessage();
        if (Boolean.TRUE.equals(parentMessenger.isSignedIn())) {
            sendRequest(parentDevices, message, requestSent, buttonView);
        } else {
            parentMessenger.signIn(new AvatarLoadCallback() {
                @Override
                public void onSuccess(String result) {
                    sendRequest(parentDevices, message, requestSent, buttonView);
                }

                @Override
                public void onFailure() {
                    // A failed connect re-enables the button so the child can try again.
                    buttonView.setEnabled(true);
                    buttonView.setTitle(BlockOverlayConstructor.this.context.getString(2131821777));
                }
            });
        }
    }

    private void sendRequest(List<DeviceModel> parentDevices, String message, AtomicBoolean requestSent, BlockedAction.ActionView buttonView) {
        // The compare-and-set lets the request go to the parent devices at most once per button,
        // even if this is reached both directly and from the connect callback.
        if (!requestSent.compareAndSet(false, true)) {
            buttonView.setEnabled(false);
            buttonView.setTitle(this.context.getString(2131821776));
            return;
        }
        // One request id is shared by the messages to all parent devices.
        String requestId = parentMessenger.randomId();
        for (DeviceModel deviceModel : parentDevices) {
            parentMessenger.sendExtendTime(deviceModel, message, requestId);
        }
        buttonView.setEnabled(false);
        buttonView.setTitle(this.context.getString(2131821776));
    }

    private CharSequence buildScheduleMessage(String packageName) {
        int modeTextId;
        RestrictionType restrictionType = restrictionRepository.getRestriction(packageName);
        // Only modes 0 and 1 are handled. A missing restriction or any other mode is logged and
        // gives an empty message.
        if (restrictionType == null || (restrictionType.getMode() != 0 && restrictionType.getMode() != 1)) {
            logger.error("[BlockOverlayConstructor] app restriction is wrong: " + restrictionType);
            return "";
        }
        if (restrictionType.getMode() == 0) {
            modeTextId = 2131820628;
        } else {
            modeTextId = 2131820629;
        }
        String string = this.context.getString(modeTextId);
        Object[] objArr = {getSlotLabel(restrictionType.getStartSlot(), (String[]) LocalizedNames.getFromTimeNames(this.context).toArray(new String[0])), getSlotLabel(restrictionType.getEndSlot(), (String[]) LocalizedNames.getToTimeNames(this.context).toArray(new String[0]))};
        // Today and tomorrow are each checked against the restriction's days. DayOfWeek.plus
        // wraps, so Sunday plus 1 is Monday. Both days show the same slot range when they match.
        DayOfWeek dayOfWeek = LocalDate.now(this.clock).getDayOfWeek();
        boolean contains = restrictionType.getDays().contains(dayOfWeek);
        boolean contains2 = restrictionType.getDays().contains(dayOfWeek.plus(1));
        Object[] objArr2 = new Object[3];
        objArr2[0] = string;
        if (contains) {
            objArr2[1] = this.context.getString(2131820632, objArr);
        } else {
            objArr2[1] = this.context.getString(2131820631);
        }
        if (contains2) {
            objArr2[2] = this.context.getString(2131820632, objArr);
        } else {
            objArr2[2] = this.context.getString(2131820631);
        }
        return this.context.getString(2131820630, objArr2);
    }

    private Intent homeIntent() {
        // The new-task flag is needed because the activity is started from a Context that may not
        // be an Activity.
        return ChildHomeActivity.createMainIntent(this.context).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    private BlockedAction createRequestButton(CharSequence title, BlockReason reason, String packageName) {
        return new BlockedAction(title, view -> this.context.startActivity(requestIntent(reason, packageName)));
    }

    private Intent requestIntent(BlockReason reason, String packageName) {
        return ChildHomeActivity.createRequestIntent(this.context, reason, packageName).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    private String getRequestMessage() {
        return this.context.getString(2131821772);
    }

    private BlockedAction createOpenChromeButton() {
        return new BlockedAction(this.context.getString(2131821530), view -> {
            Intent intent = this.context.getPackageManager().getLaunchIntentForPackage("com.android.chrome");
            if (intent != null) {
                this.context.startActivity(intent);
                return;
            }
            // When Chrome has no launch intent, a toast is shown and installation is started
            // instead.
            Toast.makeText(this.context, 2131821195, 1).show();
            this.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.android.chrome")).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        });
    }

    private BlockedAction createOpenBrowserButton() {
        return new BlockedAction(this.context.getString(2131820722), view -> {
            Intent intent = browserIntent();
            if (intent != null) {
                this.context.startActivity(intent);
                return;
            }
            // The configured browser package may have no launch intent, in which case only a toast
            // is shown.
            Toast.makeText(this.context, 2131821199, 1).show();
        });
    }

    private BlockedAction createAskParentButton(CharSequence title, BlockReason reason, String packageName) {
        // A new flag is made for each button, so the sent state lasts only as long as this blocked
        // area and resets on the next construct.
        AtomicBoolean requestSent = new AtomicBoolean(false);
        // The plain click handler does nothing. The view-level listener does the work because it
        // receives the button view and can disable and retitle it.
        return new BlockedAction(title, view -> {
        }).setHandler(buttonView -> onRequestClicked(reason, packageName, requestSent, buttonView));
    }

    private BlockedAction createOverviewButton() {
        return new BlockedAction(this.context.getString(2131820725), view -> this.context.startActivity(overviewIntent()));
    }

    private Intent browserIntent() {
        return this.context.getPackageManager().getLaunchIntentForPackage(this.browserSettings.getSpinPackageName());
    }

    private Intent overviewIntent() {
        return ChildHomeActivity.createDashboardIntent(this.context).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    private BlockedAction createHomeButton() {
        return new BlockedAction(this.context.getString(2131820726), view -> this.context.startActivity(homeIntent()));
    }

    private CharSequence highlightRange(String text, int start, int end) {
        SpannableString spannableString = new SpannableString(text);
        // Applies bold plus a slight size increase to [start, end), with exclusive-exclusive span
        // flags so text inserted at either edge is not styled.
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new RelativeSizeSpan(1.06f), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    private CharSequence highlight(String text, String part) {
        // Only the first occurrence is highlighted. For example, "Limit: 2 hours" with "2 hours"
        // styles indices 7 to 14. If the text is absent, the plain string is returned.
        int start = text.indexOf(part);
        if (start < 0) {
            return text;
        }
        return highlightRange(text, start, part.length() + start);
    }

    private Drawable getIcon(String packageName) {
        try {
            if (false) {
                throw (PackageManager.NameNotFoundException) null;
            }
            return this.appManager.getAppIcon(packageName);
        } catch (PackageManager.NameNotFoundException unused) {
            logger.warn("Can't find icon for %s", packageName);
            return null;
        }
    }

    private String getTitle(String packageName, boolean installed) {
        // An app that is not installed gets a generic title instead of its label.
        if (installed) {
            return this.context.getString(2131820809, this.appManager.getAppLabel(packageName));
        }
        return this.context.getString(2131821826);
    }

    @Override
    public BlockOverlayInfo create(String packageName, BlockReason reason) {
        // The background depends only on the reason, so it is set before the reason-specific
        // content.
        BlockOverlayInfoBuilder builder = new BlockOverlayInfoBuilder().setActionIcon(getBackground(reason));
        String appLabel = this.appManager.getAppLabel(packageName);
        boolean installed = this.appManager.isInstalled(packageName);
        BlockOverlayInfoBuilder result;
        switch (reason) {
            case DayLimit:
                String dayLimitText = formatDuration(this.dayLimitProvider.getAllowedTodayInSeconds());
                result = builder.setTitle(this.context.getString(2131820620)).setMessage(highlight(this.context.getString(2131820618, dayLimitText), dayLimitText)).addBlockedAreas(createHomeButton(), createAskParentButton(this.context.getString(2131820724), reason, packageName)).setIcon(getIcon(this.context.getPackageName()));
                break;
            case AppTimeLimit:
                Integer timeLimit = this.appTimeLimits.getUsage(packageName);
                // A null per-app limit is shown as a duration of 0.
                long limit = timeLimit != null ? timeLimit.intValue() : 0L;
                String timeLimitText = DurationFormatter.format(this.context, limit);
                result = builder.setTitle(this.context.getString(2131820626, appLabel)).setMessage(highlight(this.context.getString(2131820625, timeLimitText), timeLimitText)).addBlockedAreas(createHomeButton(), createOverviewButton()).setIcon(getIcon(packageName));
                break;
            case OutOfSchedule:
                Result policy = this.timeTablePolicyProvider.get();
                // With no timetable policy, or a closest allowed time that is not positive, the
                // generic out-of-schedule message is shown.
                long closestAllowedTime = policy.hasValue() ? ((TimeTablePolicyModel) policy.getValue()).getClosestAllowedTime() : 0;
                BlockOverlayInfoBuilder titled = builder.setTitle(this.context.getString(2131821845));
                CharSequence charSequence;
                if (closestAllowedTime > 0) {
                    charSequence = highlight(AllowedTimeText.getMessage(this.context, closestAllowedTime), AllowedTimeText.getTime(this.context, closestAllowedTime));
                } else {
                    charSequence = this.context.getString(2131821843);
                }
                result = titled.setMessage(charSequence).addBlockedAreas(createHomeButton(), createAskParentButton(this.context.getString(2131820724), reason, packageName)).setIcon(getIcon(this.context.getPackageName()));
                break;
            // Recent apps and multi-user blocks have no buttons.
            case RecentApps:
            case MultiUser:
                result = builder.setTitle(this.context.getString(2131821826)).setMessage(this.context.getString(2131821825)).setIcon(getIcon(this.context.getPackageName()));
                break;
            case TimeOut:
                result = builder.setTitle(this.context.getString(2131820993)).setMessage(this.context.getString(2131820992, new Object[]{formatTime(this.timeoutSettings.getTimeBlockedUntil())})).addBlockedAreas(createOverviewButton()).setIcon(getIcon(this.context.getPackageName()));
                break;
            case AppIsProhibited:
                // For an app that is not installed, the icon is looked up from this app's own
                // package, so it does not depend on an icon for a missing package.
                result = builder.setTitle(getTitle(packageName, installed)).setMessage(this.context.getString(2131820808)).addBlockedAreas(createHomeButton(), createRequestButton(this.context.getString(2131820723), reason, packageName)).setIcon(getIcon(installed ? packageName : this.context.getPackageName()));
                break;
            case AppTimeSchedule:
                result = builder.setTitle(getTitle(packageName, installed)).setMessage(buildScheduleMessage(packageName)).addBlockedAreas(createHomeButton(), createOverviewButton()).setIcon(getIcon(installed ? packageName : this.context.getPackageName()));
                break;
            case BrowserBlocked:
            case WebBrowser:
                result = builder.setTitle(this.context.getString(2131820809, appLabel)).setMessage(this.context.getString(2131820771)).addBlockedAreas(createOpenChromeButton()).addBlockedAreas(createOpenBrowserButton()).setIcon(getIcon(packageName));
                break;
            default:
                result = builder.setTitle(this.context.getString(2131821826)).setMessage(this.context.getString(2131821825)).addBlockedAreas(createHomeButton(), createOverviewButton()).setIcon(getIcon(this.context.getPackageName()));
                break;
        }
        return result.setBadge(getIcon(this.context.getPackageName())).build();
    }
}
