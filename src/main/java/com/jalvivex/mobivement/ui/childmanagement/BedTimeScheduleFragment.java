/*
 * Shows and edits a device's bedtime intervals one weekday at a time, and saves every change
 * through the activity-scoped DeviceSettingsViewModel. The list comes from the fragment arguments
 * or saved state, is kept sorted in schedules, and is filtered by selectedDay before it reaches
 * the adapter. New intervals go through EditBedTimeScheduleActivity and come back in
 * onActivityResult. Edits and deletes arrive from BedTimeScheduleListener, which works on the same
 * package-visible fields. Each change takes a snapshot of the old list, updates the list and then
 * saves asynchronously; a failed save restores the snapshot and redraws.
 */
package com.jalvivex.mobivement.ui.childmanagement;

import app.util.RxSchedulers;

import app.util2.ErrorHandler;

import io.reactivex.disposables.CompositeDisposable;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvivex.core.model.IntervalForDays;
import com.jalvivex.core.model.IntervalForDaysMerger;
import com.jalvivex.core.ui.ToastUtils;
import com.jalvivex.mobivement.MobivementApplication;
import com.jalvivex.mobivement.R;
import com.jalvivex.mobivement.ui.DialogUtils;
import com.jalvivex.mobivement.ui.childmanagement.adapters.DaySelectionView;
import com.jalvivex.mobivement.ui.childmanagement.editschedule.EditBedTimeScheduleActivity;
import com.jalvivex.mobivement.viewModel.DeviceSettingsViewModel;

import java.time.Clock;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import javax.inject.Inject;

import app.remote.ServerUrls;

import ui.adapters.IntervalAdapter;

public class BedTimeScheduleFragment extends Fragment {

    @Inject
    ServerUrls urlProvider;

    @Inject
    Clock clock;
    /**
     * Raw list of IntervalForDays, kept sorted by start and then by end. It is null until
     * onCreateView first fills it, and a later onCreateView keeps the existing list instead of
     * rereading the arguments.
     */
    ArrayList schedules;
    /**
     * Weekday whose intervals are listed. onCreate replaces the Monday default with today's day
     * from the injected clock, and the day picker updates it afterwards.
     */
    DayOfWeek selectedDay = DayOfWeek.MONDAY;

    private TextView emptyView;
    private RecyclerView recyclerView;
    private IntervalAdapter adapter;
    private DeviceSettingsViewModel viewModel;
    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Sends the current schedules field to the server, not the argument; oldSchedules is only the
     * snapshot that is restored if the save fails. Callers change schedules before calling. When
     * the policy is not available, it returns without sending anything.
     */
    final void saveSchedules(ArrayList oldSchedules) {
        if (!isPolicyAvailable()) {
            return;
        }

        disposables.add(viewModel.saveTimeTable(schedules)
                .compose(RxSchedulers.completableSchedulers())
                .subscribe(
                        () -> {
                            // The fragment may be detached by the time the save completes, so the
                            // toast is skipped when there is no context.
                            final Context context = getContext();
                            if (context != null) {
                                ToastUtils.makeToastFromResource(context, R.string.msg_schedule_saved, Toast.LENGTH_SHORT).show();
                            }
                        },
                        throwable -> {
                            // On failure the snapshot, sorted again, replaces the list, and the
                            // current day is redrawn before the error is reported.
                            schedules = sortSchedules(oldSchedules);
                            showSchedulesForDay(schedules, selectedDay);
                            handleError((Throwable) throwable);
                        }
                )
        );
    }

    /**
     * originalInterval is null for a new interval and is the interval being edited otherwise.
     * IntervalForDaysMerger combines it with editedInterval into the new list, which is then
     * sorted again. The copy taken first is the rollback snapshot for saveSchedules.
     */
    private void applyEditedInterval(IntervalForDays editedInterval, IntervalForDays originalInterval) {
        final ArrayList oldSchedules = new ArrayList(schedules);
        schedules = sortSchedules(new ArrayList(new IntervalForDaysMerger(schedules, originalInterval).mergeWith(editedInterval)));
        saveSchedules(oldSchedules);
        // The redraw runs right away and does not wait for the save; a failed save redraws again
        // with the old list.
        showSchedulesForDay(schedules, selectedDay);
    }

