/*
 * Shows one modal dialog at a time, built from the extras of its starting intent: a plain message,
 * an OK/cancel message, or a block notice chosen by a BlockReason. showDialogFromIntent reads the
 * extras, createDialogForAction picks the dialog kind, and for ask-parent blocks createDialog sets
 * the text, buttons and listeners for each reason. The dialog field and messagePosition are shared
 * by onCreate, onNewIntent and onSaveInstanceState. On save, the intent and dialog state are
 * stored together with a scroll offset, and on recreation they are restored. A layout listener
 * re-fits the dialog whenever the window lays out again, and closing a dialog finishes the
 * activity.
 */
package com.jalvivex.mobivement.ui;

import app.core.BroadcastActions;
import app.core.ServiceActions;
import app.control.BlockIntents;
import app.control.BlockReason;
import bundles.BundleUtils;
import app.util2.ActivityOrientation;
import app.util2.TagLogger;
import app.core2.AppLogger;
import app.device.policy.BaseApplicationManager;
import app.device.policy.DailyLimitTracker;
import app.settings.EditableSettingsStorage;
import app.settings.SettingsStorage;
import app.settings.WhitelabelManager;
import app.util.DurationFormats;
import app.util.IntentUtils;

import views.ViewScroller;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Layout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.widget.NestedScrollView;

import com.jalvivex.core.gcm.GcmActionType;
import com.jalvivex.core.ui.SafeBrowserNotInstalledDialog;
import com.jalvivex.mobivement.MobivementApplication;
import com.jalvivex.mobivement.R;
import com.jalvivex.mobivement.android.BaseActivity;
import com.jalvivex.mobivement.c2dm.MessageBoxType;
import com.jalvivex.mobivement.context.MobivementComponent;
import com.jalvivex.mobivement.ui.childhome.ChildHomeActivity;

import notifications.NotificationService;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import javax.inject.Inject;

public class MessageBoxActivity extends BaseActivity implements ActivityOrientation.OrientationExempt {

    @Inject
    NotificationService notificationService;

    @Inject
    SettingsStorage applicationSettings;

    @Inject
    AppLogger logger;

    @Inject
    DailyLimitTracker perApplicationUsageController;

    @Inject
    WhitelabelManager whitelabelManager;

    /**
     * The dialog now on screen, or null. dismissDialog clears it before each new one is built, so
     * at most one exists.
     */
    private Dialog dialog;

    /**
     * Set from the saved state in showDialogFromIntent and compared by getScrollPosition. While
     * the top line stays the same, repeated saves keep the same offset.
     */
    private int messagePosition = -1;

