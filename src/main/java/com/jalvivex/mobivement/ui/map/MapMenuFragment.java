/*
 * Drives a per-device control menu: bindDevice picks a DeviceSettingsViewModel, and refreshView
 * then loads today's daily limit, today's schedule and the policy list asynchronously and paints
 * the cards, time-out controls and warnings from the results. Policy results set six allowed
 * flags, which gate card clicks through checkAllowed and change card styling through bindCard and
 * styleCard. Time-out state combines locally stored timeouts with pending command types held by
 * ServerCommandFeedbackManager. Refreshes come from bindDevice, onResume and
 * server-command-response notifications, and each load callback drops its result if the bound
 * device changed meanwhile. All subscriptions share one CompositeDisposable that onDestroy
 * disposes.
 */
package com.jalvivex.mobivement.ui.map;

import app.core.BroadcastActions;

import app.policy2.PolicyChecks;

import app.server.ServerCommandFeedbackManager;

import app.settings.SettingsStorage;

import app.settings.WhitelabelManager;

import app.util.RxSchedulers;

import app.core2.AppLogger;

import app.util2.TagLogger;

import app.util2.ErrorHandler;

import app.util2.ScheduleFormatter;

import app.util2.TimeFormatter;

import io.reactivex.disposables.CompositeDisposable;

import androidx.core.text.HtmlCompat;

import android.content.Intent;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.jalvivex.core.model.DeviceModel;
import com.jalvivex.core.model.PolicyModel;
import com.jalvivex.core.ui.ToastUtils;
import com.jalvivex.mobivement.MobivementApplication;
import com.jalvivex.mobivement.R;
import com.jalvivex.mobivement.ui.AskFeedbackActivity;
import com.jalvivex.mobivement.ui.DialogUtils;
import com.jalvivex.mobivement.ui.DurationDialogFragment;
import com.jalvivex.mobivement.ui.TimeoutDialogFragment;
import com.jalvivex.mobivement.ui.childmanagement.AppsManagementActivity;
import com.jalvivex.mobivement.ui.childmanagement.PolicyErrorHelper;
import com.jalvivex.mobivement.ui.childmanagement.ManageScreenTimeActivity;
import com.jalvivex.mobivement.ui.childmanagement.browsing.WebBrowsingActivity;
import com.jalvivex.mobivement.ui.childmanagement.phoneoptions.PhoneOptionsActivity;
import com.jalvivex.mobivement.ui.childmanagement.textoptions.TextMessageActivity;
import com.jalvivex.mobivement.ui.reports.ui.AppUsageReportActivity;
import com.jalvivex.mobivement.ui.reports.ui.ReportsSelectTypeActivity;
import com.jalvivex.mobivement.viewModel.DeviceSettingsViewModel;

import notifications.NotificationListener;

import notifications.NotificationService;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import http.NetworkException;


import rest.RequestException;

import storage.SmsStoreRegistry;

import storage.TimeoutStorage;

public class MapMenuFragment extends Fragment implements NotificationListener {
    /**
     * Collects every Rx subscription started here (loads and device commands) so that onDestroy
     * can cancel them together and no callback touches views after the fragment is gone.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    private TextView statusText;
    private TextView warningText;
    private View summaryContainer;
    private Button timeOutButton;
    private Button extendTimeButton;
    private ProgressBar progressBar;
    private TextView summaryText;
    private TextView dailyLimitText;
    private View dailyLimitCard;
    private TextView scheduleText;
    private View scheduleCard;

    private View appsCard;
    private TextView appsCardTitle;
    private View appsCardBadge;
    private TextView appsCardSubtitle;
    private Button appsButton;

    private Button appUsageButton;
    private View browsingCard;
    private TextView browsingCardTitle;
    private Button browsingButton;
    private TextView browsingCardSubtitle;

    private View messagingCard;
    private TextView messagingCardTitle;
    private Button messagingButton;
    private TextView messagingCardSubtitle;

    private View phoneCard;
    private TextView phoneCardTitle;
    private Button phoneCardButton;
    private TextView phoneCardSubtitle;

    /**
     * Formats a time-out start time for the summary line in the default locale and time zone
     * captured when the fragment is constructed; for example, 14:05 formats as "2:05 PM" in an
     * English locale.
     */
    private SimpleDateFormat timeFormat = new SimpleDateFormat("h:mm a", Locale.getDefault());

    @Inject
    NotificationService notificationService;
    @Inject
    SmsStoreRegistry storageProvider;
    @Inject
    SettingsStorage applicationSettings;
    @Inject
    ServerCommandFeedbackManager serverCommandFeedbackManager;
    @Inject
    WhitelabelManager whitelabelManager;
    @Inject
    AppLogger logger;

    private DeviceSettingsViewModel viewModel;

    /**
     * Becomes true only once a policy list has been applied for the current device;
     * isWarningVisible and isTimeoutActive both require it, so neither warning nor locked state
     * shows while policies are still loading.
     */
    private boolean loaded;

