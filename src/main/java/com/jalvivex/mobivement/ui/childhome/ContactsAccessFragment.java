/*
 * Shows the child's configured contacts in a list and opens a tapped contact by passing its
 * payload to the navigation resolver. Contacts are fetched on the injected executor each time the
 * screen resumes, and again when a device-state broadcast arrives while it is resumed. Results are
 * posted back to the main thread and applied only if they belong to the latest load. A generation
 * counter and the pending future are shared by the loading, applying and view-teardown paths, so
 * onDestroyView bumps the counter before it drops the view fields.
 */
package com.jalvivex.mobivement.ui.childhome;

import lockdown.LockdownException;

import app.policy.vanilla.LockdownMenuItem;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.core2.AppLogger;
import app.settings.BroadcastActions;

import com.jalvivex.core.android.BaseMaterialActivity;
import com.jalvivex.mobivement.MobivementApplication;
import com.jalvivex.mobivement.R;

import notifications.NotificationListener;
import notifications.NotificationService;

import navigation.NavigationResolver;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

import javax.inject.Inject;

/**
 * Screen listing the child's configured contacts; tapping one opens it through the navigation resolver.
 */
public class ContactsAccessFragment extends Fragment implements NotificationListener {

    @Inject
    ExecutorService executorService;
    @Inject
    AppLogger logger;
    @Inject
    ChildHomeDataSource accessDataProvider;
    @Inject
    NotificationService notificationService;
    @Inject
    NavigationResolver navigationResolver;

    private ContactAccessAdapter adapter;
    private View emptyView;
    /**
     * Future of the load in flight, or null. While it is non-null, unforced loads return early; it
     * is cleared when a result is applied or the view is destroyed.
     */
    private Future pendingLoad;
    /**
     * Incremented for every new load and on view teardown. A posted result is applied only if the
     * value it captured still equals this one: a load started as 3 is dropped once a later load or
     * onDestroyView has moved the counter to 4.
     */
    private int loadGeneration;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static ContactsAccessFragment newInstance() {
        return new ContactsAccessFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fields are injected here, before onResume first uses the notification service and the
        // executor.
        MobivementApplication.getInstance().getComponent().inject(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_contacts_access, container, false);

        setupToolbar(view);

        RecyclerView list = view.findViewById(R.id.contacts_list);
        emptyView = view.findViewById(R.id.contacts_empty);
        adapter = new ContactAccessAdapter(this::openContact);
        list.setAdapter(adapter);

        return view;
    }

    @Override
    public void onDestroyView() {
        // Invalidate any in-flight load before the view references are cleared, so a late
        // result can never be delivered into a second, re-created view.
        loadGeneration++;
        if (pendingLoad != null) {
            pendingLoad.cancel(true);
            pendingLoad = null;
        }
        // Removes result runnables already posted to the main looper but not yet run, so none of
        // them reaches the cleared fields.
        mainHandler.removeCallbacksAndMessages(null);
        adapter = null;
        emptyView = null;
        super.onDestroyView();
    }

    private void setupToolbar(@NonNull View view) {
        Toolbar toolbar = view.findViewById(R.id.contacts_toolbar);
        ((BaseMaterialActivity) requireActivity()).applyEdgeToEdgeInsetsToView(view, true);
        toolbar.setNavigationIcon(R.drawable.ic_chevron_left_24dp);
        toolbar.setNavigationContentDescription(R.string.description_back);
        toolbar.setNavigationOnClickListener(v -> getParentFragmentManager().popBackStack());
    }

    private void openContact(@NonNull LockdownMenuItem item) {
        try {
            navigationResolver.navigate(item.getPayload());
        } catch (LockdownException exception) {
            logger.logError("Cannot open configured contact", exception);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        notificationService.registerListener(BroadcastActions.DEVICE_STATE_UPDATED, this);
        // Unforced, so a load still pending from an earlier resume is kept rather than restarted.
        loadContacts(false);
    }

    @Override
    public void onPause() {
        super.onPause();
        notificationService.unregisterListener(this);
    }

    @Override
    public void onNotification(String action, Bundle extras) {
        Activity activity = getActivity();
        if (activity == null) return;
        // Notifications may arrive off the main thread. The forced reload cancels any pending load
        // so that the list reflects the new device state.
        activity.runOnUiThread(() -> loadContacts(true));
    }

    private void loadContacts(boolean force) {
        // No view yet, or it has been torn down: there is nothing to fill.
        if (adapter == null || emptyView == null) return;
        if (!force && pendingLoad != null) return;
        if (pendingLoad != null) {
            // Interrupts the previous task; the new generation below also fences off any result it
            // has already posted.
            pendingLoad.cancel(true);
        }
        final int generation = ++loadGeneration;
        pendingLoad = executorService.submit(() -> {
            List contacts;
            try {
                contacts = accessDataProvider.getContacts();
            } catch (RuntimeException e) {
                logger.logInfo("Cannot load configured contacts: %s", e.getMessage());
                contacts = Collections.emptyList();
            }
            // A task cancelled during the fetch posts nothing.
            if (Thread.currentThread().isInterrupted()) return;
            final List loaded = contacts;
            mainHandler.post(() -> applyLoadedContacts(generation, loaded));
        });
    }

    private void applyLoadedContacts(int generation, @NonNull List contacts) {
        if (generation != loadGeneration || adapter == null || emptyView == null) return;
        pendingLoad = null;
        adapter.setEntries(contacts);
        emptyView.setVisibility(contacts.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
