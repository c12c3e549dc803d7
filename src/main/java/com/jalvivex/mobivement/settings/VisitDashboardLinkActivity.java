/*
 * Shows a screen with a single button that opens the URI returned by ServerUrls.getMyUri through
 * an ACTION_VIEW intent. The menu handler, URL provider and logger are filled in by Dagger before
 * the listener that uses them is set up. A failure to start the viewer is logged and otherwise
 * ignored.
 */
package com.jalvivex.mobivement.settings;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

import androidx.appcompat.app.ActionBar;

import com.jalvivex.core.android.EmptyCallback;
import com.jalvivex.core.ui.MenuCallbacks;
import com.jalvivex.mobivement.MobivementApplication;
import com.jalvivex.mobivement.R;
import com.jalvivex.mobivement.android.BaseActivity;
import com.jalvivex.mobivement.context.MobivementComponent;

import javax.inject.Inject;

import app.core2.AppLogger;
import app.remote.ServerUrls;

public class VisitDashboardLinkActivity extends BaseActivity implements EmptyCallback {
    @Inject MenuCallbacks optionsMenuHandler;
    @Inject ServerUrls urlProvider;
    @Inject AppLogger logger;

    @Override
    public void injectComponent(MobivementComponent applicationComponent) {
        applicationComponent.inject(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Injects from the application-wide component before the layout and click listener are set
        // up, so urlProvider and logger are assigned before a click reads them.
        MobivementApplication.getInstance().getComponent().inject(this);

        setContentView(R.layout.activity_visit_dashboard_link);
        ActionBar ab = getSupportActionBar();
        // getSupportActionBar returns null when the theme has no action bar, so the up button is
        // configured only when one exists.
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setHomeAsUpIndicator(R.drawable.ic_action_back_dark);
        }

        Button visitDashboard = (Button) findViewById(R.id.visit_dashboard);
        visitDashboard.setOnClickListener(v -> {
             // ActivityNotFoundException, raised when no app handles the URI, is a
             // RuntimeException, so it is caught here. It is logged rather than shown to the user.
             try {
                    startActivity(new Intent(Intent.ACTION_VIEW, urlProvider.getMyUri()));
                } catch (RuntimeException exception) {
                    logger.logError("[VisitDashboardLinkActivity]", exception);
                }
        });

    }
}
