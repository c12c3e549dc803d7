/*
 * Lets the user rate the app in the store or postpone rating. The Play button sets the next
 * rate-request time to Long.MAX_VALUE and launches the store rating intent for this package. The
 * maybe and no-thanks buttons log an analytics event, push the request 7 or 35 days into the
 * future and finish the screen.
 */
package com.jalvivex.mobivement.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import common.app.core.state.Settings;
import common.app.core.tracking.TrackedScreen;
import common.app.core.util.StoreIntents;

import com.jalvivex.mobivement.R;
import com.jalvivex.core.android.BaseMaterialActivity;
import com.jalvivex.mobivement.MobivementApplication;
import com.jalvivex.mobivement.analytics.Analytics;
import com.jalvivex.mobivement.context.MobivementContext;

import java.util.Date;

public class RateUsActivity extends BaseMaterialActivity implements TrackedScreen {
    private Settings settings;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rate_us);
        MobivementContext context = MobivementApplication.getMobivementContext();
        Button btnGoToPlay = (Button) findViewById(R.id.btnGoToPlay);
        // The lambda reads settings only when clicked, so the assignment below it in onCreate has
        // already happened by then.
        btnGoToPlay.setOnClickListener(v -> {
            settings.setNextRateRequestTime(Long.MAX_VALUE);
            Intent intent = StoreIntents.getRateAppIntent(getPackageName(), getPackageManager());
            startActivity(intent);
        });

        this.settings = context.getSettings();
    }

    public void btnMaybeClick(View view) {
        Analytics.trackEvent("RateUsActivity", "maybe");
        settings.setNextRateRequestTime(new Date().getTime() + 7L * 24 * 60 * 60 * 1000);   // 7  days
        MobivementApplication.getInstance().finishActivity(this);
    }

    public void btnNoThanksClick(View view) {
        Analytics.trackEvent("RateUsActivity", "no");
        // 35 days is 3,024,000,000 ms, which exceeds the int range, so the 35L literal keeps the
        // product in long arithmetic.
        settings.setNextRateRequestTime(new Date().getTime() + 35L * 24 * 60 * 60 * 1000);   // 35 days
        MobivementApplication.getInstance().finishActivity(this);
    }

    @Override
    public String getScreenName() { return "Go To Google Play to Rate App"; }
}
