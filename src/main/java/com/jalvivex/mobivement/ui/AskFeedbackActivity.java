/*
 * Shows a feedback prompt where every exit stores the time of the next prompt and then finishes.
 * Back, toolbar navigation and the home item all count as a dismissal that postpones the prompt by
 * one week. The store and refuse buttons push it to Long.MAX_VALUE, and the later button also
 * postpones it by a week. Callers build the intent with createIntent, whose flag controls whether
 * the refuse button is shown.
 */
package com.jalvivex.mobivement.ui;

import app.core2.AppLogger;
import app.settings.EditableSettingsStorage;
import app.util.IntentUtils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.widget.Toolbar;

import com.jalvivex.core.android.EmptyCallback;
import com.jalvivex.mobivement.android.BaseActivity;
import com.jalvivex.mobivement.context.MobivementComponent;
import com.jalvivex.mobivement.R;

import java.util.Date;

import javax.inject.Inject;

public class AskFeedbackActivity extends BaseActivity implements EmptyCallback {

    @Inject
    EditableSettingsStorage settings;
    @Inject
    AppLogger logger;

    /**
     * disableActive is stored under the extra that onCreate reads; an intent without that extra
     * defaults to true there, so the refuse button is shown.
     */
    public static Intent createIntent(Context context, boolean disableActive) {
        Intent intent = new Intent(context, AskFeedbackActivity.class);
        intent.putExtra("com.jalvivex.mobivement.ALLOW_DISABLE_REQUESTS", disableActive);
        return intent;
    }

    @Override
    public void injectComponent(MobivementComponent component) {
        component.inject(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ask_feedback);

        // Intercepts back so that leaving this way still records a snooze instead of just closing.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                dismissFeedbackRequest();
            }
        });

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitle(R.string.menu_feedback);
        toolbar.setNavigationIcon(R.drawable.arrows_left_black);
        toolbar.setNavigationOnClickListener(v -> dismissFeedbackRequest());
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.arrows_left_black);
        }

        findViewById(R.id.feedback_play).setOnClickListener(v -> {
            startActivity(IntentUtils.createStoreIntent(getPackageName(), getPackageManager()));
            // Long.MAX_VALUE is the largest storable time, so the stored date is later than any
            // time the clock can return.
            snoozeFeedbackRequest(Long.MAX_VALUE, "User went to Google Play to give a feedback");
        });

        final boolean disableActive = getIntent().getBooleanExtra("com.jalvivex.mobivement.ALLOW_DISABLE_REQUESTS", true);
        final Button refuseView = findViewById(R.id.feedback_refuse);
        refuseView.setVisibility(disableActive ? View.VISIBLE : View.GONE);
        refuseView.setOnClickListener(v -> {
            snoozeFeedbackRequest(Long.MAX_VALUE, "User refused to give a feedback");
        });

        findViewById(R.id.feedback_later).setOnClickListener(v -> {
            // 604800000 ms is 7 days (7 × 24 × 3600 × 1000), so the next request falls one week
            // from now.
            snoozeFeedbackRequest(
                    new Date().getTime() + 604800000L,
                    "User decided to give a feedback later"
            );
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            dismissFeedbackRequest();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void dismissFeedbackRequest() {
        snoozeFeedbackRequest(
                new Date().getTime() + 604800000L,
                "User dismissed feedback request"
        );
    }

    /**
     * Shared exit path for every choice: it saves the millisecond timestamp, logs the reason with
     * a class prefix, then finishes the activity.
     */
    private void snoozeFeedbackRequest(long requestInTimeMillis, final String logMessage) {
        settings.setDateNextRateMe(requestInTimeMillis);
        logger.logVerbose("[AskFeedbackActivity] " + logMessage);
        finish();
    }
}
