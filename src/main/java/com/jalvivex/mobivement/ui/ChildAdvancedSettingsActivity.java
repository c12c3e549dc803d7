/*
 * Builds a settings screen with a protection switch, a passcode row and rows for customer support,
 * sharing and allowed URLs. Turning the switch off first asks for a delay in a picker dialog.
 * setProtectionEnabled then schedules the new mode with an expiry, sends a schedule update
 * notification and shows a snackbar, which offers undo when protection was turned off. onResume
 * calls refreshProtectionState, which resyncs the switch with the stored mode and rebinds the
 * passcode row from whether a passcode exists. That way, changes made on other screens appear on
 * return.
 */
package com.jalvivex.mobivement.ui;

import app.agent.NotificationActions;
import app.core.ServiceActions;
import app.remote.ServerUrls;
import app.settings.EditableSettingsStorage;
import app.settings.WhitelabelManager;
import app.util.IntentUtils;
import app.util.SwitchProtectionScheduler;
import app.util2.ScheduleFormatter;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.jalvivex.core.android.EmptyCallback;
import com.jalvivex.core.ui.CustomSnackbar;
import com.jalvivex.core.ui.ToastUtils;
import com.jalvivex.mobivement.R;
import com.jalvivex.mobivement.android.BaseActivity;
import com.jalvivex.mobivement.context.MobivementComponent;
import com.jalvivex.mobivement.context.MobivementContext;
import com.jalvivex.mobivement.ui.invitation.InvitationActivity;

import javax.inject.Inject;

import notifications.NotificationService;

import app.passcode.PasscodeManager;

public class ChildAdvancedSettingsActivity extends BaseActivity implements EmptyCallback {
    @Inject
    MobivementContext mobivementContext;
    @Inject
    EditableSettingsStorage applicationSettings;
    @Inject
    ServerUrls urlProvider;
    @Inject
    NotificationService notificationService;
    @Inject
    SwitchProtectionScheduler switchProtectionHelper;
    @Inject
    WhitelabelManager whitelabelManager;

    /**
     * Found inside the time limit row in setupViews. Its change listener is attached only by
     * updateSwitchState, which first runs from onResume.
     */
    private SwitchMaterial protectionSwitch;

    @Override
    public void injectComponent(MobivementComponent component) {
        component.inject(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_child_advanced_settings);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(v -> finish());

        setupViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including right after onCreate, so state changed while another
        // activity was on top is shown again.
        refreshProtectionState();
    }

    private void setupViews() {
        // The time limit row and its related view are hidden when either condition holds; the two
        // numbers are compared as they stand.
        final boolean hideSwitchProtectionTimeSettingsRow = mobivementContext.getSettings().getStatusId2() == 2
                || whitelabelManager.getWhitelabel().toInt() == 10;

        final View switchProtectionTimeRow = findViewById(R.id.switch_protection_time_limit_row);
        switchProtectionTimeRow.setVisibility(hideSwitchProtectionTimeSettingsRow ? View.GONE : View.VISIBLE);
        findViewById(R.id.switch_protection_time_limit_chrome).setVisibility(
                hideSwitchProtectionTimeSettingsRow ? View.GONE : View.VISIBLE
        );

        protectionSwitch = switchProtectionTimeRow.findViewById(R.id.switch_protection);
        // Tapping anywhere on the row forwards to the switch, which toggles it and fires
        // onProtectionToggled once the listener is attached.
        switchProtectionTimeRow.setOnClickListener(v -> protectionSwitch.performClick());

        final View createPasscodeRow = findViewById(R.id.create_passcode_row);
        // Removing a passcode takes effect at once and refreshes the row title and chevron.
        // Creating one is handed to the pincode activity, and onResume refreshes the row when the
        // user comes back.
        createPasscodeRow.setOnClickListener(v -> {
            if (PasscodeManager.getInstance().hasPasscode(ChildAdvancedSettingsActivity.this)) {
                PasscodeManager.getInstance().removePasscode(ChildAdvancedSettingsActivity.this);
                refreshProtectionState();
                ToastUtils.makeToastFromResource(ChildAdvancedSettingsActivity.this, R.string.passcode_removed, 0).show();
            } else {
                startActivity(ServiceActions.startPincodeIntent);
            }
        });

        final View customerSupportRow = findViewById(R.id.advanced_settings_customer_support_row);
        bindOptionRow(
                customerSupportRow,
                R.drawable.advanced_customer_service_outline,
                R.string.label_customer_support,
                0,
                true,
                R.color.black,
                v -> startActivity(ServiceActions.startSupportIntent)
        );

        final View shareRow = findViewById(R.id.advanced_share_app_row);
        bindOptionRow(
                shareRow,
                R.drawable.advanced_share_screen_outline,
                R.string.title_share_app,
                0,
                false,
                R.color.grey,
                v -> showShareDialog()
        );

        final View allowedUrlsRow = findViewById(R.id.advanced_allowed_xstreams_row);
        bindOptionRow(
                allowedUrlsRow,
                R.drawable.advanced_global_web_outline,
                R.string.label_allowed_urls,
                0,
                false,
                R.color.grey,
                v -> showUrlDialog()
        );
    }

