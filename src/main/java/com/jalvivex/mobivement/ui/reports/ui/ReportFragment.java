/*
 * Shows one report for a device. onCreate reads the device, report subtype and time range from the
 * arguments written by newInstance; onCreateView builds a ReportListAdapter and calls
 * setTimeRangeType, which updates the header and starts loadReport. Reports flow from
 * ReportRepository into the adapter, and a host that implements Listener is told when each load
 * starts and ends. The adapter's two callbacks add an entry or a phone number to the device's
 * blocked lists: the current list is read through the view model, one item is appended, and the
 * whole list is saved back, with a progress dialog, then a snackbar or an error dialog.
 */
package com.jalvivex.mobivement.ui.reports.ui;

import app.reportui.ReportListAdapter;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.jalvivex.core.model.DeviceModel;
import com.jalvivex.core.ui.ToastUtils;
import com.jalvivex.mobivement.MobivementApplication;
import com.jalvivex.mobivement.ui.MessageDialog;
import com.jalvivex.mobivement.ui.childmanagement.ErrorDialogs;
import com.jalvivex.mobivement.viewModel.DeviceSettingsViewModel;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.SerialDisposable;

import entries.BlockedEntry;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import app.util2.TagLogger;

import app.timerange.TimeRangeType;

import app.reports.ReportRepository;
import app.reports.ReportType;

import app.remote.ServerUrls;

import app.util.RxSchedulers;

public class ReportFragment extends Fragment {
    private DeviceSettingsViewModel viewModel;
    private TextView titleView;
    private TextView checkedInView;
    private DeviceModel deviceModel;
    private ReportType.ReportSubType subtype;
    private ReportListAdapter adapter;
    private TimeRangeType timeRangeType;
    private Listener listener;
    private AlertDialog errorDialog;
    @Inject
    ReportRepository reportDataProvider;
    @Inject
    ServerUrls urlProvider;
    /**
     * Holds the blocked-list load and save subscriptions; these are disposed only in onDestroy,
     * not when the view is destroyed.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Holds at most one report load; setting a new one disposes the previous, so only the most
     * recently requested range can reach the adapter.
     */
    private final SerialDisposable reportDisposable = new SerialDisposable();

    /**
     * Read-modify-write: loads the SMS settings, copies their incoming numbers, appends the number
     * and saves the whole list. The save is subscribed inside the load's success handler, so it
     * runs only after a successful read. The number is appended even if it is already present.
     */
    private void addBlockedNumber(String number, View view) {
        MessageDialog progress = new MessageDialog(getContext(), "");
        progress.show();
        disposables.add(viewModel.getSmsSettings().compose(RxSchedulers.maybeSchedulers())
                .subscribe(settings -> {
                    // The new list is built from the loaded numbers so that the append goes into
                    // that list.
                    List numbers = new ArrayList<>(settings.getIncomingNumbers());
                    numbers.add(number);
                    disposables.add(viewModel.saveNumbers(numbers).compose(RxSchedulers.completable()).subscribe(() -> {
                        progress.dismiss();
                        Snackbar.make(view, 2131820768, -1).show();
                    }, error -> {
                        progress.dismiss();
                        handleError(error, 2131821624);
                    }));
                }, error -> {
                    progress.dismiss();
                    handleError(error, 2131821624);
                }, () -> {
                    // nothing was loaded
                    progress.dismiss();
                    // An empty result carries no Throwable to classify, so the error dialog is
                    // shown directly.
                    showErrorDialog(2131821624);
                }));
    }