    /**
     * Reads the list passed in, not the field. The empty view appears only when the whole list is
     * empty; a day with no matching intervals still shows the list, with no rows.
     */
    final void showSchedulesForDay(final List schedules, final DayOfWeek day) {
        if (schedules.isEmpty()) {
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            return;
        }

        List<IntervalForDays> dailySchedules = new ArrayList<>();
        // An interval selected for several days is listed under each of those days.
        for (IntervalForDays schedule : (List<IntervalForDays>) schedules) {
            if (schedule.containsDay(day)) {
                dailySchedules.add(schedule);
            }
        }

        recyclerView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        adapter.setIntervals(dailySchedules);
    }

    /**
     * When the host is a ManageScreenTimeActivity, a policy-disabled error becomes its bedtime
     * feature dialog. Any other error goes to the generic ErrorHandler.
     */
    private void handleError(final Throwable throwable) {
        if ((getActivity() instanceof ManageScreenTimeActivity)
                && ((ManageScreenTimeActivity) getActivity()).handlePolicyError(throwable, R.string.device_bedtime_schedule)) {
            return;
        }
        ErrorHandler.showError(throwable);
    }

    /**
     * Returns true when there are no arguments, or when ARG_POLICY_AVAILABLE is true or absent.
     * Otherwise a ManageScreenTimeActivity host decides through checkTimeTableAvailable, which
     * also shows the policy dialog when the time table policy is missing. Any other host gets
     * false.
     */
    final boolean isPolicyAvailable() {
        if (getArguments() == null || getArguments().getBoolean("ARG_POLICY_AVAILABLE", true)) {
            return true;
        }
        if (getActivity() instanceof ManageScreenTimeActivity) {
            return ((ManageScreenTimeActivity) getActivity()).checkTimeTableAvailable();
        }
        return false;
    }