    /**
     * The reason extra is an index into BlockReason.values(), and a missing extra selects the
     * first constant. An index out of range throws, and showDialogFromIntent catches and logs
     * that. The home intent is shared by the cancel path and the browser path.
     */
    private Dialog createDialog(Intent startingIntent) {
        BlockReason reason = BlockReason.values()[startingIntent.getIntExtra("reason", 0)];
        String packageName = startingIntent.getStringExtra(Intent.EXTRA_PACKAGE_NAME);
        Intent intent = BlockIntents.createHomeIntent();

        CharSequence title = "";
        CharSequence msgText = "";
        int cancelButton = 0;
        int okButton = android.R.string.ok;

        // By default the positive action opens ChildHomeActivity with a request for this reason
        // and package, then dismisses the dialog; the AppTimeLimit case replaces this listener.
        DialogUtils.DialogClickListener listener = (d) -> {
            startActivity(ChildHomeActivity.createRequestIntent(MessageBoxActivity.this, reason, packageName));
            d.dismiss();
        };

        switch (reason) {
            case WebBrowser:
                okButton = 2131821531;

                Dialog dialog = createAlertDialog(
                        getString(2131820809, BaseApplicationManager.lookupAppLabel(MessageBoxActivity.this, packageName)),
                        getText(2131820773),
                        0,
                        okButton,
                        Dialog::dismiss,
                        (d) -> {
                            // The activity finishes in launchIntentOrBrowser, after the install
                            // dialog when it shows one.
                            d.setOnDismissListener(null);
                            // Returned early, so this dialog never receives the shared cancel
                            // listener set at the end of the method.
                            d.dismiss();
                            launchIntentOrBrowser(intent);
                        });
                return dialog;
            case ProhibitedArea:
                title = getText(2131821826);
                msgText = getText(2131821825);
                break;
            case AppIsProhibited:
                title = getString(2131820809, BaseApplicationManager.lookupAppLabel(this, packageName));
                msgText = getText(2131820808);
                cancelButton = 2131821365;
                break;
            case TimeOut:
                cancelButton = 2131821365;

                // The unblock time is shown on a 12-hour clock in the US locale, so 15:05 local
                // time becomes "3:05 PM". The settings come from the application context and are
                // cast to EditableSettingsStorage, rather than using the injected field.
                DateFormat timeOut = new SimpleDateFormat("h:mm a", Locale.US);
                EditableSettingsStorage editableSettingsStorage = (EditableSettingsStorage) MobivementApplication.getMobivementContext().getApplicationSettings();
                String timeString = timeOut.format(new Date(editableSettingsStorage.getTimeBlockedUntil()));

                title = getText(2131820993);
                msgText = getString(2131820992, timeString);

                break;
            case RecentApps:
                okButton = android.R.string.ok;
                cancelButton = 2131821365;

                title = getText(2131821826);
                msgText = getText(2131821721);

                break;
            case MultiUser:
                okButton = android.R.string.ok;
                cancelButton = 2131821365;

                title = getText(2131821826);
                msgText = getText(2131821483);
                break;

            case DayLimit:
                okButton = android.R.string.ok;
                cancelButton = 2131821365;

                title = getText(2131820620);
                msgText = getText(2131820619);
                break;

            case AppTimeLimit: {
                okButton = android.R.string.ok;
                cancelButton = 2131821150;

                // The per-app usage is formatted as a duration. The positive action here opens the
                // dashboard instead of sending a request for this app.
                Integer usage = perApplicationUsageController.getUsage(packageName);

                title = getText(2131820627);
                msgText = getString(2131820625, DurationFormats.formatDuration(usage));
                listener = (d) -> {
                    startActivity(ChildHomeActivity.createDashboardIntent(MessageBoxActivity.this));
                    d.dismiss();
                };
                break;
            }

            case OutOfSchedule:

                okButton = android.R.string.ok;
                cancelButton = 2131821365;

                title = getText(2131821845);
                msgText = getText(2131821843);
                break;

            // Any other reason throws. showDialogFromIntent catches and logs the exception, so no
            // dialog appears.
            default:
                throw new IllegalArgumentException("reason " + reason);
        }

        // The last callback cancels the dialog, which runs the cancel listener set next. That
        // listener opens the home intent if it resolves and then finishes with RESULT_CANCELED.
        Dialog dialog = createAlertDialog(title, msgText, cancelButton, okButton, listener, Dialog::cancel);

        dialog.setOnCancelListener((d) -> {
            if (IntentUtils.canResolve(this, intent))
                startActivity(intent);
            setResult(RESULT_CANCELED);
            finish();
        });

        return dialog;
    }

    /**
     * A thin wrapper around DialogUtils.buildDialog with no icon and no extra view. The closing
     * callback it passes sets RESULT_CANCELED and finishes the activity.
     */
    private AlertDialog createAlertDialog(CharSequence title, CharSequence msgText, int cancelButton, int okButton,
                                          DialogUtils.DialogClickListener listener,
                                          DialogUtils.DialogClickListener cancelListener) {

        return DialogUtils.buildDialog(this, 0, title,
                msgText, null, cancelButton, okButton, listener, cancelListener, () -> {
                    setResult(RESULT_CANCELED);
                    finish();
                }, false);
    }

    /**
     * Message and exception types send messageBoxOkClicked with the ok bundle, and the complain
     * type sends messageBoxCancelClicked. The OK/cancel type uses a MessagePopup with no listener
     * attached here. The ask-parent type reuses createDialog on the current intent and cannot be
     * closed by back or by touching outside. Unknown types log a warning and return null, so
     * nothing is shown.
     */
    private Dialog createDialogForAction(GcmActionType actionType, String message, Bundle ok) {
        switch (actionType) {
            case ACTION_MESSAGE:
            case EXEPTION:
                MessageDialog2 dlg = new MessageDialog2(this, message);
                dlg.setPositiveButtonListener((dlg2, which) -> {
                    notificationService.sendAction(BroadcastActions.messageBoxOkClicked, ok);
                    dlg2.dismiss();
                });
                return dlg;
            case ACTION_MESSAGE_OK_CANCEL:
                MessagePopup msgPopup = new MessagePopup(this, message);
                return msgPopup;
            case ACTION_OK_COMPLAIN:
                MessageDialog2 dlg3 = new MessageDialog2(this, message);
                dlg3.setPositiveButtonListener((dlg2, which) -> {
                    notificationService.sendAction(BroadcastActions.messageBoxCancelClicked, ok);
                    dlg2.dismiss();
                });
                return dlg3;
            case ACTION_OK_ASK_PARENT:
                Dialog modalControlDlg = createDialog(getIntent());
                modalControlDlg.setCancelable(false);
                modalControlDlg.setCanceledOnTouchOutside(false);
                return modalControlDlg;
            default:
                TagLogger.logWarning("MessageBoxActivity", "Invalid dialog type: %s", actionType);
        }
        return null;
    }

