package com.jalvivex.mobivement.ui.childhome;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvivex.core.android.BaseMaterialActivity;
import com.jalvivex.core.model.ApplicationWithIcon;
import com.jalvivex.mobivement.MobivementApplication;
import com.jalvivex.mobivement.R;
import com.jalvivex.mobivement.ui.AsyncDataLoader;

import java.util.List;
import java.util.concurrent.ExecutorService;

import javax.inject.Inject;

import app.core2.AppLogger;
import notifications.NotificationListener;
import notifications.NotificationService;

/**
 * Lists the restricted apps and launches one when it is tapped. The list reloads on every resume,
 * and again on each device state update that arrives while the fragment is resumed.
 */
public class AppAccessFragment extends Fragment implements NotificationListener {
    @Inject
    ChildHomeDataSource accessDataProvider;

    @Inject
    AppLogger logger;

    @Inject
    ExecutorService executorService;

    @Inject
    NotificationService notificationService;

    private AppRestrictionAdapter adapter;
    private AsyncDataLoader loader;

    /**
     * Reads the field once, so the null check and the load use the same loader. This does nothing
     * before onCreateView and after onDestroyView, because loader is null then.
     */
    private void reloadApps() {
        AsyncDataLoader currentLoader;
        if ((currentLoader = loader) != null) currentLoader.load();
    }

    public static AppAccessFragment newInstance() {
        return new AppAccessFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Injection runs here, before onCreateView, because the loader built there needs
        // executorService, accessDataProvider and logger.
        MobivementApplication.getInstance().getComponent().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_app_access, container, false);
        setupToolbar(view);

        RecyclerView recyclerView = view.findViewById(R.id.appAccessList);
        adapter = new AppRestrictionAdapter((AppRestrictionAdapter.OnAppClickListener) this::launchApp);
        recyclerView.setAdapter(adapter);

        // A new loader is made for each view, and onDestroyView closes it.
        loader = new AsyncDataLoader(executorService, accessDataProvider::getRestrictedApps, logger);
        return view;
    }

    /**
     * The host activity must be a BaseMaterialActivity, or the cast throws ClassCastException.
     */
    private void setupToolbar(View view) {
        Toolbar toolbar = view.findViewById(R.id.toolbar);
        ((BaseMaterialActivity) requireActivity()).applyEdgeToEdgeInsetsToView(view, true);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        toolbar.setNavigationContentDescription(com.jalvivex.core.R.string.back);
        toolbar.setNavigationOnClickListener(v -> getParentFragmentManager().popBackStack());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        loader.getResult().observe(getViewLifecycleOwner(), list -> adapter.setEntries((List) list));
    }

    private void launchApp(ApplicationWithIcon app) {
        Intent intent = requireContext().getPackageManager().getLaunchIntentForPackage(app.getBundleId());
        if (intent != null) startActivity(intent);
    }

    @Override
    public void onDestroyView() {
        // Clearing loader means a reload posted after this point is a no-op.
        loader.close();
        loader = null;
        adapter = null;
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();

        // This listener is registered only while the fragment is resumed, and onPause unregisters
        // it.
        notificationService.registerListener(app.settings.BroadcastActions.DEVICE_STATE_UPDATED, this);
        reloadApps();
    }

    @Override
    public void onPause() {
        super.onPause();

        notificationService.unregisterListener(this);
    }

    @Override
    public void onNotification(String action, Bundle extras) {
        Activity activity;
        // With no activity attached the notification is dropped. Otherwise the reload is posted to
        // the UI thread, where loader is written.
        if ((activity = getActivity()) == null) return;
        activity.runOnUiThread(this::reloadApps);
    }


}