    /**
     * Passes a null listener to bindOptionRow, so the click handler set in setupViews stays in
     * place and only the icon, title and chevron change. With a passcode, the row offers removal
     * and hides its chevron.
     */
    private void refreshProtectionState() {
        updateSwitchState(applicationSettings.isUserMode());

        final View createPasscodeRow = findViewById(R.id.create_passcode_row);
        final boolean passCodeEnabled = PasscodeManager.getInstance().hasPasscode(this);
        bindOptionRow(
                createPasscodeRow,
                R.drawable.advanced_lock_screen_outline,
                passCodeEnabled ? R.string.title_remove_passcode : R.string.title_create_passcode,
                0,
                !passCodeEnabled,
                R.color.col_grpcard_icon,
                null
        );
    }

    /**
     * Fills a row layout that contains the four shared child ids. A descriptionRes of 0 clears and
     * hides the description, and every current caller passes 0. The icon is tinted with colorRes,
     * while the title always uses the text color. A null clickListener leaves any existing
     * listener untouched.
     */
    private void bindOptionRow(
            View rootView,
            int iconRes,
            int titleRes,
            int descriptionRes,
            boolean showChevron,
            int colorRes,
            View.OnClickListener clickListener
    ) {
        final ImageView icon = rootView.findViewById(R.id.advanced_settings_row_icon);
        final ImageView chevron = rootView.findViewById(R.id.advanced_settings_row_chevron);
        final TextView title = rootView.findViewById(R.id.advanced_settings_row_title);
        final TextView description = rootView.findViewById(R.id.advanced_settings_row_description);

        final int color = ContextCompat.getColor(this, colorRes);
        icon.setImageResource(iconRes);
        icon.setImageTintList(ColorStateList.valueOf(color));

        title.setText(titleRes);
        title.setTextColor(ContextCompat.getColor(this, R.color.col_txt));

        if (descriptionRes == 0) {
            description.setText(null);
            description.setVisibility(View.GONE);
        } else {
            description.setText(descriptionRes);
            description.setVisibility(View.VISIBLE);
        }

        chevron.setVisibility(showChevron ? View.VISIBLE : View.GONE);

        if (clickListener != null) {
            rootView.setOnClickListener(clickListener);
        }
    }

    private void onProtectionToggled(boolean checked) {
        // Unchecking sets the switch back to checked at once, so protection appears off only after
        // the picker's callback reaches setProtectionEnabled.
        if (!checked) {
            updateSwitchState(true);

            DelayPickerDialog dialogHelper = new DelayPickerDialog(this, duration -> setProtectionEnabled(false, duration));
            dialogHelper.show();
        } else {
            setProtectionEnabled(true, 0);
        }
    }

    private void setProtectionEnabled(boolean userMode, int timelimit) {
        long expireTicks = 0;
        // timelimit is in minutes: 30 gives now + 30 × 60000 = 1,800,000 ms. A value of 0 or less
        // leaves expireTicks at 0. Multiplying by the long 60000L keeps large values from
        // overflowing int.
        if (timelimit > 0) {
            expireTicks = System.currentTimeMillis() + timelimit * 60000L;
        }

        switchProtectionHelper.setUserMode(userMode, expireTicks);
        notificationService.sendNotification(NotificationActions.ACTION_SCHEDULE_UPDATE);

        final String message = ScheduleFormatter.formatTimeLimit(this, userMode, timelimit);
        CustomSnackbar snackbar = CustomSnackbar.make(
                findViewById(android.R.id.content),
                message,
                0
        );
        // Undo is offered only when protection was turned off, and it re-enables protection with
        // no time limit.
        if (!userMode) {
            snackbar.setAction(R.string.button_undo, v -> setProtectionEnabled(true, 0))
                    .setActionTextColor(ContextCompat.getColor(this, R.color.col_w));
        }
        snackbar.show();

        // Sets the switch to the requested mode; for a disable, this is the point where it finally
        // shows off.
        updateSwitchState(userMode);
    }

    private void updateSwitchState(boolean checked) {
        // Returns early if called before setupViews has found the switch.
        if (protectionSwitch == null) {
            return;
        }

        // Detaching the listener around setChecked keeps the programmatic change from calling
        // onProtectionToggled, which would open the dialog or schedule again.
        protectionSwitch.setOnCheckedChangeListener(null);
        protectionSwitch.setChecked(checked);
        protectionSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> onProtectionToggled(isChecked));
    }

    private void showShareDialog() {
        final String message = getString(R.string.description_share_app,
                getString(mobivementContext.getAppName()));
        // Passes a callback that starts InvitationActivity when the dialog's action is taken.
        DialogUtils.showSimpleDialog(
                this,
                mobivementContext.getIcon(),
                mobivementContext.getAppName(),
                message,
                R.string.button_negative,
                R.string.button_positive,
                () -> startActivity(InvitationActivity.createIntent(this)),
                null
        );
    }

    private void showUrlDialog() {
        // The dialog's callback opens the allowed URLs URI from the URL provider.
        DialogUtils.showSimpleDialog(
                this,
                0,
                R.string.title_allowed_urls,
                getString(R.string.messages_allowed_urls),
                R.string.action_view_url,
                R.string.button_ok,
                () -> IntentUtils.openUri(ChildAdvancedSettingsActivity.this, urlProvider.getAllowedUrlsUri()),
                null
        );
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home item just closes the screen, the same as the toolbar navigation click.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
