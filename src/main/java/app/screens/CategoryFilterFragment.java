package app.screens;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.RxSchedulers;
import app.util2.ErrorHandler;

import com.jalvivex.core.model.ContentCategory;
import com.jalvivex.core.model.DeviceModel;
import com.jalvivex.mobivement.R;
import com.jalvivex.mobivement.ui.childmanagement.DevicePolicyErrorHandler;
import com.jalvivex.mobivement.viewModel.DeviceSettingsViewModel;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * The block list of one device: the web content categories, each switched on while the device's
 * browsing classification policy prohibits it. A switch change is saved at once and undone if the
 * save fails.
 */
public class CategoryFilterFragment extends Fragment {

    private static final String ARG_DEVICE_MODEL = "ARG_DEVICE_MODEL";

    private final CompositeDisposable disposables = new CompositeDisposable();
    private final CategoryAdapter adapter = new CategoryAdapter();
    private DeviceSettingsViewModel viewModel;
    /** The prohibited codes as the server holds them, legacy and unknown ones included. */
    private Set<Integer> prohibited = new LinkedHashSet<>();

    public static CategoryFilterFragment newInstance(DeviceModel deviceModel) {
        Bundle args = new Bundle();
        args.putParcelable(ARG_DEVICE_MODEL, deviceModel);
        CategoryFilterFragment fragment = new CategoryFilterFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_category_filter, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        DeviceModel device = requireArguments().getParcelable(ARG_DEVICE_MODEL);
        viewModel = new ViewModelProvider(this, new DeviceSettingsViewModel.DeviceSettingsViewModelFactory(
                requireActivity().getApplication(), device)).get(DeviceSettingsViewModel.class);

        RecyclerView list = view.findViewById(R.id.categories_list);
        list.setLayoutManager(new LinearLayoutManager(requireContext()));
        list.setAdapter(adapter);
        View progress = view.findViewById(R.id.web_filter_progress);

        // The switches show only once the device's policy has loaded, so a change starts from it.
        disposables.add(viewModel.loadProhibitedCategories()
                .compose(RxSchedulers.singleSchedulers())
                .doFinally(() -> progress.setVisibility(View.GONE))
                .subscribe(codes -> {
                    prohibited = new LinkedHashSet<>(codes);
                    list.setVisibility(View.VISIBLE);
                    adapter.notifyDataSetChanged();
                }, this::handleError));
    }

    private void onCategoryToggled(ContentCategory category, boolean blocked) {
        final Set<Integer> previous = new LinkedHashSet<>(prohibited);
        if (blocked) {
            prohibited.add(category.getCode());
        } else {
            prohibited.remove(category.getCode());
        }
        disposables.add(viewModel.saveProhibitedCategories(new ArrayList<>(prohibited))
                .compose(RxSchedulers.completableSchedulers())
                .subscribe(() -> {}, throwable -> {
                    prohibited = previous;
                    adapter.notifyDataSetChanged();
                    handleError(throwable);
                }));
    }

    /**
     * A disabled policy is shown by the host's dialog; any other error goes to the general handler.
     */
    private void handleError(Throwable throwable) {
        if (getActivity() instanceof DevicePolicyErrorHandler
                && ((DevicePolicyErrorHandler) getActivity()).handlePolicyError(throwable, R.string.title_block_list)) {
            return;
        }
        ErrorHandler.showError(throwable);
    }

    @Override
    public void onDestroyView() {
        disposables.clear();
        super.onDestroyView();
    }

    private class CategoryAdapter extends RecyclerView.Adapter<CategoryHolder> {
        private final List<ContentCategory> items = ContentCategory.ACTIVE_CATEGORIES;

        @NonNull
        @Override
        public CategoryHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new CategoryHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_content_category, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull CategoryHolder holder, int position) {
            final ContentCategory category = items.get(position);
            holder.title.setText(category.getTitleResId());
            // The examples text is preferred; some categories only have a description, or neither.
            int textResId = category.getExamplesResId() != 0 ? category.getExamplesResId() : category.getDescriptionResId();
            holder.description.setVisibility(textResId != 0 ? View.VISIBLE : View.GONE);
            if (textResId != 0) {
                holder.description.setText(textResId);
            }
            holder.blocked.setOnCheckedChangeListener(null);
            // Always-enabled categories show as on and cannot be switched off.
            holder.blocked.setChecked(category.isAlwaysEnabled() || prohibited.contains(category.getCode()));
            holder.blocked.setEnabled(!category.isAlwaysEnabled());
            holder.blocked.setOnCheckedChangeListener((button, checked) -> onCategoryToggled(category, checked));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    private static class CategoryHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView description;
        final SwitchCompat blocked;

        CategoryHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.category_title);
            description = itemView.findViewById(R.id.category_description);
            blocked = itemView.findViewById(R.id.category_switch);
        }
    }
}