    /**
     * Builds an intent for a message-only dialog, resolved by action and default category rather
     * than by class. The flags let it start from a non-activity context, keep it out of recents
     * and history, and skip the transition animation.
     */
    public static Intent createMessageIntent(String message) {
        return new Intent(ServiceActions.messageBoxAction)
                .putExtra("Message", message)
                .addCategory(Intent.CATEGORY_DEFAULT)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)
                .addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                .addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
    }

    /**
     * Listeners are cleared before dismissing, so replacing or tearing down the dialog does not
     * run the finish callbacks set in setDismissListeners or createDialog.
     */
    private void dismissDialog() {
        if (dialog != null) {
            dialog.setOnCancelListener(null);
            dialog.setOnDismissListener(null);
            dialog.dismiss();
            dialog = null;
        }
    }

    /**
     * Runs after show and on every window layout change, and does nothing unless a dialog is
     * showing. A reported height of 0 does not count as a small screen.
     */
    private void adjustDialogLayout() {
        if (dialog != null && dialog.isShowing()) {
            DialogUtils.fitDialogWidth(dialog, this);

            // Screens under 480 dp high get a compact dialog without the icon.
            int heightDp = this.getResources().getConfiguration().screenHeightDp;
            // With no icon drawable, DialogUtils chooses the compact or full layout; with a
            // drawable, only the icon is hidden on small screens.
            boolean smallScreen = heightDp > 0 && heightDp < 480;

            ImageView iconView = dialog.findViewById(R.id.icon);
            if (iconView != null) {
                if (iconView.getDrawable() == null) {
                    DialogUtils.applyDialogLayout(dialog, smallScreen);
                } else {
                    iconView.setVisibility(smallScreen ? View.GONE : View.VISIBLE);
                }
            }

            View scrollView = dialog.findViewById(R.id.scrollView);
            // The isVerticalFadingEdgeEnabled check makes the fading-edge setup run once, so later
            // layout passes skip it.
            if (scrollView != null && !scrollView.isVerticalFadingEdgeEnabled()) {
                scrollView.setVerticalFadingEdgeEnabled(true);
                scrollView.setScrollbarFadingEnabled(false);
            }
        }
    }

    // Returns the message text offset to restore later: -1 for none, -2 for the bottom.
    private int getScrollPosition() {
        // Reads the dialog field without a null check; its only caller, onSaveInstanceState,
        // checks that field first.
        NestedScrollView scrollView = dialog.findViewById(R.id.scrollView);
        if (scrollView == null)
            return -1;
        // If the view cannot scroll further down, it is either at the bottom (it can still scroll
        // up, giving -2) or not scrollable at all, in which case the earlier position is kept.
        if (!scrollView.canScrollVertically(1)) {
            return scrollView.canScrollVertically(-1) ? -2 : messagePosition;
        }
        TextView messageView = dialog.findViewById(R.id.message);
        Layout messageLayout = (messageView == null) ? null : messageView.getLayout();
        // At the very top, or while the text has no layout yet, there is nothing to restore.
        if (messageLayout == null || scrollView.getScrollY() == 0) {
            return -1;
        }
        int messageTop = getTextTopOffset(scrollView, messageView);
        // Converts the scroll offset into text coordinates. For example, scrollY 300 with the text
        // starting at 120 gives 180, which selects the line at y=180 in the text layout. A
        // negative value means the text is still below the top of the view.
        int scrollTop = scrollView.getScrollY() - messageTop;
        if (scrollTop < 0)
            return -1;
        int currentLine = messageLayout.getLineForVertical(scrollTop);
        // Keeps the saved offset while it still lies on the visible top line, so saving without
        // scrolling does not drift to the line start. Otherwise it stores the first character of
        // that line.
        if (messagePosition < 0 || messageLayout.getLineForOffset(messagePosition) != currentLine) {
            return messageLayout.getLineStart(currentLine);
        }
        return messagePosition;
    }

    /**
     * Offsets an empty rect at the message view's origin into the scroll view's coordinates and
     * adds the top padding. The result is where the first text line begins inside the scrolled
     * content.
     */
    private static int getTextTopOffset(NestedScrollView scrollView, TextView messageView) {
        Rect textBox = new Rect();
        scrollView.offsetDescendantRectToMyCoords(messageView, textBox);
        return textBox.top + messageView.getTotalPaddingTop();
    }

    /**
     * Starts the given intent if it can be resolved, then launches the safe browser if it is installed,
     * or else shows a dialog about installing it. The activity then finishes with RESULT_CANCELED,
     * once that dialog is dismissed if it was shown.
     */
    private void launchIntentOrBrowser(Intent intent) {
        // The home intent is started first if it resolves, and the browser launch is attempted
        // after it.
        if (IntentUtils.canResolve(this, intent)) {
            startActivity(intent);
        }

        // A launch intent exists only if the fixed browser package is installed. Otherwise the
        // install dialog is shown and finishing is left to its callback, which stores the inverse
        // of its flag as the show-again setting.
        Intent launchIntent = getPackageManager().getLaunchIntentForPackage("com.nationaledtech.spinbrowser");
        if (launchIntent != null && IntentUtils.canResolve(this, launchIntent)) {
            startActivity(launchIntent);
        } else {
            Dialog fphDialog = new SafeBrowserNotInstalledDialog(
                this, logger,
                whitelabelManager.getBrandingConfig(),
                (show) -> {
                    applicationSettings.setFirephoenixDialogShowAgain(!show);
                    setResult(RESULT_CANCELED);
                    finish();
                }
            );
            fphDialog.setCancelable(true);
            fphDialog.setCanceledOnTouchOutside(true);
            fphDialog.show();
            // Returns here so the activity stays alive behind the install dialog until its
            // callback finishes it.
            return;
        }
        setResult(RESULT_CANCELED);
        finish();
    }

    /**
     * Copies messagePosition into a final local for the callback, and -1 does nothing. The layout
     * is read inside the callback passed to ViewScroller.postScroll; if there is still no layout
     * at that point, the restore is skipped.
     */
    private void restoreScrollPosition() {
        NestedScrollView scrollView = dialog.findViewById(R.id.scrollView);
        final int position = messagePosition;
        if (scrollView == null || position == -1)
            return;
        TextView messageView = dialog.findViewById(R.id.message);
        ViewScroller.postScroll(scrollView, () -> {
            if (position == -2) {
                View scrollChild = scrollView.getChildAt(0);
                scrollView.scrollTo(0, scrollChild.getBottom());
                return;
            }
            Layout messageLayout = (messageView == null) ? null : messageView.getLayout();
            if (messageLayout == null) {
                return;
            }
            // The offset is capped at the text length, so a saved offset of 500 in a 320-character
            // message selects the line holding offset 320. The view scrolls only when its top lies
            // outside that line, and then it aligns the line's top with the view's top.
            int line = messageLayout.getLineForOffset(Math.min(position, messageView.length()));
            int messageTop = getTextTopOffset(scrollView, messageView);
            int scrollTop = scrollView.getScrollY() - messageTop;
            if (scrollTop < messageLayout.getLineTop(line) || scrollTop >= messageLayout.getLineBottom(line)) {
                scrollView.scrollTo(0, messageTop + messageLayout.getLineTop(line));
            }
        });
    }

    /**
     * Both cancel and dismiss finish the activity, so a message dialog closed by any route ends it
     * without a result being set here.
     */
    private void setDismissListeners(Dialog dialog) {
        dialog.setOnCancelListener((dialog2) -> {
            if (dialog2 != null) {
                dialog2.dismiss();
            }
            finish();
        });
        dialog.setOnDismissListener((dialog2) -> {
            if (dialog2 != null) {
                dialog2.dismiss();
            }
            finish();
        });
    }

    /**
     * Dismisses any current dialog and shows a new one built from the extras of an intent.
     * The dialog is only shown if this activity is still available.
     * If a saved dialog state is given, it is restored together with the scroll position.
     * @param intent  the intent carrying the message, the action and other parameters
     * @param savedDialogState  the dialog state saved in onSaveInstanceState, or null
     */
    private void showDialogFromIntent(Intent intent, Bundle savedDialogState) {
        // The old dialog is removed with its listeners cleared first, so replacing it for a new
        // intent does not finish the activity.
        dismissDialog();
        messagePosition = (savedDialogState == null) ? -1 :
                savedDialogState.getInt("message_box_message_position", -1);

        // Extras apply in order. params supplies a default action and text, Message then overrides
        // the text, and Action overrides the type. A missing ok bundle becomes an empty one. For
        // example, params together with Message gives the params action with the Message text.
        GcmActionType action = GcmActionType.ACTION_MESSAGE;
        String message = null;
        if (intent.hasExtra("params")) {
            MessageBoxType messageBoxType = intent.getParcelableExtra("params");
            action = messageBoxType.getType().getAction();
            message = messageBoxType.getType().getString(this);
        }
        if (intent.hasExtra("Message")) {
            message = intent.getStringExtra("Message");
        }
        Bundle ok = intent.hasExtra("ButtonOkExtra") ? intent.getBundleExtra("ButtonOkExtra") : new Bundle();
        if (intent.hasExtra("Action")) {
            action = GcmActionType.fromInt(intent.getIntExtra("Action", GcmActionType.ACTION_MESSAGE.toInt()));
        }

        try {
            dialog = createDialogForAction(action, message, ok);
            if (dialog != null) {
                // Ask-parent dialogs keep the cancel handling from createDialog instead of the
                // plain finish listeners.
                if (action != GcmActionType.ACTION_OK_ASK_PARENT) {
                    setDismissListeners(dialog);
                }

                // When isAvailable is false, the dialog is built but never shown; the field still
                // holds it, so dismissDialog clears it later.
                if (!isAvailable()) {
                    TagLogger.logInfo("MessageBoxActivity", "activity is dead");
                    return;
                }

                dialog.show();
                adjustDialogLayout();
                // Dialog state is restored only after show, and the scroll restore uses the
                // position read at the start of this method.
                if (savedDialogState != null) {
                    dialog.onRestoreInstanceState(savedDialogState);
                    restoreScrollPosition();
                }
            }
        } catch (Exception e) {
            TagLogger.logErrorWithStack("MessageBoxActivity", "error displaying dialog", e);
        }
    }

    @Override
    public void injectComponent(MobivementComponent component) {
        component.inject(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        TagLogger.logDebug("MessageBoxActivity", "Created");
        // The saved intent replaces the launch intent, so a recreated activity rebuilds the dialog
        // it had on screen. The class loader is set so that parcelable extras such as
        // MessageBoxType can be read back.
        if (savedInstanceState != null) {
            Intent savedIntent = BundleUtils.getTyped(savedInstanceState, "message_box_intent", Intent.class);
            if (savedIntent != null) {
                savedIntent.setExtrasClassLoader(this.getClassLoader());
                setIntent(savedIntent);
            }
        }
        showDialogFromIntent(getIntent(), savedInstanceState == null ? null :
                savedInstanceState.getBundle("message_box_dialog"));

        // Re-fits the dialog on every window layout change, such as a rotation or a resize.
        getWindow().getDecorView().addOnLayoutChangeListener(
                (View v, int left, int top, int right, int bottom,
                 int oldLeft, int oldTop, int oldRight, int oldBottom) -> adjustDialogLayout());
    }

    @Override
    protected void onDestroy() {
        // Dismisses with the listeners cleared, so the finish callbacks do not run during
        // teardown.
        dismissDialog();
        super.onDestroy();
        TagLogger.logDebug("MessageBoxActivity", "Destroyed");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent comes first so that later saves, and the ask-parent path that reads
        // getIntent(), see the new extras; no saved state applies to a new message.
        setIntent(intent);

        TagLogger.logDebug("MessageBoxActivity", "Received new intent; refreshing dialog");
        showDialogFromIntent(intent, null);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only a showing dialog is saved. Otherwise recreation rebuilds from the launch intent
        // with no dialog state.
        if (dialog != null && dialog.isShowing()) {
            outState.putParcelable("message_box_intent", getIntent());
            Bundle dialogState = dialog.onSaveInstanceState();
            dialogState.putInt("message_box_message_position", getScrollPosition());
            outState.putBundle("message_box_dialog", dialogState);
        }
    }
}
