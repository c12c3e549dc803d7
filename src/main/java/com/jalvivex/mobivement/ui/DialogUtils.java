/*
 * Builds and shows the app's Material dialogs from one shared custom layout that has an optional
 * icon, a summary, a slot for custom content, and one or two buttons. Every dialog-building method
 * ends in buildDialog. It fills the layout, wires the button clicks to DialogClickListener
 * callbacks once the AlertDialog exists, and refits the window width each time the dialog is
 * shown. The showing wrappers then pass the dialog to showDialogSafely, which skips gone
 * activities and swallows failures from show(). The input variants inflate a text-field layout as
 * custom content and either hand back the raw text or check it before closing.
 */
package com.jalvivex.mobivement.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Insets;
import android.graphics.Typeface;
import android.os.Build;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Layout;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowMetrics;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import app.util.KeyboardUtils;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import androidx.core.view.ViewCompat;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.jalvivex.mobivement.R;

/**
 * Holds only static members and nested interfaces; being abstract, it cannot be instantiated.
 */
public abstract class DialogUtils {

    // ========================
    // Public API
    // ========================

    public static AlertDialog showDialog(Activity activity, int iconResId, int titleResId, CharSequence messageText,
                                         int primaryBtnResId, int secondaryBtnResId, final Runnable onSecondary, final Runnable onPrimary,
                                         final Runnable onDismiss,
                                         final boolean cancelable) {
        // Resolves the title resource, then builds and shows the dialog. The button labelled
        // primaryBtnResId runs onSecondary and the one labelled secondaryBtnResId runs onPrimary,
        // because of how the arguments are passed on to showDialogWithText below.
        return showDialogAndShow(activity, iconResId, activity.getText(titleResId), messageText, primaryBtnResId,
                secondaryBtnResId, onSecondary, onPrimary, onDismiss,
                cancelable);
    }

    /**
     * A primaryBtnResId of 0 leaves only the secondaryBtnResId button visible, since buildDialog
     * hides the positive button in that case.
     */
    public static AlertDialog showDialogAndShow(Activity activity, int iconResId, CharSequence title,
                                                CharSequence messageText, int primaryBtnResId, int secondaryBtnResId, final Runnable onSecondary,
                                                final Runnable onPrimary, final Runnable onDismiss,
                                                final boolean cancelable) {
        AlertDialog alertDialog = showDialogWithText(activity, iconResId, title, messageText, primaryBtnResId,
                secondaryBtnResId,
                onSecondary,
                onPrimary, onDismiss, cancelable);
        // The dialog is returned even when showing was skipped or failed, so callers cannot use a
        // non-null result to tell whether it is on screen.
        showDialogSafely(alertDialog, activity);
        return alertDialog;
    }

    public static AlertDialog showDialogFromContext(Context context, int iconResId, int titleResId, CharSequence messageText,
                                                    int primaryBtnResId, int secondaryBtnResId, final Runnable onSecondary, final Runnable onPrimary,
                                                    final Runnable onDismiss,
                                                    final boolean cancelable) {
        // Walks the ContextWrapper chain, so a themed or wrapped context around an Activity still
        // works.
        Activity activity = findActivity(context);
        if (activity == null) {
            // With no Activity behind the context, nothing is built and callers get null instead
            // of a dialog.
            return null;
        }
        return showDialog(activity, iconResId, titleResId, messageText, primaryBtnResId, secondaryBtnResId, onSecondary, onPrimary, onDismiss, cancelable);
    }

    public static boolean showDialogSafely(AlertDialog dialog, Activity activity) {
        // Skips showing when KeyboardUtils reports the activity as gone, and reports that with
        // false.
        if (KeyboardUtils.isActivityGone(activity)) {
            return false;
        }
        try {
            // show() must come first: fitDialogWidth reads and sets the window attributes of the
            // displayed dialog.
            dialog.show();
            // The show listener from buildDialog runs the same fit. fitDialogWidth only calls
            // setLayout when the size differs, so the second call does not change the layout
            // again.
            fitDialogWidth(dialog, activity);
            return true;
        } catch (Exception ignored) {
            // Any exception from showing or fitting is swallowed and reported as false; the caller
            // still holds the unshown or partly shown dialog.
            return false;
        }
    }

