/*
 * Builds the about screen: a toolbar that closes the activity, a header with the app icon, name,
 * version and an id label, and cards for support, feedback, privacy policy and terms of service.
 * onCreate inflates the layout, and setupViews then wires each section from the injected context,
 * settings, URL provider and compliance provider. Most cards only respond to clicks by opening a
 * dialog, another activity or a URI. The feedback card is hidden for some settings states.
 */
package com.jalvivex.mobivement.ui;

import app.remote.ComplianceProvider;
import app.remote.ServerUrls;
import app.settings.SettingsStorage;
import app.util.IntentUtils;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.google.android.material.card.MaterialCardView;
import com.jalvivex.core.android.EmptyCallback;
import com.jalvivex.mobivement.android.BaseActivity;
import com.jalvivex.mobivement.context.MobivementComponent;
import com.jalvivex.mobivement.context.MobivementContext;
import com.jalvivex.mobivement.R;

import javax.inject.Inject;

public class AboutActivity extends BaseActivity implements EmptyCallback {
    @Inject
    MobivementContext mobivementContext;
    @Inject
    SettingsStorage applicationSettings;
    @Inject
    ServerUrls urlProvider;
    /**
     * Decides which id label the header shows, and whether tapping the id opens a store page or a
     * download link.
     */
    @Inject
    ComplianceProvider googlePlayComplianceNecessityProvider;

    @Override
    public void injectComponent(MobivementComponent component) {
        component.inject(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitle(R.string.menu_about);
        toolbar.setNavigationIcon(R.drawable.arrows_left_black);
        toolbar.setNavigationOnClickListener(v -> finish());

        // Runs after setContentView because every setup step looks up its views in this layout and
        // would get null otherwise.
        setupViews();
    }

    private void setupViews() {
        setupHeader();
        setupSupportEmail();
        setupFeedbackCard();
        setupPrivacyLink();
        setupTermsLink();
    }

    private void setupFeedbackCard() {
        final TextView notifyText = findViewById(R.id.text_dont_notify);
        final MaterialCardView feedbackCard = findViewById(R.id.card_feedback);

        notifyText.setText(getString(R.string.dont_notify, getString(mobivementContext.getAppName())));
        // Passes false, so AskFeedbackActivity hides its refuse button when it is opened from
        // here.
        findViewById(R.id.card_feedback_item).setOnClickListener(v ->
                ContextCompat.startActivity(AboutActivity.this,
                        AskFeedbackActivity.createIntent(AboutActivity.this, false), null)
        );
        // The card is hidden when either settings flag is set, and shown only when both are false.
        final int visibility = applicationSettings.shouldPrefixManufacturer() || applicationSettings.isStatusActive()
                ? View.GONE
                : View.VISIBLE;
        feedbackCard.setVisibility(visibility);
    }

    private void setupSupportEmail() {
        final TextView supportEmailText = findViewById(R.id.text_support_email);
        // Shows the group name from settings; the click handler below shows the same value as
        // formatted HTML in a dialog.
        supportEmailText.setText(applicationSettings.getGroupName());
        findViewById(R.id.card_support_email).setOnClickListener(v -> {
                    DialogUtils.showSimpleDialog(
                            AboutActivity.this,
                            0,
                            R.string.title_support_email,
                            HtmlTextUtils.formatHtmlText(AboutActivity.this, applicationSettings.getGroupName()),
                            0,
                            R.string.button_ok,
                            null,
                            null
                    );
                }
        );
    }

    private void setupPrivacyLink() {
        findViewById(R.id.card_privacy_policy).setOnClickListener(
                v -> IntentUtils.openUri(AboutActivity.this, urlProvider.getPrivacyPolicyUri())
        );
    }

    private void setupTermsLink() {
        findViewById(R.id.card_terms_of_service).setOnClickListener(
                v -> IntentUtils.openUri(AboutActivity.this, urlProvider.getTermsOfServiceUri())
        );
    }

    private void setupHeader() {
        final ImageView appIcon = findViewById(R.id.image_app_icon);
        appIcon.setImageResource(mobivementContext.getIcon());

        final TextView appName = findViewById(R.id.text_app_name);
        appName.setText(mobivementContext.getAppName());

        final TextView appVersion = findViewById(R.id.text_app_version);
        appVersion.setText(getString(R.string.app_version, mobivementContext.getAppVersionName()));

        final TextView deviceId = findViewById(R.id.text_app_label_id);
        // Picks one of two label texts for the same id field, depending on whether compliance is
        // required.
        deviceId.setText(googlePlayComplianceNecessityProvider.isComplianceRequired()
                ? R.string.label_id
                : R.string.label_deviceId
        );

        // Tapping the id, not its label, opens the download page.
        findViewById(R.id.text_app_id).setOnClickListener(v -> openDownloadPage());
    }

    private void openDownloadPage() {
        // When compliance is required, the app's own store page is opened; otherwise a download
        // page is opened through IntentUtils.
        if (googlePlayComplianceNecessityProvider.isComplianceRequired()) {
            final Intent intent = IntentUtils.createStoreIntent(getPackageName(), getPackageManager());
            // The store intent starts only when some activity can resolve it, so on a device
            // without a handler the tap does nothing instead of throwing.
            if (intent.resolveActivity(getPackageManager()) != null) {
                startActivity(intent);
            }
        } else {
            // The two URIs differ only in their last query value, which is chosen by whether the
            // status is active.
            if (applicationSettings.isStatusActive()) {
                IntentUtils.openUri(
                        this,
                        Uri.parse("https://downloads.example/download/?utm_source=mobileapps&utm_medium=sideload&utm_campaign=AboutScreenChild")
                );
            } else {
                IntentUtils.openUri(
                        this,
                        Uri.parse("https://downloads.example/download/?utm_source=mobileapps&utm_medium=sideload&utm_campaign=AboutScreenParent")
                );
            }
        }
    }
}
