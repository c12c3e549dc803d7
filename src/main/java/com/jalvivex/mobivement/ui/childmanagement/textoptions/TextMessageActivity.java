package com.jalvivex.mobivement.ui.childmanagement.textoptions;

import app.util.RxSchedulers;

import io.reactivex.Maybe;

import app.util2.ErrorHandler;

import app.result.Result;

import tuple.CombinedState;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.jalvivex.core.model.DeviceModel;
import com.jalvivex.mobivement.R;
import com.jalvivex.mobivement.context.MobivementComponent;
import com.jalvivex.mobivement.sms.SmsPolicy;
import com.jalvivex.mobivement.ui.childmanagement.DevicePolicyActivity;

import java.util.ArrayList;
import java.util.List;

public class TextMessageActivity extends DevicePolicyActivity {

    private TextMessageAdapter adapter;

    private TextView emptyView;

    private List<String> items = new ArrayList<>();

    /**
     * Starts true, so actions taken before the SMS policy loads pass hasRequiredPermission.
     */
    private boolean featureEnabled = true;

    public TextMessageActivity() {
        super(R.layout.activity_text_message);
    }

    public static Intent createIntent(Context context, DeviceModel deviceModel) {
        return new Intent(context, TextMessageActivity.class)
                .putExtra("EXTRA_DEVICE_MODEL", deviceModel);
    }

    private boolean hasRequiredPermission() {
        return checkOrShowError(featureEnabled, R.string.add_messages);
    }

    /**
     * A policy-specific error is handled first. Only errors it declines go to the generic handler.
     */
    private void showError(Throwable throwable) {
        if (handlePolicyError(throwable, R.string.add_messages)) {
            return;
        }

        ErrorHandler.showError(throwable);
    }

    private void revertSwitchOnError(SwitchCompat switchView, boolean previousState, Throwable throwable) {
        switchView.setChecked(previousState);
        showError(throwable);
    }

    /**
     * The adapter keeps this exact list, so callers that change items in place must call this
     * afterwards to redraw.
     */
    private void updateList(List<String> list) {
        adapter.setItems(list);
        emptyView.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void injectComponent(MobivementComponent component) {
        component.inject(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final TextMessageActivity activity = this;

        SwitchCompat textCollectionSwitchView = findViewById(R.id.collect_checkbox);
        SwitchCompat allowedNumbersSwitchView = findViewById(R.id.allowed_numbers);

        RecyclerView listView = findViewById(R.id.list_view);
        adapter = new TextMessageAdapter(phoneNumber -> {

            if (hasRequiredPermission() && items.contains(phoneNumber)) {
                // Optimistic removal: the copy is taken before the change so the error path can
                // restore the list exactly.
                List<String> previousValue = new ArrayList<>(items);

                items.remove(phoneNumber);

                disposables.add(
                        viewModel.setIncomingNumbers(items)
                                .compose(RxSchedulers.completable())
                                .subscribe(() -> {}, t -> {
                                    // On failure, both the field and the adapter go back to the
                                    // snapshot, and then the error is shown.
                                    items = previousValue;
                                    updateList(previousValue);
                                    showError(t);
                                })
                );

                // The list updates at once, before the save finishes.
                updateList(items);
            }
        });
        listView.setAdapter(adapter);

        emptyView = findViewById(R.id.empty_view);
        FloatingActionButton addMessageButtom = findViewById(R.id.add_message_button);
        addMessageButtom.setOnClickListener(view -> {
            if (!hasRequiredPermission()) {
                return;
            }
            // Numbers are compared as raw text, so "555 1234" and "5551234" count as different
            // entries.
            new PhoneNumberInputDialog(this, phoneNumber -> {
                if (!items.contains(phoneNumber)) {
                    List<String> previousValue = new ArrayList<>(items);

                    items.add(phoneNumber);

                    disposables.add(
                            viewModel.setIncomingNumbers(items)
                                    .compose(RxSchedulers.completable())
                                    .subscribe(() -> {}, t -> {
                                        items = previousValue;
                                        updateList(previousValue);
                                        showError(t);
                                    })
                    );

                    updateList(items);
                }
            }).show();
        });

        // If the policy cannot be fetched, Result.empty() is used, which marks the feature as
        // unavailable instead of failing the load.
        Maybe<Result<SmsPolicy>> smsPolicy = viewModel.getSmsPolicy()
                .map(Result::of)
                .defaultIfEmpty(Result.empty());

        Maybe<Result<Boolean>> isSmsPartAc = viewModel.isAllowedNumbersEnabled();
        Maybe<Result<Boolean>> isSmsMonitoring = viewModel.isSmsMonitoringEnabled();

        Maybe<CombinedState<Result<SmsPolicy>, Result<Boolean>, Result<Boolean>>> combinedSingle =
                Maybe.zip(smsPolicy, isSmsPartAc, isSmsMonitoring, CombinedState::of);

        disposables.add(
                combinedSingle
                        .compose(RxSchedulers.maybeSchedulers())
                        .doFinally(activity::hideLoading)
                        .subscribe(combinedState -> {
                            Result<SmsPolicy> smsPolicyResult = combinedState.first();

                            // The feature counts as enabled only when a policy exists. An empty
                            // policy also clears the list.
                            featureEnabled = smsPolicyResult.isPresent();
                            List<String> newList;

                            if (featureEnabled) {
                                newList = new ArrayList<>(smsPolicyResult.get().getIncomingNumbers());
                            } else  {
                                newList = new ArrayList<>();
                            }

                            items = newList;
                            updateList(newList);

                            Result<Boolean> isSmsPartActualResult = combinedState.second();
                            Result<Boolean> isSmsMonitoringResult = combinedState.third();

                            // The featureEnabled check comes first so get() is never called on an
                            // empty result.
                            textCollectionSwitchView.setChecked(featureEnabled && smsPolicyResult.get().isCollectTexts());
                            // The switch shows whether a result is present, not the Boolean it
                            // holds.
                            allowedNumbersSwitchView.setChecked(isSmsPartActualResult.isPresent());
                        }, ErrorHandler::showError)
        );


        // By the time a click listener runs, SwitchCompat has already toggled itself. Without
        // permission, the toggle is undone here.
        textCollectionSwitchView.setOnClickListener(view -> {
            if (!hasRequiredPermission()) {
                textCollectionSwitchView.setChecked(!textCollectionSwitchView.isChecked());
                return;
            }

            // Because the switch has already flipped, its state before the click is the negation
            // of isChecked().
            boolean previousValue = !textCollectionSwitchView.isChecked();
            disposables.add(
                    viewModel.setCollectTexts(textCollectionSwitchView.isChecked())
                            .compose(RxSchedulers.completable())
                            .subscribe(() -> {},
                                    t -> revertSwitchOnError(textCollectionSwitchView, previousValue, t))
            );
        });

        allowedNumbersSwitchView.setOnClickListener(view -> {
            if (!hasRequiredPermission()) {
                allowedNumbersSwitchView.setChecked(!allowedNumbersSwitchView.isChecked());
                return;
            }

            boolean previousValue = !allowedNumbersSwitchView.isChecked();
            disposables.add(
                    viewModel.setAllowedNumbersEnabled(allowedNumbersSwitchView.isChecked())
                            .compose(RxSchedulers.completable())
                            .subscribe(() -> {},
                                    t -> revertSwitchOnError(allowedNumbersSwitchView, previousValue, t))
            );
        });
    }
}