    /**
     * Receives the text typed into showTextInputDialog. It is never null: a null Editable becomes
     * the empty string.
     */
    public interface InputCallback {
        void onInput(String text);
    }

    /**
     * Returns true to accept the text and close the dialog, or false to keep it open with an
     * error.
     */
    public interface InputValidator {
        boolean validate(String text);
    }

    /**
     * Shows a dialog with a multi-line text field; the entered text is passed to
     * {@code onPositive} when the confirming button is tapped.
     */
    public static AlertDialog showTextInputDialog(Activity activity,
                                                  int iconResId,
                                                  int titleResId,
                                                  int hintResId,
                                                  int btnPositiveResId,
                                                  int btnNegativeResId,
                                                  InputCallback onPositive) {
        // Inflated without a parent; buildDialog adds it to its custom content container.
        View inputView = LayoutInflater.from(activity)
                .inflate(R.layout.dialog_text_input, null, false);
        TextInputLayout inputLayout = inputView.findViewById(R.id.dialog_input_layout);
        TextInputEditText editText  = inputView.findViewById(R.id.dialog_input_field);

        // The end icon is turned off so this layout shows no password toggle, unlike
        // showValidatedInputDialog.
        inputLayout.setHint(hintResId);
        inputLayout.setEndIconMode(TextInputLayout.END_ICON_NONE);
        // Multi-line free text with sentence capitalisation; with the gravity and line limits
        // below, the field grows from 2 to 4 visible lines before scrolling.
        editText.setInputType(InputType.TYPE_CLASS_TEXT
                | InputType.TYPE_TEXT_FLAG_MULTI_LINE
                | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        // Input is capped at 300 characters, so onPositive never receives longer text from typing
        // or pasting.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(300)});
        editText.setGravity(Gravity.TOP | Gravity.START);
        editText.setMinLines(2);
        editText.setMaxLines(4);
        // Only the IME action is set. No editor action listener is attached here, so the Done key
        // does not confirm the dialog.
        editText.setImeOptions(EditorInfo.IME_ACTION_DONE);

        // The empty message makes buildDialog hide the summary, so the title sits directly above
        // the field. Cancel only dismisses and never calls onPositive.
        AlertDialog alertDialog = buildDialog(activity, iconResId, activity.getText(titleResId), "",
                inputView,
                btnPositiveResId,
                btnNegativeResId,
                dlg -> dlg.dismiss(),
                dlg -> {
                    // The dialog is dismissed before the text is read; the EditText keeps its
                    // content after dismissal, so the read still sees what was typed.
                    dlg.dismiss();
                    CharSequence raw = editText.getText();
                    String userInput = raw != null ? raw.toString() : "";
                    onPositive.onInput(userInput);
                },
                null,
                true);

        // Shown immediately; a false result from showDialogSafely is not reported and the dialog
        // is still returned.
        showDialogSafely(alertDialog, activity);
        return alertDialog;
    }

    public static AlertDialog showValidatedInputDialog(Activity activity,
                                                       int iconResId,
                                                       int titleResId,
                                                       CharSequence messageText,
                                                       int hintResId,
                                                       int btnPositiveResId,
                                                       int btnNegativeResId,
                                                       int invalidMessageResId,
                                                       InputValidator validator,
                                                       Runnable onValid) {
        View inputView = LayoutInflater.from(activity)
                .inflate(R.layout.dialog_text_input, null, false);
        TextInputLayout inputLayout = inputView.findViewById(R.id.dialog_input_layout);
        TextInputEditText editText = inputView.findViewById(R.id.dialog_input_field);

        inputLayout.setHint(hintResId);
        // The field is a single-line password entry with a visibility toggle, capped at 100
        // characters.
        inputLayout.setEndIconMode(TextInputLayout.END_ICON_PASSWORD_TOGGLE);
        editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});
        editText.setMaxLines(1);

