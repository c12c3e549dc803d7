/*
 * Screen for a device's phone rules: two switches for the call policy, plus a list of
 * always-allowed numbers that can be added from the contacts picker or by hand and removed after a
 * confirmation. reloadPolicies loads the call policy, the second rule and the always-allowed
 * policy together. It records in callsPolicyEnabled and contactsPolicyEnabled whether each policy
 * exists, and every toggle, add and remove checks these flags before acting. Each change is a
 * Completable on the view model: list changes reload everything on success, while a failed toggle
 * puts the switch back.
 */
package com.jalvivex.mobivement.ui.childmanagement.phoneoptions;

import app.util.RxSchedulers;

import app.util2.ErrorHandler;

import io.reactivex.Maybe;

import app.result.Result;

import tuple.CombinedState;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.leinardi.android.speeddial.SpeedDialActionItem;
import com.leinardi.android.speeddial.SpeedDialView;
import com.jalvivex.core.model.AlwaysAllowedPolicyContainer;
import com.jalvivex.core.model.AlwaysAllowedPolicyContentItem;
import com.jalvivex.core.model.DeviceModel;
import com.jalvivex.mobivement.R;
import com.jalvivex.mobivement.calls.CallPolicy;
import com.jalvivex.mobivement.context.MobivementComponent;
import com.jalvivex.mobivement.ui.DialogUtils;
import com.jalvivex.mobivement.ui.childmanagement.DevicePolicyActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;

import javax.inject.Inject;

public class PhoneOptionsActivity extends DevicePolicyActivity {
    @Inject
    com.jalvivex.core.android.PermissionRequester permissionsRequester;

    private NestedScrollView scrollView;
    private AlwaysAllowedAdapter phoneListAdapter;
    private CompoundButton callsToggle;
    private CompoundButton secondToggle;
    private TextView emptyView;

    /**
     * Both start true, so until the first reload finishes the ensure checks let actions through;
     * reloadPolicies then sets each from whether its policy was found.
     */
    private boolean callsPolicyEnabled = true;
    private boolean contactsPolicyEnabled = true;