    /**
     * Same load-append-save sequence as addBlockedNumber, applied to the blocked entries list,
     * with BlockedEntry.of wrapping the raw value and a separate error message.
     */
    private void addBlockedEntry(String value, View view) {
        MessageDialog progress = new MessageDialog(getContext(), "");
        progress.show();
        disposables.add(viewModel.getBlockedEntries().compose(RxSchedulers.maybeSchedulers())
                .subscribe(entries -> {
                    List updated = new ArrayList<>(entries);
                    updated.add(BlockedEntry.of(value));
                    disposables.add(viewModel.saveBlockedEntries(updated).compose(RxSchedulers.completable()).subscribe(() -> {
                        progress.dismiss();
                        Snackbar.make(view, 2131820768, -1).show();
                    }, error -> {
                        progress.dismiss();
                        handleError(error, 2131821626);
                    }));
                }, error -> {
                    progress.dismiss();
                    handleError(error, 2131821626);
                }, () -> {
                    // nothing was loaded
                    progress.dismiss();
                    showErrorDialog(2131821626);
                }));
    }

    /**
     * Errors that ErrorDialogs recognizes show the given message in a dialog; any other error is
     * only logged, so the user sees the progress dialog close without a message.
     */
    private void handleError(Throwable error, int messageResId) {
        if (ErrorDialogs.isKnownError(error)) {
            showErrorDialog(messageResId);
            return;
        }
        TagLogger.logErrorWithStack("ReportFragment", "[ReportFragment][handleError] - Unexpected error", error);
    }

