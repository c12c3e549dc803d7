/*
 * List screen of pending actions loaded from the PendingActionDAO singleton. loadData rebuilds the
 * adapter from loadAll on create and on every resume, so the first launch loads twice and
 * returning to the screen shows current data. Tapping a row hands the PendingAction as a
 * parcelable argument to a PendingActionDialogFragment.
 */
package com.jalvivex.mobivement.ui;

import app.core.AppComponentBase;
import app.core2.AppLogger;
import notifications.NotificationListener;
import notifications.NotificationService;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.jalvivex.core.android.AppCompatListActivity;
import com.jalvivex.core.lifetime.BaseApplication;
import com.jalvivex.core.model.PendingAction;

public class PendingActionActivity extends AppCompatListActivity implements NotificationListener {
    private NotificationService notificationService;
    private AppLogger logger;

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        // The adapter's items are PendingAction instances, so the cast matches what loadData
        // supplies.
        PendingAction pendingAction = (PendingAction) l.getItemAtPosition(position);
        PendingActionDialogFragment fragment = new PendingActionDialogFragment();
        Bundle args = new Bundle();
        args.putParcelable(PendingActionDialogFragment.BUNDLE_PATCH_COMMAND, pendingAction);
        fragment.setArguments(args);
        // Uses the framework fragment manager, not the support one.
        fragment.show(getFragmentManager(), "pending_action");
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Logger and service come from the feature component here; logger must be set before
        // onResume and onDestroy use it, which holds because onCreate runs first.
        final AppComponentBase appComponent = BaseApplication.getInstance().getFeatureComponent();
        logger = appComponent.getLogger();
        notificationService = appComponent.getNotificationService();

        loadData();
        logger.logWarning("[PendingActionActivity][onCreate] %s", this);
    }

    @Override
    protected void onDestroy() {
        logger.logWarning("[PendingActionActivity][onDestroy] %s", this);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        logger.logWarning("[PendingActionActivity][onResume] %s", this);
        super.onResume();
        loadData();
    }

    private void loadData() {
        PendingActionDAO pendingActionDAO = PendingActionDAO.getInstance();

        PendingAction[] actions = pendingActionDAO.loadAll();
        PendingActionsAdapter adapter = new PendingActionsAdapter(this, actions);
        setListAdapter(adapter);
    }

    @Override
    public void onNotification(String code, Bundle data) {
    }

}
