package app.screens;

import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.util.Pair;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.RxSchedulers;
import app.util2.ErrorHandler;

import com.jalvivex.core.model.DeviceModel;
import com.jalvivex.mobivement.R;
import com.jalvivex.mobivement.ui.childmanagement.DevicePolicyErrorHandler;
import com.jalvivex.mobivement.viewModel.DeviceSettingsViewModel;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

/**
 * The allow list of one device: the addresses its web filter always allows or always blocks,
 * kept in the web filter policy's allowed and blocked lists. Each change is saved at once and
 * undone if the save fails.
 */
public class ExceptionListFragment extends Fragment {

    private static final String ARG_DEVICE_MODEL = "ARG_DEVICE_MODEL";

    private final CompositeDisposable disposables = new CompositeDisposable();
    private final ExceptionAdapter adapter = new ExceptionAdapter();
    private DeviceSettingsViewModel viewModel;
    private List<String> allowed = new ArrayList<>();
    private List<String> blocked = new ArrayList<>();
    private TextView emptyView;

    public static ExceptionListFragment newInstance(DeviceModel deviceModel) {
        Bundle args = new Bundle();
        args.putParcelable(ARG_DEVICE_MODEL, deviceModel);
        ExceptionListFragment fragment = new ExceptionListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_exception_list, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        DeviceModel device = requireArguments().getParcelable(ARG_DEVICE_MODEL);
        viewModel = new ViewModelProvider(this, new DeviceSettingsViewModel.DeviceSettingsViewModelFactory(
                requireActivity().getApplication(), device)).get(DeviceSettingsViewModel.class);

        RecyclerView list = view.findViewById(R.id.exceptions_list);
        list.setLayoutManager(new LinearLayoutManager(requireContext()));
        list.setAdapter(adapter);
        emptyView = view.findViewById(R.id.exceptions_empty);
        View progress = view.findViewById(R.id.web_filter_progress);
        View addButton = view.findViewById(R.id.add_exception_button);
        addButton.setOnClickListener(v -> showAddDialog());

        disposables.add(Single.zip(
                        viewModel.loadUrlList(DeviceSettingsViewModel.URL_LIST_ALLOWED),
                        viewModel.loadUrlList(DeviceSettingsViewModel.URL_LIST_BLOCKED),
                        (allowedUrls, blockedUrls) -> new Pair<>(allowedUrls, blockedUrls))
                .compose(RxSchedulers.singleSchedulers())
                .doFinally(() -> progress.setVisibility(View.GONE))
                .subscribe(lists -> {
                    // The list and the add button show only once the lists have loaded, so a
                    // change starts from them.
                    list.setVisibility(View.VISIBLE);
                    addButton.setVisibility(View.VISIBLE);
                    allowed = lists.first;
                    blocked = lists.second;
                    updateList();
                }, this::handleError));
    }

    private void showAddDialog() {
        final EditText input = new EditText(requireContext());
        input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI);
        input.setHint(R.string.web_exception_url_hint);
        new AlertDialog.Builder(requireContext())
                .setTitle(R.string.web_exception_add_title)
                .setView(input)
                .setPositiveButton(R.string.web_exception_allow, (d, w) -> addUrl(input.getText().toString().trim(), true))
                .setNegativeButton(R.string.web_exception_block, (d, w) -> addUrl(input.getText().toString().trim(), false))
                .show();
    }

    /**
     * Adds the address to one list; an address already on the other list moves over.
     */
    private void addUrl(String url, boolean allow) {
        List<String> target = allow ? allowed : blocked;
        if (url.isEmpty() || target.contains(url)) {
            return;
        }
        List<String> other = allow ? blocked : allowed;
        List<String> newTarget = new ArrayList<>(target);
        newTarget.add(url);
        List<String> newOther = new ArrayList<>(other);
        Completable save = saveList(allow, newTarget);
        if (newOther.remove(url)) {
            save = save.andThen(saveList(!allow, newOther));
        }
        change(allow ? newTarget : newOther, allow ? newOther : newTarget, save);
    }

    private void removeUrl(String url, boolean isAllowed) {
        List<String> newList = new ArrayList<>(isAllowed ? allowed : blocked);
        newList.remove(url);
        change(isAllowed ? newList : allowed, isAllowed ? blocked : newList, saveList(isAllowed, newList));
    }

    private Completable saveList(boolean allowedList, List<String> urls) {
        return viewModel.saveUrlList(allowedList
                ? DeviceSettingsViewModel.URL_LIST_ALLOWED
                : DeviceSettingsViewModel.URL_LIST_BLOCKED, urls);
    }

    /**
     * Shows the new lists at once; a failed save brings back the lists from before.
     */
    private void change(List<String> newAllowed, List<String> newBlocked, Completable save) {
        final List<String> previousAllowed = allowed;
        final List<String> previousBlocked = blocked;
        allowed = newAllowed;
        blocked = newBlocked;
        updateList();
        disposables.add(save.compose(RxSchedulers.completableSchedulers())
                .subscribe(() -> {}, throwable -> {
                    allowed = previousAllowed;
                    blocked = previousBlocked;
                    updateList();
                    handleError(throwable);
                }));
    }

    private void updateList() {
        adapter.notifyDataSetChanged();
        emptyView.setVisibility(allowed.isEmpty() && blocked.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * A disabled policy is shown by the host's dialog; any other error goes to the general handler.
     */
    private void handleError(Throwable throwable) {
        if (getActivity() instanceof DevicePolicyErrorHandler
                && ((DevicePolicyErrorHandler) getActivity()).handlePolicyError(throwable, R.string.title_allow_list)) {
            return;
        }
        ErrorHandler.showError(throwable);
    }

    @Override
    public void onDestroyView() {
        disposables.clear();
        super.onDestroyView();
    }

    /**
     * The allowed addresses first, then the blocked ones.
     */
    private class ExceptionAdapter extends RecyclerView.Adapter<ExceptionHolder> {
        @NonNull
        @Override
        public ExceptionHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ExceptionHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_web_exception, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ExceptionHolder holder, int position) {
            final boolean isAllowed = position < allowed.size();
            final String url = isAllowed ? allowed.get(position) : blocked.get(position - allowed.size());
            holder.url.setText(url);
            holder.state.setText(isAllowed ? R.string.web_exception_allowed : R.string.web_exception_blocked);
            holder.delete.setOnClickListener(v -> removeUrl(url, isAllowed));
        }

        @Override
        public int getItemCount() {
            return allowed.size() + blocked.size();
        }
    }

    private static class ExceptionHolder extends RecyclerView.ViewHolder {
        final TextView url;
        final TextView state;
        final View delete;

        ExceptionHolder(View itemView) {
            super(itemView);
            url = itemView.findViewById(R.id.exception_url);
            state = itemView.findViewById(R.id.exception_state);
            delete = itemView.findViewById(R.id.exception_delete);
        }
    }
}
