/*
 * Lists per-day usage limits through a slider adapter and saves each change through the
 * activity-scoped DeviceSettingsViewModel. The limits come from the integer list in the fragment
 * arguments, and the adapter reports each change with both the new and the previous lists. A
 * change is refused when the policy is not available. A failed save puts the previous items back
 * into the adapter before the error is reported. Pending saves are cancelled when the view is
 * destroyed.
 */
package com.jalvivex.mobivement.ui.childmanagement;

import app.util.RxSchedulers;

import app.util2.ErrorHandler;

import io.reactivex.disposables.CompositeDisposable;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvivex.core.ui.ToastUtils;
import com.jalvivex.mobivement.R;
import com.jalvivex.mobivement.viewModel.DeviceSettingsViewModel;

import java.util.ArrayList;

import ui.adapters.TimeSliderAdapter;

public class DailyUsageFragment extends Fragment {

    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * When the host is a ManageScreenTimeActivity, a policy-disabled error becomes its daily usage
     * dialog; other errors go to ErrorHandler.
     */
    private void handleError(final Throwable throwable) {
        if ((getActivity() instanceof ManageScreenTimeActivity)
                && ((ManageScreenTimeActivity) getActivity()).handlePolicyError(throwable, R.string.device_daily_usage)) {
            return;
        }
        ErrorHandler.showError(throwable);
    }

    /**
     * Returns true when there are no arguments, or when the flag is true or absent. Otherwise a
     * ManageScreenTimeActivity host decides and shows its dialog when the daily usage policy is
     * missing; any other host gets false.
     */
    private boolean isPolicyAvailable() {
        if (getArguments() == null || getArguments().getBoolean("ARG_POLICY_AVAILABLE", true)) {
            return true;
        }
        if (getActivity() instanceof ManageScreenTimeActivity) {
            return ((ManageScreenTimeActivity) getActivity()).checkDailyUsageAvailable();
        }
        return false;
    }

    public static DailyUsageFragment newInstance(ArrayList items, boolean policyAvailable) {
        final Bundle arguments = new Bundle();
        // items must be an integer list, because it is stored with putIntegerArrayList and read
        // back with getIntegerArrayList.
        arguments.putIntegerArrayList("ARG_DAILY_USAGE", items);
        arguments.putBoolean("ARG_POLICY_AVAILABLE", policyAvailable);

        final DailyUsageFragment settings = new DailyUsageFragment();
        settings.setArguments(arguments);
        return settings;
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View contentView = inflater.inflate(R.layout.fragment_daily_usage, container, false);

        final RecyclerView recyclerView = contentView.findViewById(R.id.recyclerView);

        // A resource column count above 1 lays the sliders out in a grid; 1 or less gives a
        // single-column list.
        final int columnCount = getResources().getInteger(R.integer.column_count);
        if (columnCount > 1) {
            recyclerView.setLayoutManager(new GridLayoutManager(requireContext(), columnCount));
        } else {
            recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        }

        // The list is always read from the arguments, so a recreated view starts from the values
        // the fragment was created with.
        final ArrayList items = getArguments().getIntegerArrayList("ARG_DAILY_USAGE");
        final DeviceSettingsViewModel viewModel = (DeviceSettingsViewModel) ViewModelProviders.of(getActivity()).get(DeviceSettingsViewModel.class);
        final TimeSliderAdapter adapter = new TimeSliderAdapter(items);
        adapter.setListener((newItems, oldItems) -> {
            // Returns false without saving when the policy is missing. True only means a save was
            // started, not that it succeeded.
            if (!isPolicyAvailable()) {
                return false;
            }
            disposables.add(viewModel.saveDayLimits(newItems)
                    .compose(RxSchedulers.completableSchedulers())
                    .subscribe(
                            () -> {
                                final Context context = getContext();
                                if (context != null) {
                                    ToastUtils.makeToastFromResource(context, R.string.msg_day_limit_updated, Toast.LENGTH_SHORT).show();
                                }
                            },
                            throwable -> {
                                // On failure the adapter gets back the list it had before the
                                // change, and then the error is handled.
                                adapter.replaceItems(oldItems);
                                handleError((Throwable) throwable);
                            }
                    )
            );
            return true;
        });
        recyclerView.setAdapter(adapter);

        return contentView;
    }

    @Override
    public void onDestroyView() {
        // Cancels pending saves so their callbacks do not update an adapter whose view is gone.
        disposables.clear();
        super.onDestroyView();
    }
}