        AlertDialog alertDialog = buildDialog(activity, iconResId, activity.getText(titleResId), messageText,
                inputView,
                btnPositiveResId,
                btnNegativeResId,
                dlg -> dlg.dismiss(),
                dlg -> {
                    // Confirming does not always close the dialog: the click handler dismisses
                    // only when the validator accepts. On rejection it shows the error, clears the
                    // field and refocuses it, so the user can retry in place.
                    String userInput = editText.getText() == null ? "" : editText.getText().toString();
                    if (validator.validate(userInput)) {
                        dlg.dismiss();
                        onValid.run();
                    } else {
                        // The error text stays on the layout until it is replaced; nothing here
                        // clears it when the user types again.
                        inputLayout.setError(activity.getString(invalidMessageResId));
                        editText.setText("");
                        editText.requestFocus();
                    }
                },
                null,
                true);

        // The Done key repeats the confirm button's logic, so both paths accept or reject the same
        // input in the same way.
        editText.setOnEditorActionListener((v, actionId, event) -> {
            // Returning false for other actions lets the default editor handling run.
            if (actionId != EditorInfo.IME_ACTION_DONE) {
                return false;
            }
            String userInput = editText.getText() == null ? "" : editText.getText().toString();
            if (validator.validate(userInput)) {
                // Uses the dialog captured from buildDialog, which exists by now because the
                // listener is attached after the build.
                alertDialog.dismiss();
                onValid.run();
            } else {
                inputLayout.setError(activity.getString(invalidMessageResId));
                editText.setText("");
                editText.requestFocus();
            }
            // Done is always consumed, whether the input was accepted or rejected, so the keyboard
            // is not closed by default handling.
            return true;
        });