    private AlertDialog errorDialog;
    private AlertDialog tokenDialog;
    /**
     * Token of the last device whose check-in dialog was shown, so repeated refreshes for the same
     * device do not show it again.
     */
    private String lastDeviceToken;
    private AlertDialog restrictionDialog;

    /**
     * Each allowed flag starts true, and resetCards sets it back to true, so cards stay usable and
     * unstyled until a policy list says otherwise.
     */
    private boolean dailyLimitAllowed = true;
    private boolean scheduleAllowed = true;
    private boolean appsAllowed = true;
    private boolean browsingAllowed = true;
    private boolean messagingAllowed = true;
    private boolean phoneAllowed = true;
    private View headerView;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Injection must run before the register call below, because notificationService is one of
        // the injected fields and is null until then.
        MobivementApplication.getInstance().getComponent().inject(this);
        // Subscribes this fragment to server-command-response broadcasts; onNotification reacts to
        // them and onDestroy unregisters.
        notificationService.register(BroadcastActions.serverCommandResponseArrivedUpdateMenu, this);
    }

    @Nullable
    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState
    ) {
        return inflater.inflate(R.layout.fragment_map_menu, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        headerView = view.findViewById(R.id.map_menu_header);
        progressBar = view.findViewById(R.id.progress_bar);

        timeOutButton = view.findViewById(R.id.add_phone_time_button);
        // When a stored timeout is running, this offers a one-minute extension instead of a new
        // time-out. Otherwise it opens the duration picker, but only if checkCanChange allows it.
        timeOutButton.setOnClickListener(view1 -> {
            if (viewModel == null) {
                logger.logInfo("[MapMenuFragment] ViewModel is null in timeout click");
                return;
            }

            TimeoutStorage.Timeout timeout = findActiveTimeout();
            // checkCanChange is evaluated only when no stored timeout is running, so the blocked
            // dialog appears only in that case.
            if (timeout != null || checkCanChange()) {
                if (timeout != null) {
                    // Confirming the prompt calls extendTime, which sends a one-minute extension
                    // through extendDeviceTime.
                    DialogUtils.showDialog(requireActivity(), 0, R.string.extend_title, getString(R.string.extend_prompt), R.string.yes, R.string.close_button, () -> extendTime(), null, null, true);
                    return;
                }

                // The dialog receives the negation of isAndroidDevice; the result is delivered
                // outside this file, presumably through sendDeviceTimeOut.
                DurationDialogFragment dialog = DurationDialogFragment.newInstance(!viewModel.isAndroidDevice());
                dialog.show(getFragmentManager(), dialog.getTag());
            }
        });

        extendTimeButton = view.findViewById(R.id.extend_phone_time_button);
        // Unlike the time-out button, this one skips the stored-timeout check and only requires
        // checkCanChange before opening TimeoutDialogFragment.
        extendTimeButton.setOnClickListener(view1 -> {
            if (viewModel == null) {
                logger.logInfo("[MapMenuFragment] ViewModel is null in extend time click");
                return;
            }

            if (!checkCanChange()) {
                return;
            }

            TimeoutDialogFragment dialog = TimeoutDialogFragment.newInstance(!viewModel.isAndroidDevice());
            dialog.show(getFragmentManager(), dialog.getTag());
        });

        appsCard = view.findViewById(R.id.apps_card);
        // Clicking the apps card body does nothing when access is allowed; it only explains a
        // denial. Navigation happens through appsButton.
        appsCard.setOnClickListener(view1 -> {
            if (!appsAllowed) {
                showBlockedDialog(R.string.policy_denied_management);
            }
        });
        appsCardTitle = appsCard.findViewById(R.id.card_title);
        appsCardBadge = appsCard.findViewById(R.id.card_badge);
        appsCardSubtitle = appsCard.findViewById(R.id.card_subtitle);

        appsButton = view.findViewById(R.id.manage_apps_button);
        // The manage-apps button and the app-usage button below both check appsAllowed, so one
        // policy result gates both screens.
        appsButton.setOnClickListener(view1 -> {
            if (viewModel == null) {
                logger.logInfo("[MapMenuFragment] ViewModel is null in apps card click");
                return;
            }

            if (!checkAllowed(appsAllowed, R.string.policy_denied_management)) {
                return;
            }

            Intent intent = AppsManagementActivity.createIntent(getContext(), viewModel.device);
            startActivity(intent);
        });

        appUsageButton = view.findViewById(R.id.app_usage_button);
        appUsageButton.setOnClickListener(view1 -> {
            if (viewModel == null) {
                logger.logInfo("[MapMenuFragment] ViewModel is null in apps card click");
                return;
            }

            if (!checkAllowed(appsAllowed, R.string.policy_denied_management)) {
                return;
            }

            Intent intent = AppUsageReportActivity.createIntent(getContext(), viewModel.device);
            startActivity(intent);
        });

        browsingCard = view.findViewById(R.id.browsing_card);
        browsingCardTitle = browsingCard.findViewById(R.id.card_title);
        browsingButton = browsingCard.findViewById(R.id.browsing_button);
        browsingCardSubtitle = browsingCard.findViewById(R.id.browsing_card_subtitle);
        // Browsing, messaging and phone cards open their screens directly from a card click, each
        // gated by its own allowed flag and denial message.
        browsingCard.setOnClickListener(view1 -> {
            if (viewModel == null) {
                logger.logInfo("[MapMenuFragment] ViewModel is null in browsing card click");
                return;
            }

            if (!checkAllowed(browsingAllowed, R.string.browsing_denied)) {
                return;
            }

            startActivity(WebBrowsingActivity.createIntent(getContext(), viewModel.device));
        });

        messagingCard = view.findViewById(R.id.messaging_card);
        messagingCardTitle = messagingCard.findViewById(R.id.card_title);
        messagingButton = messagingCard.findViewById(R.id.messaging_button);
        messagingCardSubtitle = messagingCard.findViewById(R.id.messaging_card_subtitle);
        messagingCard.setOnClickListener(view1 -> {
            if (viewModel == null) {
                logger.logInfo("[MapMenuFragment] ViewModel is null in messaging card click");
                return;
            }

            if (!checkAllowed(messagingAllowed, R.string.messaging_denied)) {
                return;
            }

            startActivity(TextMessageActivity.createIntent(getContext(), viewModel.device));
        });

        phoneCard = view.findViewById(R.id.phone_card);
        phoneCardTitle = phoneCard.findViewById(R.id.card_title);
        phoneCardButton = phoneCard.findViewById(R.id.phone_button);
        phoneCardSubtitle = phoneCard.findViewById(R.id.phone_card_subtitle);
        phoneCard.setOnClickListener(view1 -> {
            if (viewModel == null) {
                logger.logInfo("[MapMenuFragment] ViewModel is null in phone card click");
                return;
            }

            if (!checkAllowed(phoneAllowed, R.string.phone_call_denied)) {
                return;
            }

            Intent intent = PhoneOptionsActivity.createIntent(getContext(), viewModel.device);
            startActivity(intent);
        });

        View reportsCard = view.findViewById(R.id.reports_card);
        // Reports are not gated by any policy flag; only a bound view model is required.
        reportsCard.setOnClickListener(view1 -> {
            if (viewModel == null) {
                logger.logInfo("[MapMenuFragment] ViewModel is null in reports click");
                return;
            }

            Intent intent = ReportsSelectTypeActivity.createIntent(getContext(), viewModel.device);
            startActivity(intent);
        });

        scheduleCard = view.findViewById(R.id.schedule_card);
        // Schedule and daily-limit cards use the same screen with different intents and the same
        // request code 1003.
        scheduleCard.setOnClickListener(view1 -> {
            if (viewModel == null) {
                logger.logInfo("[MapMenuFragment] ViewModel is null in schedule click");
                return;
            }

            if (!checkAllowed(scheduleAllowed, R.string.policy_denied_schedule)) {
                return;
            }

            Intent intent = ManageScreenTimeActivity.createTimeTableIntent(getContext(), viewModel.device);
            startActivityForResult(intent, 1003);
        });

        dailyLimitCard = view.findViewById(R.id.daily_limit_card);
        dailyLimitCard.setOnClickListener(view1 -> {
            if (viewModel == null) {
                logger.logInfo("[MapMenuFragment] ViewModel is null in daily limit click");
                return;
            }

            if (!checkAllowed(dailyLimitAllowed, R.string.policy_denied_daily_limit)) {
                return;
            }

            Intent intent = ManageScreenTimeActivity.createDailyUsageIntent(getContext(), viewModel.device);
            startActivityForResult(intent, 1003);
        });

        // These text views are written later by updateTimeoutState, updateWarning,
        // setDailyLimitText and setScheduleText.
        summaryText = view.findViewById(R.id.summary_text);

        summaryContainer = view.findViewById(R.id.summary_container);

        warningText = view.findViewById(R.id.warning_text);

        statusText = view.findViewById(R.id.status_text);
        dailyLimitText = view.findViewById(R.id.daily_limit_text);

        scheduleText = view.findViewById(R.id.schedule_text);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        TagLogger.logDebug("MapMenuFragment", "OnActivityCreated");
    }

    /**
     * Returns the first stored timeout for the bound device whose window strictly contains the
     * current time, or null. It dereferences viewModel, so callers must check it first. For
     * example, startTime 10:00:00 with durationSec 600 gives an end of 10:10:00; at exactly
     * 10:00:00 or 10:10:00 it is not active.
     */
    private TimeoutStorage.Timeout findActiveTimeout() {
        List<TimeoutStorage.Timeout> timeouts = storageProvider.getTimeSlots().getTimeouts(viewModel.device.getDeviceToken());
        long currentTime = System.currentTimeMillis();

        for (TimeoutStorage.Timeout timeout: timeouts) {
            // Stored durations are in seconds and start times in milliseconds, so the duration is
            // converted before adding.
            long endTime = timeout.startTime + TimeUnit.SECONDS.toMillis(timeout.durationSec);

            if (timeout.startTime < currentTime && endTime > currentTime) {
                return timeout;
            }
        }

        return null;
    }

    /**
     * Rebuilds the whole menu for the bound device. On Android devices it starts the daily-limit
     * and policy loads; on every device it updates the time-out controls, starts the schedule load
     * and may show the check-in dialog. Non-Android devices never load policies, so loaded stays
     * false and the warning and locked state stay hidden for them.
     */
    public void refreshView() {
        if (viewModel == null) {
            logger.logInfo("[MapMenuFragment][invalidate] model is null");
            return;
        }

        // The token is captured now so each async callback can tell, via isCurrentDevice, whether
        // bindDevice switched devices before the result arrived.
        final String deviceToken = viewModel.device.getDeviceToken();
        int visibilityIfAndroid = View.GONE;

        if (viewModel.device.isAndroid()) {
            visibilityIfAndroid = View.VISIBLE;

            // The daily-limit result is a half-hour interval count that setDailyLimitText formats.
            // Connection failures show the shared error dialog, and other errors go to
            // ErrorHandler.
            disposables.add(viewModel.loadTodayLimit()
                    .compose(RxSchedulers.maybeSchedulers())
                    .subscribe(dailyLimit -> {
                        // A result for a device that is no longer bound is dropped, so it cannot
                        // overwrite the new device's cards.
                        if (!isCurrentDevice(deviceToken)) return;

                        setDailyLimitText(dailyLimit);
                    }, (throwable) -> {
                        if (!isCurrentDevice(deviceToken)) return;

                        if (isConnectionError(throwable)) {
                            showErrorDialog();
                        } else {
                            ErrorHandler.showError(throwable);
                        }
                    })
            );

            // Policies are loaded only here and only for Android devices; the flags stay at their
            // reset values until applyPolicies runs.
            loadPolicies();
        }

        // Phone and messaging cards are shown only for Android phones
        int visibilityIfPhone = viewModel.device.isPhone() ? visibilityIfAndroid : View.GONE;

        // Status and browsing titles switch text by platform, while the card visibilities below
        // hide Android-only features on other devices.
        statusText.setText(viewModel.device.isAndroid() ? R.string.time_out_title : R.string.android_only_title);
        browsingCardTitle.setText(viewModel.device.isAndroid() ? R.string.menu_web_browsing : R.string.wifi_management_universal);

        phoneCard.setVisibility(visibilityIfPhone);
        messagingCard.setVisibility(visibilityIfPhone);
        dailyLimitCard.setVisibility(visibilityIfAndroid);
        appsCard.setVisibility(visibilityIfAndroid);

        // The time-out UI is painted from local storage right away, before any policy result;
        // applyPolicies repaints it once the flags change.
        TimeoutStorage.Timeout timeout = findActiveTimeout();
        updateTimeoutState(timeout);

        // The schedule intervals are formatted into display text inside the Rx chain, before the
        // scheduler composition, and each result gets the same stale-device and error handling as
        // the daily limit.
        disposables.add(viewModel.loadTodayIntervals().map(intervals -> ScheduleFormatter.formatDaySelection(getContext(), intervals))
                .compose(RxSchedulers.maybeSchedulers())
                .subscribe(schedule -> {
                    if (!isCurrentDevice(deviceToken)) return;

                    setScheduleText(schedule);
                }, (throwable) -> {
                    if (!isCurrentDevice(deviceToken)) return;

                    if (isConnectionError(throwable)) {
                        showErrorDialog();
                    } else {
                        ErrorHandler.showError(throwable);
                    }
                })
        );

        // The check-in dialog runs on every refresh but shows only once per device token.
        showCheckInDialog();
    }

    /**
     * True only while a view model is bound and its device token equals the captured one; false
     * after a switch to another device.
     */
    private boolean isCurrentDevice(@NonNull String deviceToken) {
        return viewModel != null && deviceToken.equals(viewModel.device.getDeviceToken());
    }

    /**
     * Only a RequestException whose cause is a NetworkException counts as a connection error; any
     * other failure, including a bare NetworkException, goes to ErrorHandler.
     */
    private boolean isConnectionError(@NonNull Throwable throwable) {
        return throwable instanceof RequestException && throwable.getCause() instanceof NetworkException;
    }

    /**
     * Fetches the policy list for the bound device and hands it to applyPolicies, dropping it if
     * the device changed, with the same error split as the other loads.
     */
    private void loadPolicies() {
        if (viewModel == null) {
            return;
        }

        String deviceToken = viewModel.device.getDeviceToken();
        disposables.add(viewModel.loadPolicyList()
                .compose(RxSchedulers.singleSchedulers())
                .subscribe(policies -> {
                    if (!isCurrentDevice(deviceToken)) return;

                    applyPolicies(policies);
                }, throwable -> {
                    if (!isCurrentDevice(deviceToken)) return;

                    if (isConnectionError(throwable)) {
                        showErrorDialog();
                    } else {
                        ErrorHandler.showError(throwable);
                    }
                }));
    }

    /**
     * Turns a policy list into the allowed flags, then repaints the schedule and daily-limit
     * cards, the time-out controls and the four feature cards. With an empty list, every hasPolicy
     * check is false.
     */
    private void applyPolicies(List<PolicyModel> policies) {
        loaded = true;
        // Each flag is true when the list holds a policy of the given numeric type; hasPolicy
        // stops at the first match.
        dailyLimitAllowed = hasPolicy(policies, 10125);
        scheduleAllowed = hasPolicy(policies, 10120);
        appsAllowed = PolicyChecks.hasPolicyType1020(policies);
        // Browsing is allowed when either of two policy types is present.
        browsingAllowed = hasPolicy(policies, 40) || hasPolicy(policies, 47);
        messagingAllowed = hasPolicy(policies, 50);
        phoneAllowed = hasPolicy(policies, 30);

        // updateCards runs first so the warning reflects the new flags before updateTimeoutState
        // decides whether the device counts as locked.
        updateCards();
        TimeoutStorage.Timeout timeout = findActiveTimeout();
        updateTimeoutState(timeout);
        bindCard(appsCard, appsCardTitle, appsCardBadge, appsCardSubtitle, appsAllowed, R.string.light_lock_card_title_apps);
        bindCard(browsingCard, browsingCardTitle, browsingButton, browsingCardSubtitle, browsingAllowed,
                viewModel.device.isAndroid() ? R.string.menu_web_browsing : R.string.wifi_management_universal);
        bindCard(messagingCard, messagingCardTitle, messagingButton, messagingCardSubtitle, messagingAllowed, R.string.light_lock_card_title_messaging);
        bindCard(phoneCard, phoneCardTitle, phoneCardButton, phoneCardSubtitle, phoneAllowed, R.string.light_lock_card_title_phone);
    }

    /**
     * Paints the header, summary and both time-out buttons. Besides the timeout argument, the
     * result depends on isTimeoutActive and on whether the feedback manager holds pending time-out
     * or extend commands.
     */
    private void updateTimeoutState(TimeoutStorage.Timeout timeout) {
        if (viewModel == null) {
            return;
        }

        updateWarning();

        // isTimeoutActive is true only when no stored timeout is running and both daily limit and
        // schedule are denied on a loaded Android device. In that state the header dims and the
        // summary shows a locked hint.
        boolean timeoutActive = isTimeoutActive(timeout);
        if (headerView != null) {
            headerView.setAlpha(timeoutActive ? 0.82f : 1.0f);
        }

        // The locked branch returns early, so button texts and enabled states keep whatever an
        // earlier call set.
        if (timeoutActive) {
            summaryContainer.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            summaryText.setText(R.string.device_locked_hint);
            summaryText.setMovementMethod(null);
            summaryText.setTextColor(ContextCompat.getColor(getContext(), R.color.normal_text));
            return;
        }

        // In every unlocked case the summary and extend button are visible, and the extend button
        // reads "extend" on Android and "unlock" elsewhere.
        summaryContainer.setVisibility(View.VISIBLE);

        extendTimeButton.setVisibility(View.VISIBLE);
        extendTimeButton.setText(viewModel.device.isAndroid() ? R.string.extend_time_button : R.string.unlock_button);
        boolean hasPendingTimeOutCommands = false;

        summaryText.setMovementMethod(null);
        // With a running timeout, the summary shows its full duration and its start time in the
        // urgent color; otherwise it shows a no-timeout label.
        if (timeout != null) {
            timeOutButton.setText(R.string.update_time_out_button_text);
            String summary = getString(R.string.remaining_line, TimeFormatter.formatDurationSeconds(getContext(), timeout.durationSec), formatTime(timeout.startTime));
            summaryText.setText(summary);
            summaryText.setTextColor(ContextCompat.getColor(getContext(), R.color.urgent_text));
        } else {
            timeOutButton.setText(R.string.add_time_out_button_text);
            summaryText.setText(R.string.no_timeout_label);
            summaryText.setTextColor(ContextCompat.getColor(getContext(), R.color.normal_dark_text));
        }

        // Any pending command of types 20, 21 or 30 for this device disables both buttons and
        // shows the progress bar. This is how buttons disabled by a send stay disabled until the
        // server responds.
        if (hasPendingTimeOut() || isExtendPending()) {
            hasPendingTimeOutCommands = true;
        }

        timeOutButton.setEnabled(!hasPendingTimeOutCommands);
        extendTimeButton.setEnabled(!hasPendingTimeOutCommands);
        progressBar.setVisibility(hasPendingTimeOutCommands ? View.VISIBLE : View.GONE);
    }

    /**
     * Uses the shared timeFormat field; SimpleDateFormat is not thread-safe, so this belongs on
     * the UI thread, where its callers run.
     */
    private String formatTime(long timeInMillis) {
        return timeFormat.format(new Date(timeInMillis));
    }

    /**
     * Extension from the prompt is always one minute.
     */
    private void extendTime() {
        extendDeviceTime(1);
    }

    /**
     * Returns false, and shows the time-out denial dialog, only when isTimeoutActive holds for the
     * current stored timeout; otherwise returns true without any dialog.
     */
    private boolean checkCanChange() {
        TimeoutStorage.Timeout currentTimeout = findActiveTimeout();
        if (!isTimeoutActive(currentTimeout)) {
            return true;
        }

        showBlockedDialog(R.string.policy_denied_time_out);
        return false;
    }

    /**
     * Returns the flag unchanged, showing the given denial message when it is false.
     */
    private boolean checkAllowed(boolean allowed, int messageResId) {
        if (allowed) {
            return true;
        }

        showBlockedDialog(messageResId);
        return false;
    }

    /**
     * At most one restriction dialog is shown at a time; a second denial while one is open is
     * ignored.
     */
    private void showBlockedDialog(int messageResId) {
        if (restrictionDialog != null && restrictionDialog.isShowing()) {
            return;
        }

        restrictionDialog = DialogUtils.showSimpleDialog(requireActivity(), R.drawable.outline_cloud_off_24, R.string.limitPermission, getString(messageResId), 0, R.string.dialog_btn_ok, null, null);
        // The field is cleared on dismiss so the next denial can open a fresh dialog.
        restrictionDialog.setOnDismissListener(dialog -> restrictionDialog = null);
    }

    /**
     * Runs after a successful time-out or extend command. When the next-rate date is
     * Long.MAX_VALUE, shouldShowFeedback is not called, so the use counter is not incremented
     * either.
     */
    private void showFeedbackIfNeeded() {
        if (applicationSettings.getDateNextRateMe() != Long.MAX_VALUE) {
            if (shouldShowFeedback()) {
                Intent intent = AskFeedbackActivity.createIntent(getContext(), true);
                startActivity(intent);
            }
        }
    }

    private boolean shouldShowFeedback() {
        // Shown on the 2nd time-out use and then on every third use after it (5th, 8th, ...)
        int timeoutUses = applicationSettings.incrementTimeOutCount();

        // Uses the counter value returned by the increment call; for example, 11 gives 11 % 3 == 2
        // and shows the prompt, while 9 gives 0 and does not.
        return timeoutUses == 2 || (timeoutUses > 2 && timeoutUses % 3 == 2);
    }

    /**
     * Sends a time-out of the given minutes to the bound device. If checkCanChange refuses, it
     * only repaints the time-out state.
     */
    public void sendDeviceTimeOut(int minutes) {
        if (viewModel == null) {
            logger.logInfo("[MapMenuFragment] ViewModel is null in sendDeviceTimeOut");
            return;
        }

        if (!checkCanChange()) {
            updateTimeoutState(findActiveTimeout());
            return;
        }

        // Buttons are disabled before sending so a second tap cannot queue a duplicate command.
        // Success does not re-enable them; a later refreshView does that once no command is
        // pending.
        timeOutButton.setEnabled(false);
        extendTimeButton.setEnabled(false);
        progressBar.setVisibility(View.VISIBLE);

        // Uses runDeviceCommand, while extendDeviceTime uses runDeviceCommandQuietly; the two
        // branches are otherwise the same.
        disposables.add(viewModel.runDeviceCommand(minutes)
                .compose(RxSchedulers.completableSchedulers())
                .subscribe(
                        this::showFeedbackIfNeeded,
                        throwable -> {
                            TagLogger.logErrorWithStack("MapMenuFragment", "Failed to send Device Timeout command", throwable);

                            ToastUtils.makeToastFromResource(getActivity(), R.string.failed_to_send_timeout_command, Toast.LENGTH_LONG).show();

                            // After a failure, a full refresh recomputes the button states,
                            // re-enabling them unless the feedback manager still lists a pending
                            // command.
                            refreshView();
                        }
                )
        );
    }

    /**
     * Sends an extension of the given minutes with the same guard, button locking and failure
     * handling as sendDeviceTimeOut.
     */
    public void extendDeviceTime(int minutes) {
        if (viewModel == null) {
            logger.logInfo("[MapMenuFragment] ViewModel is null in sendDeviceExtendTime");
            return;
        }

        if (!checkCanChange()) {
            TimeoutStorage.Timeout timeout = findActiveTimeout();
            updateTimeoutState(timeout);
            return;
        }

        timeOutButton.setEnabled(false);
        extendTimeButton.setEnabled(false);
        progressBar.setVisibility(View.VISIBLE);

        disposables.add(viewModel.runDeviceCommandQuietly(minutes)
                .compose(RxSchedulers.completableSchedulers())
                .subscribe(
                        this::showFeedbackIfNeeded,
                        throwable -> {
                            TagLogger.logErrorWithStack("MapMenuFragment", "Failed to send Device Timeout command: %s", throwable);

                            ToastUtils.makeToastFromResource(getActivity(), R.string.failed_to_send_extend_timeout_command, Toast.LENGTH_LONG).show();

                            refreshView();
                        }
                )
        );
    }

    /**
     * Binds the menu to a device and redraws it. Call this before relying on clicks, since every
     * handler returns early while viewModel is null.
     */
    public void bindDevice(@NonNull DeviceModel device) {
        // The view model is scoped to the activity and keyed by device token, so each device gets
        // its own instance and switching back reuses the earlier one.
        viewModel = ViewModelProviders.of(getActivity()).get(device.getDeviceToken(), DeviceSettingsViewModel.class);

        // Resetting before refresh clears the previous device's denials and loaded state, so its
        // restrictions do not show on the new device while policies load.
        resetCards();
        refreshView();
    }

    @Override
    public void onResume() {
        super.onResume();

        refreshView();
    }

    /**
     * Disposing first stops pending callbacks from touching views, then open dialogs are
     * dismissed. Unregistering matches the register call made in onCreate.
     */
    @Override
    public void onDestroy() {
        if (!disposables.isDisposed()) {
            disposables.dispose();
        }

        if (restrictionDialog != null) {
            restrictionDialog.dismiss();
            restrictionDialog = null;
        }

        if (tokenDialog != null) {
            tokenDialog.dismiss();
            tokenDialog = null;
        }

        super.onDestroy();
        notificationService.unregister(this);
    }

    @Override
    public void onNotification(final String action, final Bundle extras) {
        getActivity().runOnUiThread(this::refreshView);
    }

    /**
     * Linear scan for a policy with the given type; an empty list returns false.
     */
    private boolean hasPolicy(List<PolicyModel> policies, int policyType) {
        for (PolicyModel policy : policies) {
            if (policy.getType() == policyType) {
                return true;
            }
        }
        return false;
    }

    /**
     * Styles one feature card: denied cards are dimmed to 0.82 alpha, their action view is hidden
     * and their subtitle shows a linked subscription message. Allowed cards show the action and
     * hide the subtitle.
     */
    private void bindCard(View card, TextView title, View action, TextView subtitle, boolean allowed, int messageResId) {
        // Returns quietly before onViewCreated has set the views, or while the fragment has no
        // context.
        if (card == null || title == null || getContext() == null) {
            return;
        }

        // The title is set on every call, so the browsing title follows the device platform here
        // as well as in refreshView.
        card.setAlpha(allowed ? 1.0f : 0.82f);
        title.setText(messageResId);
        title.setTextColor(ContextCompat.getColor(getContext(), R.color.card_title_color));

        if (action != null) {
            action.setVisibility(allowed ? View.VISIBLE : View.GONE);
        }

        if (subtitle != null) {
            subtitle.setVisibility(allowed ? View.GONE : View.VISIBLE);
            if (!allowed) {
                setLinkText(subtitle, R.string.subscription_no_access_title_short);
            }
        }
    }

    /**
     * Applies the current flags to the schedule and daily-limit cards and refreshes the shared
     * warning line.
     */
    private void updateCards() {
        styleCard(scheduleCard, scheduleText, scheduleAllowed, R.string.policy_denied_schedule);

        styleCard(dailyLimitCard, dailyLimitText, dailyLimitAllowed, R.string.policy_denied_daily_limit);
        updateWarning();
    }

    /**
     * Shows the warning only through isWarningVisible. When both the daily limit and the schedule
     * are denied, it shows the subscription link text; when just one is denied, it shows the
     * policy-blocked text.
     */
    private void updateWarning() {
        if (warningText == null) {
            return;
        }

        boolean visible = isWarningVisible();
        warningText.setVisibility(visible ? View.VISIBLE : View.GONE);
        if (visible) {
            boolean showUpgrade = !dailyLimitAllowed && !scheduleAllowed;
            setLinkText(warningText, showUpgrade ? R.string.subscription_no_access_title_short : R.string.policy_blocked_warning);
        }
    }

    /**
     * Restores the state a device has before its policies load. The warning is updated before the
     * viewModel check, so it is hidden even when no device is bound.
     */
    private void resetCards() {
        loaded = false;
        dailyLimitAllowed = true;
        scheduleAllowed = true;
        appsAllowed = true;
        browsingAllowed = true;
        messagingAllowed = true;
        phoneAllowed = true;
        updateWarning();
        // The header may still be dimmed from a previous device's locked state.
        if (headerView != null) {
            headerView.setAlpha(1.0f);
        }

        // The browsing title depends on the device platform, so card binding needs a bound view
        // model.
        if (viewModel == null) {
            return;
        }

        bindCard(appsCard, appsCardTitle, appsCardBadge, appsCardSubtitle, true, R.string.light_lock_card_title_apps);
        bindCard(browsingCard, browsingCardTitle, browsingButton, browsingCardSubtitle, true,
                viewModel.device.isAndroid() ? R.string.menu_web_browsing : R.string.wifi_management_universal);
        bindCard(messagingCard, messagingCardTitle, messagingButton, messagingCardSubtitle, true, R.string.light_lock_card_title_messaging);
        bindCard(phoneCard, phoneCardTitle, phoneCardButton, phoneCardSubtitle, true, R.string.light_lock_card_title_phone);
    }

    /**
     * Renders the string resource as HTML in legacy mode (flags 0) and enables link clicks, using
     * the highlighted color for links and the normal color for other text.
     */
    private void setLinkText(TextView textView, int resId) {
        if (textView == null || getContext() == null) {
            return;
        }

        textView.setText(HtmlCompat.fromHtml(getString(resId), 0));
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setLinkTextColor(ContextCompat.getColor(getContext(), R.color.highlighted_item));
        textView.setTextColor(ContextCompat.getColor(getContext(), R.color.normal_text));
    }

    /**
     * Keeps the container fully opaque. A denied card gets the unavailable text in the normal
     * color, and an allowed card keeps its text in the dark color.
     */
    private void styleCard(View container, TextView text, boolean allowed, int messageResId) {
        if (container == null || text == null || getContext() == null) {
            return;
        }

        container.setAlpha(1.0f);

        text.setTextColor(ContextCompat.getColor(getContext(), allowed ? R.color.normal_dark_text : R.color.normal_text));
        if (!allowed) {
            text.setText(R.string.feature_unavailable);
            text.setMovementMethod(null);
            return;
        }

        text.setMovementMethod(null);
    }

    /**
     * If the daily limit became denied before this result arrived, the card keeps its unavailable
     * styling instead of showing the loaded value.
     */
    private void setDailyLimitText(int halfHourIntervals) {
        if (dailyLimitAllowed) {
            dailyLimitText.setText(ScheduleFormatter.formatHalfHourDuration(getContext(), halfHourIntervals));
            return;
        }

        styleCard(dailyLimitCard, dailyLimitText, false, R.string.policy_denied_daily_limit);
    }

    /**
     * Same rule as the daily limit: a denied schedule card keeps its unavailable text rather than
     * the loaded summary.
     */
    private void setScheduleText(String summary) {
        if (scheduleAllowed) {
            scheduleText.setText(summary);
            return;
        }

        styleCard(scheduleCard, scheduleText, false, R.string.policy_denied_schedule);
    }

    /**
     * True only for a bound Android device with policies loaded, no running stored timeout, and
     * both daily limit and schedule denied.
     */
    private boolean isTimeoutActive(@Nullable TimeoutStorage.Timeout timeout) {
        return viewModel != null && viewModel.device.isAndroid() && loaded && timeout == null && !dailyLimitAllowed && !scheduleAllowed;
    }

    /**
     * True for a bound Android device with policies loaded and at least one of daily limit or
     * schedule denied.
     */
    private boolean isWarningVisible() {
        return viewModel != null && viewModel.device.isAndroid() && loaded && (!dailyLimitAllowed || !scheduleAllowed);
    }

    /**
     * Checks the feedback manager for a pending command of type 30 for the bound device; it
     * assumes viewModel is set.
     */
    private boolean isExtendPending() {
        return serverCommandFeedbackManager.containsCommandType(viewModel.device.getDeviceToken(), 30);
    }

    /**
     * Pending time-out commands are those of type 20 or 21.
     */
    private boolean hasPendingTimeOut() {
        return serverCommandFeedbackManager.containsCommandType(viewModel.device.getDeviceToken(), 20)
                || serverCommandFeedbackManager.containsCommandType(viewModel.device.getDeviceToken(), 21);
    }

    /**
     * The three loads in refreshView can fail together; this guard collapses their connection
     * errors into a single open dialog.
     */
    private void showErrorDialog() {
        if (errorDialog != null && errorDialog.isShowing()) {
            return;
        }

        errorDialog = DialogUtils.showSimpleDialog(requireActivity(), 0, R.string.error_dialog_title, getString(R.string.error_dialog_message), 0, R.string.close_button, null, null);
    }

    /**
     * Shows the check-in dialog only for devices that report a check-in delay, at most once per
     * device token in a row, and never while one is already open.
     */
    private void showCheckInDialog() {
        if (viewModel == null || !viewModel.device.hasCheckInDelay()) {
            return;
        }

        String checkInDeviceToken = viewModel.device.getDeviceToken();
        // Switching to another device and back shows the dialog again, because lastDeviceToken
        // then holds the other device's token.
        if (checkInDeviceToken.equals(lastDeviceToken) || (tokenDialog != null && tokenDialog.isShowing())) {
            return;
        }

        lastDeviceToken = checkInDeviceToken;
        // Inflated with no parent because the dialog supplies the container; the view is added
        // with zero spacing below.
        View checkInView = getLayoutInflater().inflate(R.layout.dialog_checkin, null);

        tokenDialog = new AlertDialog.Builder(requireContext(), R.style.MaterialDialog)
                .setCancelable(true)
                .setView(checkInView, 0, 0, 0, 0)
                .setPositiveButton(R.string.close_button, null)
                .create();

        // Clearing the field on dismiss lets the showing check above and onDestroy work with fresh
        // state.
        tokenDialog.setOnDismissListener(dialog -> tokenDialog = null);
        // Width fitting and button styling run on show, because an AlertDialog's window and
        // buttons are ready only once it is displayed.
        tokenDialog.setOnShowListener(dialog -> {
            DialogUtils.fitDialogWidth(tokenDialog, requireActivity());
            DialogUtils.styleDialogButtons(tokenDialog, requireActivity());
        });
        tokenDialog.show();
    }
}