    /**
     * All three inputs go into the arguments bundle so onCreate can read them back, including when
     * the system recreates the fragment from its arguments.
     */
    public static ReportFragment newInstance(DeviceModel model, ReportType.ReportSubType subtype, TimeRangeType timeRangeType) {
        Bundle args = new Bundle();
        args.putParcelable("ARG_DEVICE_MODEL", model);
        args.putSerializable("ARG_REPORT_SUBTYPE", subtype);
        args.putSerializable("ARG_REPORT_TIME_RANGE_TYPE", timeRangeType);
        ReportFragment fragment = new ReportFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void notifyLoadingFinished() {
        Listener listener = this.listener;
        if (listener != null) {
            listener.onLoadingFinished();
        }
    }

    private void notifyLoadingStarted() {
        Listener listener = this.listener;
        if (listener != null) {
            listener.onLoadingStarted();
        }
    }

    /**
     * Clears the previous load, then subscribes a new one; doFinally calls notifyLoadingFinished
     * whether the load succeeds, fails or is disposed.
     */
    private void loadReport() {
        notifyLoadingStarted();
        // Disposing the running load here also fires its doFinally, so the host receives a
        // finished callback for that load.
        reportDisposable.set(null);
        // Captured in a local, so the result goes to the adapter that existed when the load
        // started, even if the field is cleared later.
        ReportListAdapter itemsAdapter = adapter;
        reportDisposable.set(reportDataProvider.loadReports(deviceModel, subtype, timeRangeType).compose(RxSchedulers.single())
                .doFinally(() -> notifyLoadingFinished())
                .subscribe(items -> itemsAdapter.setReports(items), error -> {
                    String message;
                    // The fallback string is used only when the error object itself is null.
                    if (error != null) {
                        message = error.getLocalizedMessage();
                    } else {
                        message = getString(2131821489);
                    }
                    showToast(message);
                }));
    }

    /**
     * Shows at most one error dialog at a time: a call made while one is showing is ignored, and
     * the dismiss listener clears the field so a later error can show again. Nothing is shown once
     * the fragment has no activity.
     */
    private void showErrorDialog(int messageResId) {
        if (getActivity() != null) {
            Dialog dialog = errorDialog;
            if (dialog == null || !dialog.isShowing()) {
                (errorDialog = ErrorDialogs.show(getActivity(), messageResId)).setOnDismissListener(d -> errorDialog = null);
            }
        }
    }

    private void showToast(String message) {
        ToastUtils.makeToast(getContext(), message, 0).show();
    }

    private void updateHeader() {
        // The events subtype leaves the header as inflated; onCreateView also hides a view for
        // that subtype.
        if (subtype == ReportType.ReportSubType.EVENTS_SUBTYPE) {
            return;
        }
        // Check-in time relative to now with a minimum resolution of 1000 ms, switching to an
        // absolute date beyond 604800000 ms, which is seven days.
        CharSequence checkedIn = DateUtils.getRelativeDateTimeString(getContext(), deviceModel.getCheckedInDate(),
                1000L, 604800000L, 0);
        titleView.setText(getString(2131821565, getString(timeRangeType.getTextResId())));
        checkedInView.setText(getString(2131821765, checkedIn));
    }

    /**
     * Also writes the range into the arguments, so a recreated fragment restores the latest range
     * in onCreate. The arguments must exist, as they do when the fragment is built through
     * newInstance.
     */
    public void setTimeRangeType(TimeRangeType timeRangeType) {
        this.timeRangeType = timeRangeType;
        getArguments().putSerializable("ARG_REPORT_TIME_RANGE_TYPE", timeRangeType);
        // the view is not created yet
        if (adapter == null) {
            return;
        }
        updateHeader();
        loadReport();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The view model is keyed by device token within this fragment's store; it is created
        // after onCreateView, so the blocked-list callbacks rely on it being set by the time a row
        // is tapped.
        viewModel = ViewModelProviders.of(this, new DeviceSettingsViewModel.DeviceSettingsViewModelFactory(getActivity().getApplication(), deviceModel))
                .get(deviceModel.getDeviceToken(), DeviceSettingsViewModel.class);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The listener is optional; when the host does not implement Listener, the field stays
            // null and the notify methods do nothing.
            listener = (Listener) context;
        } catch (ClassCastException e) {
            // the host does not listen to loading state
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection has to happen before onCreateView, which passes urlProvider to the adapter and
        // later uses reportDataProvider.
        MobivementApplication.getInstance().getComponent().inject(this);
        Bundle arguments = getArguments();
        deviceModel = (DeviceModel) arguments.getParcelable("ARG_DEVICE_MODEL");
        subtype = (ReportType.ReportSubType) arguments.getSerializable("ARG_REPORT_SUBTYPE");
        timeRangeType = (TimeRangeType) arguments.getSerializable("ARG_REPORT_TIME_RANGE_TYPE");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(2131492983, container, false);
        titleView = (TextView) view.findViewById(2131297130);
        checkedInView = (TextView) view.findViewById(2131297221);
        // Without a device or subtype, a toast is shown and no view is returned.
        if (deviceModel != null && subtype != null) {
            RecyclerView reportsList = (RecyclerView) view.findViewById(2131297222);
            reportsList.setLayoutManager(new LinearLayoutManager(getContext()));
            reportsList.setAdapter(adapter = new ReportListAdapter(urlProvider, value -> addBlockedEntry(value, view),
                    number -> addBlockedNumber(number, view)));
            TimeRangeType timeRangeType = this.timeRangeType;
            // Defaults to today when the arguments held no range; because adapter is now set, this
            // call also performs the first updateHeader and loadReport.
            setTimeRangeType(timeRangeType == null ? TimeRangeType.TIME_RANGE_TYPE_TODAY : timeRangeType);
            if (subtype == ReportType.ReportSubType.EVENTS_SUBTYPE) {
                view.findViewById(2131297226).setVisibility(8);
            }
            return view;
        }
        ToastUtils.makeToast(getContext(), "Missing device or report info", 0).show();
        return null;
    }

    @Override
    public void onDestroy() {
        // Here reportDisposable is disposed permanently, whereas onDestroyView only empties it.
        reportDisposable.dispose();
        if (!disposables.isDisposed()) {
            disposables.dispose();
        }
        AlertDialog dialog = errorDialog;
        if (dialog != null) {
            dialog.dismiss();
            errorDialog = null;
        }
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Stops the current load and drops view references; with adapter null, a later
        // setTimeRangeType only stores the range and skips loading.
        reportDisposable.set(null);
        adapter = null;
        titleView = null;
        checkedInView = null;
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    /**
     * Implemented by the host context to track loading; onLoadingFinished follows each load
     * started by loadReport, whether it ends with data, an error or disposal.
     */
    public interface Listener {
        void onLoadingStarted();

        void onLoadingFinished();
    }
}