        showDialogSafely(alertDialog, activity);
        return alertDialog;
    }

    // ========================
    // Button styling
    // ========================

    /**
     * Styles the positive, negative and neutral buttons of a shown {@link AlertDialog}.
     */
    public static void styleDialogButtons(AlertDialog alertDialog, Activity activity) {
        // Pixel sizes are read once and shared by the positive, negative and neutral buttons.
        final int dp48 = activity.getResources().getDimensionPixelSize(R.dimen.dialog_button_min_width);
        final int dp16 = activity.getResources().getDimensionPixelSize(R.dimen.dialog_button_padding_horizontal);
        // Only the positive button gets the positive text colour and the medium font. The negative
        // and neutral buttons share the negative colour and the regular font. Buttons that
        // getButton does not return are skipped by styleButton.
        styleButton(alertDialog.getButton(DialogInterface.BUTTON_POSITIVE), ContextCompat.getColor(activity, R.color.dialog_button_positive_text), dp48, dp16, true);
        styleButton(alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE), ContextCompat.getColor(activity, R.color.dialog_button_negative_text), dp48, dp16, false);
        styleButton(alertDialog.getButton(DialogInterface.BUTTON_NEUTRAL), ContextCompat.getColor(activity, R.color.dialog_button_negative_text), dp48, dp16, false);
    }

    /**
     * A null button is ignored, so this can be called for button slots a dialog does not have.
     */
    private static void styleButton(android.widget.Button btn, int textColor, int minWidth, int paddingHorizontal, boolean primarySurface) {
        if (btn == null) {
            return;
        }
        btn.setAllCaps(false);
        btn.setMinWidth(minWidth);
        // Both the TextView and the View minimum widths are set, since each one is applied
        // separately during measuring.
        btn.setMinimumWidth(minWidth);
        btn.setMinHeight(getButtonMinHeight(btn));
        // The current vertical padding is kept and only the horizontal padding is replaced, so a
        // button's height from its style does not change.
        int v = btn.getPaddingTop();
        int vb = btn.getPaddingBottom();
        btn.setPaddingRelative(paddingHorizontal, v, paddingHorizontal, vb);
        btn.setTextColor(textColor);
        btn.setBackgroundResource(R.drawable.device_button_background);
        // Clears any background tint so the drawable's own colours show instead of a tinted
        // version.
        ViewCompat.setBackgroundTintList(btn, null);
        // The font family reflects primarySurface: medium weight for the positive button, regular
        // for the others.
        btn.setTypeface(Typeface.create(primarySurface ? "sans-serif-medium" : "sans-serif", Typeface.NORMAL));
    }

    /**
     * Gets the dialog itself so a handler can dismiss it, or keep it open as the validated input
     * dialog does.
     */
    public interface DialogClickListener {
        void onDialogClick(AlertDialog alertDialog);
    }

    private static int getButtonMinHeight(android.widget.Button btn) {
        return btn.getResources().getDimensionPixelSize(R.dimen.dialog_button_min_height);
    }

    /**
     * Layout weight given to each button in side-by-side mode, so the two buttons split the
     * remaining width equally.
     */
    private static final float EMPTY_WEIGHT = 1.0f;

    /**
     * Observes the button container's layout and stacks the two buttons vertically when
     * either label does not fit into half of the available width; otherwise places them
     * side by side.
     */
    private static void adjustButtonLayout(final LinearLayout container, final android.widget.Button cancelBtn, final android.widget.Button confirmBtn, final View spacer) {
        // The spacer width is read once at setup and reused as the spacer height when the buttons
        // are stacked. buildDialog passes the positive button as cancelBtn and the negative as
        // confirmBtn, and both are handled alike.
        final int spacerWidth = spacer.getLayoutParams().width;
        // Runs after every layout of the container, so rotating or resizing re-checks which
        // arrangement fits.
        container.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
            int containerWidth = right - left;
            // Before the first real layout the width is 0, and no decision is made.
            if (containerWidth <= 0) {
                return;
            }

            // Example: a 600px container with a 16px spacer gives 292px per button; a label
            // measuring 300px forces vertical stacking.
            float halfWidth = (containerWidth - spacerWidth) / 2.0f;
            boolean anyLabelBiggerThanHalf = measureButtonWidth(cancelBtn) > halfWidth || measureButtonWidth(confirmBtn) > halfWidth;
            int newOrientation = anyLabelBiggerThanHalf ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL;
            // Returning when the orientation is already right matters: setting new layout params
            // requests another layout, and this listener would run again, so the early return
            // prevents endless relayouts.
            if (container.getOrientation() == newOrientation) {
                return;
            }

            container.setOrientation(newOrientation);
            // Side by side, each button is 0 wide with weight 1 and shares the row. Stacked, each
            // button is full width with no weight.
            int btnScaleType = newOrientation == LinearLayout.HORIZONTAL ? 0 : LinearLayout.LayoutParams.MATCH_PARENT;
            float btnScaleValue = newOrientation == LinearLayout.HORIZONTAL ? EMPTY_WEIGHT : 0;
            cancelBtn.setLayoutParams(new LinearLayout.LayoutParams(btnScaleType, LinearLayout.LayoutParams.WRAP_CONTENT, btnScaleValue));
            confirmBtn.setLayoutParams(new LinearLayout.LayoutParams(btnScaleType, LinearLayout.LayoutParams.WRAP_CONTENT, btnScaleValue));

            // The spacer swaps its axes: spacerWidth by 1 between buttons in a row, or 1 by
            // spacerWidth between stacked buttons, so the gap stays the same size.
            int spacerWidth1 = newOrientation == LinearLayout.HORIZONTAL ? spacerWidth : 1;
            int spacerHeight = newOrientation == LinearLayout.HORIZONTAL ? 1 : spacerWidth;
            spacer.setLayoutParams(new LinearLayout.LayoutParams(spacerWidth1, spacerHeight));
        });
    }

    private static int getScreenWidth(Activity activity) {
        // On API 30 and later, the window bounds minus the system bar and cutout insets are used.
        // The insets count even when the bars are hidden. Example: 1080px bounds with a 126px
        // right inset gives 954px.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
            WindowMetrics metrics = activity.getWindowManager().getCurrentWindowMetrics();
            WindowInsets insets = metrics.getWindowInsets();
            Insets safe = insets.getInsetsIgnoringVisibility(
                    WindowInsets.Type.systemBars() | WindowInsets.Type.displayCutout());
            return metrics.getBounds().width() - safe.left - safe.right;
        }
        // Older releases fall back to the display metrics width, without subtracting any insets.
        return activity.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Called from the show listener set in buildDialog.
     */
    private static void relayoutDialog(AlertDialog dialog, Activity activity) {
        fitDialogWidth(dialog, activity);
    }

    /**
     * Requires a dialog whose window exists; if getWindow returns null, nothing happens.
     */
    public static void fitDialogWidth(Dialog dialog, Activity activity) {
        Window window = dialog.getWindow();
        if (window != null) {
            int screenWidth = getScreenWidth(activity);
            int hMargin = activity.getResources().getDimensionPixelSize(R.dimen.dialog_horizontal_margin);
            int maxWidth = activity.getResources().getDimensionPixelSize(R.dimen.dialog_max_width);
            // Example: a 1080px screen with a 24px margin leaves 1032px, capped to a 560px
            // maximum, giving 560. If the margins exceed the screen width, Math.max keeps the
            // width at 1px instead of a negative value.
            int targetWidth = Math.min(maxWidth, Math.max(1, screenWidth - hMargin * 2));
            // Only update the window layout when it differs from the target size.
            if (window.getAttributes().width != targetWidth
                    || window.getAttributes().height != ViewGroup.LayoutParams.WRAP_CONTENT) {
                window.setLayout(targetWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }
    }

    /**
     * Builds, without showing, a dialog with a caller-supplied {@code customContent} view
     * placed in the content area. Both buttons dismiss the dialog before running their callback.
     */
    public static AlertDialog showCustomViewDialog(Activity activity,
                                                   int iconResId,
                                                   int titleResId,
                                                   CharSequence messageText,
                                                   View customContent,
                                                   int btnPositiveResId,
                                                   int btnNegativeResId,
                                                   final Runnable onPositive,
                                                   final Runnable onNegative,
                                                   final Runnable onDismiss,
                                                   final boolean cancelable) {
        // customContent must not already have a parent, because buildDialog adds it with addView,
        // which throws for a view that is already attached. Null callbacks are allowed, and then
        // the button only dismisses the dialog.
        return buildDialog(activity, iconResId, activity.getText(titleResId),
                messageText,
                customContent,
                btnPositiveResId,
                btnNegativeResId,
                dlg -> {
                    dlg.dismiss();
                    if (onPositive != null) {
                        onPositive.run();
                    }
                },
                dlg -> {
                    dlg.dismiss();
                    if (onNegative != null) {
                        onNegative.run();
                    }
                },
                onDismiss, cancelable);
    }

    /**
     * Preconditions: message must be non-null, since its length is read; btnNegativeResId must be
     * a real string resource, because the negative button is always shown; negativeListener must
     * be non-null. positiveListener is only called when btnPositiveResId is non-zero.
     */
    public static AlertDialog buildDialog(Activity activity, int iconResId, CharSequence titleText,
                                          CharSequence message,
                                          View customContent,
                                          int btnPositiveResId, int btnNegativeResId,
                                          DialogClickListener positiveListener,
                                          DialogClickListener negativeListener,
                                          final Runnable onDismiss,
                                          final boolean cancelable) {
        // Inflate the shared custom dialog layout
        View root = LayoutInflater.from(activity).inflate(R.layout.dialog_custom, null, false);
        ImageView icon = root.findViewById(R.id.dialog_icon);
        TextView title = root.findViewById(R.id.dialog_title);
        TextView summary = root.findViewById(R.id.dialog_summary);
        FrameLayout customContainer = root.findViewById(R.id.dialog_custom_container);
        MaterialButton btnPositive = root.findViewById(R.id.dialog_btn_positive);
        MaterialButton btnNegative = root.findViewById(R.id.dialog_btn_negative);
        View btnSpace = root.findViewById(R.id.dialog_btn_space);

        // Icon
        if (iconResId == 0) {
            // An icon resource of 0 means no icon, and the view is removed from the layout rather
            // than left empty.
            icon.setVisibility(View.GONE);
        } else {
            icon.setImageResource(iconResId);
        }

        // Title
        title.setText(titleText);

        // Summary
        if (message.length() == 0) {
            // An empty message removes the summary view, so callers pass "" rather than null to
            // omit it.
            summary.setVisibility(View.GONE);
        } else {
            summary.setText(message);
        }

        // Custom content slot
        if (customContent != null) {
            // The content slot is made visible only when content is given; otherwise it keeps
            // whatever visibility the layout file gives it.
            customContainer.setVisibility(View.VISIBLE);
            customContainer.addView(customContent);
        }

        // Style buttons
        btnNegative.setText(btnNegativeResId);
        // Labels may wrap instead of being cut off, so a long label that does not fit stays
        // readable.
        btnNegative.setSingleLine(false);
        btnNegative.setEllipsize(null);
        // A positive resource of 0 gives a single-button dialog: the positive button and the
        // spacer are hidden, and the negative button fills the row.
        if (btnPositiveResId == 0) {
            // Only one button — hide the other one and expand the remaining one to full width.
            btnPositive.setVisibility(View.GONE);
            btnSpace.setVisibility(View.GONE);
            // The width is widened only when the button sits in a LinearLayout; under any other
            // parent its layout is left as inflated.
            ViewGroup.LayoutParams btnParams = btnNegative.getLayoutParams();
            if (btnParams instanceof LinearLayout.LayoutParams) {
                ((LinearLayout.LayoutParams) btnParams).weight = 0f;
                ((LinearLayout.LayoutParams) btnParams).width = ViewGroup.LayoutParams.MATCH_PARENT;
                btnNegative.setLayoutParams(btnParams);
            }
        } else {
            btnPositive.setText(btnPositiveResId);
            btnPositive.setSingleLine(false);
            btnPositive.setEllipsize(null);
            // Adaptive stacking is only attached in the two-button case; one button never needs to
            // stack.
            adjustButtonLayout((LinearLayout) root.findViewById(R.id.dialog_btn_container), btnPositive, btnNegative, btnSpace);
        }

        // Zero view spacing leaves all padding to the custom layout itself. applyDialogLayout can
        // adjust that padding later.
        AlertDialog dialog = new MaterialAlertDialogBuilder(activity, R.style.AppTheme_MaterialDialog)
                .setView(root, 0, 0, 0, 0)
                .setCancelable(cancelable)
                .create();
        // Touching outside the dialog follows the same cancelable flag as the back button, so the
        // two always agree.
        dialog.setCanceledOnTouchOutside(cancelable);

        // Wire clicks after dialog is created so callbacks have the dialog reference
        btnPositive.setOnClickListener(v -> positiveListener.onDialogClick(dialog));
        // Listeners are attached even to a hidden positive button. A click on the negative button
        // always goes to negativeListener, which decides whether to dismiss.
        btnNegative.setOnClickListener(v -> negativeListener.onDialogClick(dialog));

        // Fit the width once the dialog is shown.
        dialog.setOnShowListener(d -> relayoutDialog(dialog, activity));

        // Runs on every dismissal, whether from a button handler, the back button or an outside
        // tap. It is skipped entirely when onDismiss is null.
        if (onDismiss != null) {
            dialog.setOnDismissListener(d -> onDismiss.run());
        }
        // Returned unshown; the caller must show it, for example through showDialogSafely, to get
        // the width fitted.
        return dialog;
    }

    /**
     * Builds, without showing, a standard two-button dialog whose title is a string resource.
     */
    public static AlertDialog showDialogWithResId(Activity activity,
                                                  int iconResId,
                                                  int titleResId,
                                                  CharSequence messageText,
                                                  int btnPositiveResId,
                                                  int btnNegativeResId,
                                                  final Runnable onPositive,
                                                  final Runnable onNegative,
                                                  final Runnable onDismiss,
                                                  final boolean cancelable) {
        // Only resolves the title resource before building; the dialog is not shown.
        return showDialogWithText(activity, iconResId, activity.getText(titleResId), messageText,
                btnPositiveResId, btnNegativeResId, onPositive, onNegative, onDismiss, cancelable);
    }

    public static AlertDialog showDialogWithText(Activity activity,
                                                 int iconResId,
                                                 CharSequence title,
                                                 CharSequence messageText,
                                                 int btnPositiveResId,
                                                 int btnNegativeResId,
                                                 final Runnable onPositive,
                                                 final Runnable onNegative,
                                                 final Runnable onDismiss,
                                                 final boolean cancelable) {
        // No custom content is used. Each button dismisses first and then runs its optional
        // callback, so null callbacks give buttons that only close the dialog.
        return buildDialog(activity, iconResId, title, messageText, null, btnPositiveResId, btnNegativeResId,
                dlg -> {
                    dlg.dismiss();
                    if (onPositive != null) onPositive.run();
                },
                dlg -> {
                    dlg.dismiss();
                    if (onNegative != null) onNegative.run();
                },
                onDismiss,
                cancelable);
    }

    private static Activity findActivity(Context context) {
        Context current = context;
        // A null context or a base context that is not a ContextWrapper ends the walk and returns
        // null.
        while (current instanceof ContextWrapper) {
            if (current instanceof Activity) {
                return (Activity) current;
            }
            current = ((ContextWrapper) current).getBaseContext();
        }
        // Reached when the chain ends without passing through an Activity.
        return null;
    }

    /**
     * Measures the label as a single unwrapped line plus the compound padding on both sides, which
     * includes any drawables. Example: a 180px label with 16px padding on each side measures
     * 212px.
     */
    private static float measureButtonWidth(android.widget.Button button) {
        return android.text.Layout.getDesiredWidth(button.getText(), button.getPaint())
                + button.getCompoundPaddingLeft()
                + button.getCompoundPaddingRight();
    }

    /**
     * Applies the compact or regular padding, title size and margins to a dialog's views.
     */
    static void applyDialogLayout(Dialog dialog, boolean compactLayout) {
        // The dialog's view must already be set up and must contain dialog_content, dialog_title
        // and dialog_btn_container; a missing view causes a NullPointerException below.
        View content = dialog.findViewById(R.id.dialog_content);
        Resources resources = content.getResources();

        // In compact mode, one padding value is used for the start, end, top and bottom alike.
        int standardPadding = resources.getDimensionPixelSize(R.dimen.dialog_section_marker_padding);
        int horizontalPadding = compactLayout
                ? standardPadding
                : resources.getDimensionPixelSize(R.dimen.dialog_padding_horizontal);
        int topPadding = compactLayout
                ? standardPadding
                : resources.getDimensionPixelSize(R.dimen.dialog_padding_top);
        int bottomPadding = compactLayout
                ? standardPadding
                : resources.getDimensionPixelSize(R.dimen.dialog_padding_bottom);

        // Only the start side is compared for the horizontal padding, since the same value is
        // written to both start and end. Padding is set only when it differs, to avoid an extra
        // layout pass.
        if (content.getPaddingStart() != horizontalPadding
                || content.getPaddingTop() != topPadding
                || content.getPaddingBottom() != bottomPadding) {
            content.setPaddingRelative(horizontalPadding, topPadding, horizontalPadding, bottomPadding);
        }

        TextView title = dialog.findViewById(R.id.dialog_title);
        // getDimension keeps fractional pixels, so this value is directly comparable with
        // getTextSize, which is also in pixels.
        float titleSize = resources.getDimension(compactLayout
                ? R.dimen.dialog_title_text_size_compact
                : R.dimen.dialog_title_text_size);
        // Setting the size with the pixel unit stops the already-scaled value from being scaled a
        // second time.
        if (title.getTextSize() != titleSize) {
            title.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);
        }
        View buttons = dialog.findViewById(R.id.dialog_btn_container);
        // In compact mode the title gets no top margin. Note that the regular value comes from a
        // resource named for the title's bottom margin.
        setTopMargin(title, compactLayout ? 0
                : resources.getDimensionPixelSize(R.dimen.dialog_title_margin_bottom));
        // In compact mode the button row's top gap reuses the compact padding.
        setTopMargin(buttons, compactLayout ? standardPadding
                : resources.getDimensionPixelSize(R.dimen.dialog_text_gap));
    }

    private static void setTopMargin(View view, int topMargin) {
        // The view must have MarginLayoutParams, otherwise this cast throws a ClassCastException.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        if (params.topMargin != topMargin) {
            params.topMargin = topMargin;
            view.setLayoutParams(params);
        }
    }

    /**
     * The positive button gets a null callback and so only dismisses, while the negative button
     * runs onNegative. The dialog is always cancelable and is shown immediately.
     */
    public static AlertDialog showSimpleDialog(Activity activity,
                                               int iconResId,
                                               int titleResId,
                                               CharSequence messageText,
                                               int btnPositiveResId,
                                               int btnNegativeResId,
                                               final Runnable onNegative,
                                               final Runnable onDismiss) {
        return showDialogAndShow(activity, iconResId, activity.getText(titleResId), messageText,
                btnPositiveResId, btnNegativeResId, null, onNegative, onDismiss, true);
    }
}