    /**
     * The schedules elements must be Parcelable because they go into the Bundle with
     * putParcelableArrayList. onCreateView and onSaveInstanceState use the same
     * ARG_BEDTIME_SCHEDULE key.
     */
    public static BedTimeScheduleFragment newInstance(ArrayList schedules, boolean policyAvailable) {
        final Bundle arguments = new Bundle();
        arguments.putParcelableArrayList("ARG_BEDTIME_SCHEDULE", schedules);
        arguments.putBoolean("ARG_POLICY_AVAILABLE", policyAvailable);

        final BedTimeScheduleFragment fragment = new BedTimeScheduleFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * Asks for confirmation and then resets the schedule to a single interval with all days selected.
     * Used when the only remaining schedule is deleted.
     */
    final void resetSchedule() {
        DialogUtils.showDialog(
                requireActivity(),
                0,
                R.string.disable_schedule_title,
                getString(R.string.disable_schedule_message),
                R.string.disable_schedule_action,
                R.string.dialog_btn_cancel,
                null,
                () -> {
                    // The snapshot must be taken before clear, because clear empties the shared
                    // list in place.
                    final ArrayList oldSchedules = new ArrayList(schedules);
                    schedules.clear();
                    schedules.add(IntervalForDays.newWithAllSelected());
                    showSchedulesForDay(schedules, selectedDay);
                    saveSchedules(oldSchedules);
                },
                null,
                true
        );
    }

    /**
     * Returns a new sorted copy and leaves the input unchanged. Intervals are ordered by start,
     * then by end. For example, starts 21 and 22 put the 21 first, and with equal starts, ends 6
     * and 7 put the 6 first.
     */
    private ArrayList sortSchedules(List intervals) {
        ArrayList<IntervalForDays> sortedSchedules = new ArrayList<>(intervals);
        Collections.sort(sortedSchedules, (interval1, interval2) -> {
            if (interval1.start == interval2.start) {
                return interval1.end - interval2.end;
            }
            return interval1.start - interval2.start;
        });
        return sortedSchedules;
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Gets the view model scoped to the host activity. When the host is a
        // ManageScreenTimeActivity, this is the same instance DevicePolicyActivity created for the
        // target device.
        viewModel = (DeviceSettingsViewModel) ViewModelProviders.of(getActivity()).get(DeviceSettingsViewModel.class);
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Without the policy, no result is applied, so an add or edit finished in the editor is
        // dropped.
        if (!isPolicyAvailable()) {
            return;
        }
        // 131: a new interval was added, 130: an existing interval was edited
        switch (requestCode) {
            case 131:
                if (resultCode == Activity.RESULT_OK) {
                    // A new interval has no original, so null is passed in its place.
                    applyEditedInterval((IntervalForDays) data.getParcelableExtra("com.jalvivex.mobivement.EXTRA_INTERVAL"), null);
                }
                break;
            case 130:
                if (resultCode == Activity.RESULT_OK) {
                    applyEditedInterval(
                            (IntervalForDays) data.getParcelableExtra("com.jalvivex.mobivement.EXTRA_INTERVAL"),
                            (IntervalForDays) data.getParcelableExtra("com.jalvivex.mobivement.EXTRA_ORIGINAL_INTERVAL")
                    );
                }
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come first because the next line reads clock.
        MobivementApplication.getInstance().getComponent().inject(this);
        selectedDay = LocalDate.now(clock).getDayOfWeek();
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        final View contentView = inflater.inflate(R.layout.fragment_list, container, false);

        // This runs only when the view is first created; a retained fragment keeps its current
        // list.
        if (schedules == null) {
            if (savedInstanceState == null) {
                // requireNonNull makes a missing argument bundle fail here; newInstance always
                // sets one.
                schedules = Objects.requireNonNull(getArguments()).getParcelableArrayList("ARG_BEDTIME_SCHEDULE");
            } else {
                schedules = savedInstanceState.getParcelableArrayList("ARG_BEDTIME_SCHEDULE");
            }
        }

        // The list is sorted on every view creation, so the order holds whichever source it came
        // from.
        schedules = sortSchedules(schedules);

        final DaySelectionView daySelectionView = contentView.findViewById(R.id.daySelectionView);
        daySelectionView.setSelectedDay(selectedDay);
        daySelectionView.setOnDaySelectedListener((day) -> {
            selectedDay = day;
            showSchedulesForDay(schedules, day);
        });

        emptyView = contentView.findViewById(R.id.txtEmpty);

        recyclerView = contentView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // The listener holds this fragment and calls back into its fields for edit and delete.
        adapter = new IntervalAdapter(getActivity().getApplicationContext(), new BedTimeScheduleListener(this));
        recyclerView.setAdapter(adapter);

        showSchedulesForDay(schedules, selectedDay);

        final View fab = contentView.findViewById(R.id.fab);
        fab.setOnClickListener(v -> {
            if (!isPolicyAvailable()) {
                return;
            }
            // Opens the editor with a default interval that covers only the selected day; the
            // result comes back under request code 131.
            final IntervalForDays interval = new IntervalForDays(
                    14,
                    39,
                    IntervalForDays.singleDaySelectedFlags(selectedDay)
            );
            startActivityForResult(
                    EditBedTimeScheduleActivity.createNewBlockIntent(getActivity(), interval),
                    131
            );
        });

        return contentView;
    }

    @Override
    public void onDestroyView() {
        // clear, unlike dispose, cancels pending saves while keeping the container usable for the
        // next view. Their callbacks then cannot touch views that are gone.
        disposables.clear();
        super.onDestroyView();
    }

    @Override
    public void onSaveInstanceState(@NonNull final Bundle outState) {
        // Stores the current, possibly edited, list under the argument key so that onCreateView
        // reads it back after recreation.
        outState.putParcelableArrayList("ARG_BEDTIME_SCHEDULE", schedules);
        super.onSaveInstanceState(outState);
    }
}