    public PhoneOptionsActivity() {
        super(R.layout.activity_phone_options);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        scrollView = findViewById(R.id.scroll);
        scrollView.setNestedScrollingEnabled(false);

        callsToggle = findViewById(R.id.toggle_enable_calls);
        // A CompoundButton has already toggled itself when its click listener runs, so isChecked
        // is the new value and its negation the previous one. A refused click flips the switch
        // back.
        callsToggle.setOnClickListener(v -> {
            if (!ensureCallsAllowed()) {
                callsToggle.setChecked(!callsToggle.isChecked());
                return;
            }
            final boolean previous = !callsToggle.isChecked();
            disposables.add(
                    viewModel.setObeyScreenTime(callsToggle.isChecked())
                            .compose(RxSchedulers.completableSchedulers())
                            .subscribe(() -> {
                            }, throwable -> {
                                // Puts the switch back to the value it had before the click.
                                callsToggle.setChecked(previous);
                                onToggleError(throwable);
                            })
            );
        });

        secondToggle = findViewById(R.id.toggle_second_rule);
        // Same flow as the calls switch, applied to the second rule.
        secondToggle.setOnClickListener(v -> {
            if (!ensureCallsAllowed()) {
                secondToggle.setChecked(!secondToggle.isChecked());
                return;
            }
            final boolean previous = !secondToggle.isChecked();
            disposables.add(
                    viewModel.setSecondRule(secondToggle.isChecked())
                            .compose(RxSchedulers.completableSchedulers())
                            .subscribe(() -> {
                            }, throwable -> {
                                secondToggle.setChecked(previous);
                                onToggleError(throwable);
                            })
            );
        });

        RecyclerView recyclerView = findViewById(R.id.phone_list);
        emptyView = findViewById(R.id.view_empty);

        // List rows call confirmRemove, which asks before deleting.
        phoneListAdapter = new AlwaysAllowedAdapter(this::confirmRemove);

        recyclerView.setAdapter(phoneListAdapter);

        // Loads the policies once on create; after that, a reload follows each successful add or
        // remove.
        reloadPolicies();

        SpeedDialView speedDialView = findViewById(R.id.speed_dial);

        int actionColor = ContextCompat.getColor(this, R.color.colorAccent);
        speedDialView.addActionItem(new SpeedDialActionItem.Builder(R.id.action_pick_contact, R.drawable.ic_book)
                .setFabBackgroundColor(actionColor)
                .setLabel(R.string.label_pick_contact)
                .create());
        speedDialView.addActionItem(new SpeedDialActionItem.Builder(R.id.action_manual_entry, R.drawable.ic_pen)
                .setFabBackgroundColor(actionColor)
                .setLabel(R.string.label_manual_entry)
                .create());
        speedDialView.setOnActionSelectedListener((actionItem) -> {
            switch (actionItem.getId()) {
                case R.id.action_pick_contact:
                    if (!ensureContactsAllowed()) {
                        speedDialView.close();
                        return true;
                    }
                    speedDialView.close();
                    // Without READ_CONTACTS the picker is deferred: the request uses code 133, and
                    // onRequestPermissionsResult opens the picker if the first result is granted.
                    if (ContextCompat.checkSelfPermission(PhoneOptionsActivity.this, Manifest.permission.READ_CONTACTS)
                            != PackageManager.PERMISSION_GRANTED) {
                        permissionsRequester.requestPermissions(
                                PhoneOptionsActivity.this,
                                133,
                                Manifest.permission.READ_CONTACTS);

                        return true;
                    }

                    pickContact();

                    return true;
                case R.id.action_manual_entry:
                    if (!ensureContactsAllowed()) {
                        speedDialView.close();
                        return true;
                    }
                    speedDialView.close();
                    // Typed entries go through the same addAlwaysAllowedPhone path as picked
                    // contacts.
                    new PhoneEntryDialog(this, this::addAlwaysAllowedPhone).show();
                    return true;
                default:
                    return false;
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Ignores other request codes and an empty result array, which Android returns when the
        // request is interrupted.
        if (requestCode != 133  || grantResults.length <= 0) {
            return;
        }

        if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            pickContact();
        }
    }

    public static Intent createIntent(Context context, DeviceModel deviceModel) {
        return new Intent(context, PhoneOptionsActivity.class)
                .putExtra("EXTRA_DEVICE_MODEL", deviceModel);
    }

    @Override
    public void injectComponent(MobivementComponent mobivementComponent) {
        mobivementComponent.inject(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the contact-picker result with code 132 is handled. A cancelled pick does nothing,
        // while an OK result without a URI shows the no-number message.
        if (requestCode != 132) {
            return;
        }

        if (resultCode != RESULT_OK) {
            return;
        }

        if (data == null || data.getData() == null) {
            showNoPhoneNumberMessage();
            return;
        }

        readContactPhone(data.getData());
    }


    private void pickContact() {
        // Picks from the phone-number rows, so the returned URI names a single number row rather
        // than a whole contact.
        Intent intent = new Intent(
                Intent.ACTION_PICK,
                ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
        startActivityForResult(intent, 132);
    }

    private void confirmRemove(AlwaysAllowedPolicyContentItem alwaysAllowedPolicyContentItem) {
        if (!ensureContactsAllowed()) {
            return;
        }
        DialogUtils.showDialog(
                this,
                0,
                R.string.phone_differentiation_dialog_title,
                getString(R.string.phone_differentiation_dialog_message),
                R.string.dialog_button_ok,
                R.string.dialog_button_cancel,
                () -> removeContent(alwaysAllowedPolicyContentItem),
                null,
                null,
                true
        );
    }

    private void removeContent(AlwaysAllowedPolicyContentItem alwaysAllowedPolicyContentItem) {
        // The check repeats here because this runs later, from the dialog's OK button.
        if (!ensureContactsAllowed()) {
            return;
        }
        // The loading indicator is hidden by reloadPolicies' doFinally on success, or by
        // onAddError on failure.
        showLoading();

        disposables.add(
                viewModel.removeAlwaysAllowedItem(alwaysAllowedPolicyContentItem)
                        .compose(RxSchedulers.completableSchedulers())
                        .subscribe(
                                () -> reloadPolicies(),
                                throwable -> onAddError(throwable)
                        )
        );
    }

    private void addAlwaysAllowedPhone(String name, String phoneNumber) {
        if (!ensureContactsAllowed()) {
            return;
        }
        showLoading();
        disposables.add(
                viewModel.addAlwaysAllowedItem(new AlwaysAllowedPolicyContentItem(
                        name,
                        30,
                        phoneNumber,
                        false
                ))
                        .compose(RxSchedulers.completableSchedulers())
                        .subscribe(
                                () -> {
                                    reloadPolicies();
                                },
                                throwable -> onAddError(throwable)
                        )
        );
    }

    private void reloadPolicies() {
        showLoading();
        // Wrapping each policy in Result and defaulting to Result.empty keeps the zip below from
        // completing without a value when a policy is missing, since Maybe.zip emits only when
        // every source emits.
        Maybe callPolicy = viewModel
                .getCallPolicy()
                .map((v) -> Result.of(v))
                .defaultIfEmpty(Result.empty());

        Maybe alwaysAllowedPolicy = viewModel
                .getAlwaysAllowedPolicy()
                .map((v) -> Result.of(v))
                .defaultIfEmpty(Result.empty());

        // doFinally hides the loading indicator after success, error or empty completion alike.
        disposables.add(
                Maybe.zip(
                        callPolicy,
                        viewModel.getSecondRule(),
                        alwaysAllowedPolicy,
                        (c, s, d) -> CombinedState.of(c, s, d))
                        .compose(RxSchedulers.maybeSchedulers())
                        .doFinally(this::hideLoading)
                        .subscribe((v) -> {
                            CombinedState result = (CombinedState) v;
                            Result callPolicyResult = (Result) result.first();
                            Result secondRuleResult = (Result) result.second();
                            Result alwaysAllowedResult = (Result) result.third();

                            // A missing policy turns off the matching actions through the ensure
                            // checks.
                            callsPolicyEnabled = callPolicyResult.isPresent();
                            contactsPolicyEnabled = alwaysAllowedResult.isPresent();

                            // The calls switch shows obeyScreenTime only when a call policy
                            // exists. The second switch is on only when both the call policy and
                            // the second rule are present.
                            callsToggle.setChecked(callsPolicyEnabled
                                    ? ((CallPolicy) callPolicyResult.get()).getObeyScreenTime()
                                    : false);
                            secondToggle.setChecked(callsPolicyEnabled && secondRuleResult.isPresent());
                            // Without an always-allowed policy the list is shown empty and the
                            // empty view appears.
                            showPhoneItems(contactsPolicyEnabled
                                    ? ((AlwaysAllowedPolicyContainer) alwaysAllowedResult.get()).getPhoneItems()
                                    : Collections.emptySet());

                        }, throwable -> ErrorHandler.showError((Throwable) throwable))
        );
    }

    private boolean ensureCallsAllowed() {
        return checkOrShowError(callsPolicyEnabled, R.string.call_policy_locked_explanation);
    }

    private boolean ensureContactsAllowed() {
        return checkOrShowError(contactsPolicyEnabled, R.string.call_always_allowed_contacts_explanation);
    }

    private void showPhoneItems(Set<AlwaysAllowedPolicyContentItem> phoneItems) {
        // Copies the set into a list for the adapter, so rows follow the set's iteration order.
        phoneListAdapter.setItems(new ArrayList<>(phoneItems));
        if (phoneItems.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    private void showNoPhoneNumberMessage() {
        Snackbar.make(scrollView, R.string.phone_differentiation_no_number, Snackbar.LENGTH_SHORT).show();
    }

    private void readContactPhone(Uri uri) {
        if (!ensureContactsAllowed()) {
            return;
        }
        String name = null;
        String phone = null;

        // The picked row gives the display name and the phone row's _ID. The number is then read
        // in a second query on the phone table, filtered by that _ID.
        Cursor cursor = getContentResolver().query(uri, new String[]{
                ContactsContract.Contacts.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Phone._ID
        }, null, null, null);

        try {
            if (cursor != null && cursor.moveToFirst()) {
                String id = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone._ID));
                name = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));

                // Closes the first cursor before the variable is reused, because the finally block
                // closes only the cursor the variable holds last.
                cursor.close();
                cursor = getContentResolver().query(
                        ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                        null,
                        ContactsContract.CommonDataKinds.Phone._ID + "=?",
                        new String[]{id},
                        null);

                if (cursor != null && cursor.moveToFirst()) {
                    phone = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                } else {
                    // A missing row in either query shows the no-number message, and the finally
                    // block still closes the cursor before returning.
                    showNoPhoneNumberMessage();
                    return;
                }
            } else {
                showNoPhoneNumberMessage();
                return;
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        // An empty or null name or number also shows the message instead of adding.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(phone)) {
            showNoPhoneNumberMessage();
            return;
        }

        addAlwaysAllowedPhone(name, phone);
    }

    private void onAddError(Throwable throwable) {
        // Hides the loading started by add or remove, since no reload follows a failure. If
        // handlePolicyError reports the error handled, the generic error display is skipped.
        hideLoading();
        if (handlePolicyError(throwable, R.string.call_always_allowed_contacts_explanation)) {
            return;
        }
        ErrorHandler.showError(throwable);
    }

    private void onToggleError(Throwable throwable) {
        // Nothing to hide here, because the switches never show loading. If handlePolicyError
        // reports the error handled, the generic error display is skipped.
        if (handlePolicyError(throwable, R.string.call_policy_locked_explanation)) {
            return;
        }
        ErrorHandler.showError(throwable);
    }
}
