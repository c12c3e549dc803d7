/*
 * Shows the chat with one device, stored in Firebase, and turns app-unblock and extend-time
 * requests into policy changes plus a reply to the parent devices. setDevice starts the chain:
 * sign in if needed, move data from a second device reference into the messages reference, then
 * attach a value listener that rebuilds the shared message list and adapter on every change. An
 * unblock goes requestUnblock, then loadApps, then the state picker (request code 301), then
 * onActivityResult, then claimCommand and setAppState, then a selectionStream emission, then
 * resendPending, then sendMessageToParents. Extend-time and confirmed unblocks go claimCommand,
 * then a PolicyCommandService call, then sendMessageToParents. The fields currentRequest,
 * pendingRequest and pendingState are shared by these paths and cleared through releaseRequest,
 * also from SyncCallback.
 */
package com.jalvivex.mobivement.ui.messages;

import app.core.ServiceActions;
import app.core2.AppLogger;
import app.device.policy.FamilyDevicesUpdater;
import app.firebase.AvatarLoadCallback;
import app.firebase.FirebaseService;
import app.firebase.ParentDevicesLoader;
import app.command.ComponentRegistry;
import app.remote.PolicyCommandService;
import app.server.ServerCommandFeedbackManager;
import app.settings.SettingsStorage;
import app.util.RxSchedulers;
import io.reactivex.Completable;
import io.reactivex.disposables.CompositeDisposable;
import firebase.listeners.DataListener;
import com.google.firebase.database.DatabaseError;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.ListFragment;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.evernote.android.state.State;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseReference;
import com.jalvivex.core.model.BlackListPolicy;
import com.jalvivex.core.model.DeviceModel;
import com.jalvivex.core.model.PolicyModel;
import com.jalvivex.core.model.StateAwareApplicationModel;
import com.jalvivex.mobivement.MobivementApplication;
import com.jalvivex.mobivement.R;
import com.jalvivex.mobivement.context.MobivementContext;
import com.jalvivex.mobivement.firebase.messages.AppUnblockRequest;
import com.jalvivex.mobivement.firebase.messages.AutoTextMessage;
import com.jalvivex.mobivement.firebase.messages.ExtendTimeRequest;
import com.jalvivex.mobivement.firebase.messages.FirebaseMessage;
import com.jalvivex.mobivement.ui.DialogUtils;
import com.jalvivex.mobivement.ui.TimeoutDialogFragment;
import com.jalvivex.mobivement.ui.childmanagement.PolicyErrorHelper;
import com.jalvivex.mobivement.ui.childmanagement.chooseappstate.ChooseAppStateActivity;
import com.jalvivex.mobivement.viewModel.AppsManagementViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class MessengerChatFragment extends ListFragment {
    @Inject
    AppLogger logger;
    @Inject
    ComponentRegistry remoteServiceProvider;
    @Inject
    FamilyDevicesUpdater familyDevicesUpdater;
    /**
     * Kept across state restore by the State annotation. It is set by showExtendTimeDialog and
     * confirmUnblock, read by extendTime, and cleared only when releaseRequest gets this exact
     * object.
     */
    @State
    FirebaseMessage currentRequest;
    @Inject
    PolicyCommandService rx;
    @Inject
    MobivementContext mobivementContext;
    @Inject
    FirebaseService firebaseService;
    @Inject
    ParentDevicesLoader parentDevicesLoader;
    @Inject
    SettingsStorage applicationSettings;
    @Inject
    ServerCommandFeedbackManager serverCommandFeedbackManager;

    /**
     * Holds every Rx subscription and is disposed in onDestroy. Under RxJava rules, anything added
     * after that is disposed at once.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Runs on the main thread. It carries the delayed scroll and brings the parent-devices load
     * result back before dispatching.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Runs 500 ms after onViewCreated, so it checks that the view and activity still exist. With 5
     * rows it selects position 4.
     */
    private final Runnable scrollToBottom = () -> {
        if (getView() != null && getActivity() != null && !getActivity().isFinishing()) {
            final ListView listView = getListView();
            if (listView.getCount() > 0)
                listView.setSelection(listView.getCount() - 1);
        }
    };
    /**
     * Re-checks the send button on every edit, so typing or clearing the field toggles it.
     */
    private final TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            updateSendButton();
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };
    /**
     * Created lazily by getAppsViewModel and then reused. It keeps the device it was built with.
     */
    private AppsManagementViewModel appsViewModel;
    private DeviceModel device;
    /**
     * Allocated in onActivityCreated, then cleared and refilled by each snapshot. The same list
     * object is handed to every new adapter.
     */
    private List messages;
    private EditText inputField;
    private ProgressBar progressBar;
    private View sendButton;
    /**
     * The reference and listener currently attached. Both are needed to detach, which happens on
     * restart and in onDestroy.
     */
    private DatabaseReference messagesRef;
    private DataListener messagesListener;
    /**
     * Becomes true only after the listener has delivered data, and false on sign-in failure or
     * cancellation. It gates the send button.
     */
    private boolean listenerReady;
    /**
     * The unblock request moving through the picker, and the state the picker chose for it.
     * resendPending consumes both together.
     */
    private AppUnblockRequest pendingRequest;
    private StateAwareApplicationModel.AppState pendingState;
    /**
     * Guards against subscribing to selectionStream twice. It is reset on stream error so the next
     * getAppsViewModel call subscribes again.
     */
    private boolean loadStarted;

    /**
     * A linear scan of the loaded apps. It returns null when no view model exists, the list is
     * null, or nothing matches. packageName must not be null.
     */
    private StateAwareApplicationModel findAppByBundleId(String packageName) {
        AppsManagementViewModel viewModel = getAppsViewModel();
        if (viewModel != null && viewModel.apps != null) {
            for (StateAwareApplicationModel app : (List<StateAwareApplicationModel>) viewModel.apps) {
                if (packageName.equals(app.getBundleId())) {
                    return app;
                }
            }
        }
        return null;
    }

    /**
     * Chooses the reply text from the state subclass. A null or other state fails every instanceof
     * check and gets the generic unblock message.
     */
    private String buildUnblockMessage(AppUnblockRequest request,
                                       StateAwareApplicationModel.AppState state) {
        String displayName = request.getDisplayName();
        if (state instanceof StateAwareApplicationModel.PerAppLimitAppState) {
            return getString(R.string.blocking_kid_unblock_app_with_timelimit_message, displayName);
        }
        if (state instanceof StateAwareApplicationModel.BlockedAppState) {
            return getString(R.string.blocking_kid_unblock_permenently_message, displayName);
        }
        if (state instanceof StateAwareApplicationModel.PerAppScheduleAppState) {
            return getString(R.string.blocking_kid_unblock_app_with_schedule_message, displayName);
        }
        return getString(R.string.blocking_kid_unblock_message, displayName);
    }

    /**
     * Returns null until setDevice has run and the fragment is attached. The factory ignores
     * modelClass and always builds an AppsManagementViewModel for the current device. Because the
     * model is scoped to this fragment and cached, later device changes do not rebuild it. Every
     * call also makes sure selectionStream is being observed.
     */
    private AppsManagementViewModel getAppsViewModel() {
        if (device == null || getActivity() == null) {
            return null;
        }
        if (appsViewModel == null) {
            appsViewModel = ViewModelProviders.of(this, new ViewModelProvider.Factory() {
                @Override
                public ViewModel create(Class modelClass) {
                    return new AppsManagementViewModel(requireActivity().getApplication(), device);
                }
            }).get(AppsManagementViewModel.class);
        }
        observeAppsViewModel();
        return appsViewModel;
    }

    /**
     * Undoes a claimed command: it releases the Firebase claim, drops the local request
     * references, then logs and reports the error.
     */
    private void onRequestFailed(FirebaseMessage message, Throwable throwable) {
        firebaseService.releaseClaim(message);
        releaseRequest(message);
        handleError(throwable);
    }

    /**
     * Always hides the spinner. The policy dialog appears only for a policy-disabled error while
     * an activity is attached.
     */
    private void handleError(Throwable throwable) {
        logger.logError("Failed to unblock Application", throwable);
        setLoading(false);

        if (PolicyErrorHelper.isPolicyDisabledError(throwable) && getActivity() != null) {
            PolicyErrorHelper.createPolicyErrorDialog(getActivity(),
                    R.string.blocking_kid_block_application_desc);
        }
    }

    private boolean isAppRequestAction(String action) {
        return ServiceActions.allowApplicationAction.equals(action)
                || ServiceActions.extendTimeAction.equals(action);
    }

    private boolean isOwnMessage(FirebaseMessage message) {
        // TextUtils.equals treats two nulls as equal, so a missing token and a missing sender
        // count as the device's own message.
        return TextUtils.equals(applicationSettings.getDeviceState().getDeviceToken(), message.getSenderId());
    }

    private boolean isRequestText(String text) {
        return getString(R.string.app_policy_for_perapp_title).equals(text)
                || getString(R.string.emailgateway_url_process_policy_SystemApps).equals(text);
    }

    /**
     * If the all-apps policy is off, it drops the pending request and shows the policy dialog. If
     * the package is not among the loaded apps, it shows a snackbar. Otherwise it opens
     * ChooseAppStateActivity for a result with code 301, which onActivityResult handles.
     */
    private void openAppStatePicker(AppUnblockRequest request) {
        AppsManagementViewModel viewModel = getAppsViewModel();
        if (viewModel == null) {
            return;
        }
        if (!viewModel.getAllAppsPolicy()) {
            clearPendingRequest();
            if (getActivity() != null) {
                PolicyErrorHelper.createPolicyErrorDialog(getActivity(),
                        R.string.blocking_kid_block_application_desc);
            }
            return;
        }

        StateAwareApplicationModel app = findAppByBundleId(request.getPackageName());
        if (app == null) {
            clearPendingRequest();
            showSnackbar(R.string.blocking_kid_unblock_failed_no_application);
            return;
        }

        // A blocked app is offered to the picker as a PerAppLimitAppState built with 900 instead
        // of its current state. Any other state is passed unchanged.
        StateAwareApplicationModel.AppState state = app.getState() instanceof StateAwareApplicationModel.BlockedAppState
                ? new StateAwareApplicationModel.PerAppLimitAppState(900)
                : app.getState();
        startActivityForResult(
                ChooseAppStateActivity.createIntent(requireContext(), app.getBundleId(), app.getTitle(), state),
                301
        );
    }


    /**
     * Builds a fresh adapter on every snapshot over the shared list, with this device's token,
     * whether no device is set, and the negated active status. It then jumps to the last row. It
     * does nothing once the view is gone.
     */
    private void refreshAdapter() {
        if (getView() == null) {
            return;
        }

        final boolean isDeviceNone = device == null;
        final ChatMessagesAdapter adapter = new ChatMessagesAdapter(mobivementContext.getApplicationSettings().getDeviceState().getDeviceToken(), messages, isDeviceNone, !applicationSettings.isStatusActive());
        setListAdapter(adapter);
        adapter.setChatFragment(this);

        ListView listView = getListView();
        if (adapter.getCount() > 0) {
            listView.setSelection(adapter.getCount() - 1);
        }
    }

    /**
     * Turns the spinner on before claiming. On success only onClaimed runs, and the spinner is
     * left on for that action or SyncCallback to clear. Rejection means the command was already
     * handled. An error with a null DatabaseError is logged as a missing reference.
     */
    private void claimCommand(FirebaseMessage message, Runnable onClaimed) {
        setLoading(true);
        firebaseService.claimCommand(message, new FirebaseService.ClaimCallback() {
            @Override
            public void onClaimed() {
                onClaimed.run();
            }

            @Override
            public void onRejected() {
                releaseRequest(message);
                setLoading(false);
                showSnackbar(R.string.firebase_request_already_handled);
            }

            @Override
            public void onError(DatabaseError snapshot) {
                releaseRequest(message);
                setLoading(false);
                String reason = snapshot == null
                        ? "Firebase reference unavailable"
                        : snapshot.getMessage();
                logger.logInfo("Failed to claim messenger command: " + reason);
                showSnackbar(R.string.firebase_claim_failed);
            }
        });
    }

    /**
     * Becomes a no-op after onDestroyView nulls progressBar, so late callbacks cannot touch a dead
     * view.
     */
    final void setLoading(boolean isLoading) {
        if (progressBar != null) {
            progressBar.setVisibility(isLoading ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Must run before any action that uses device. Each call re-attaches the listener for the new
     * device.
     */
    public void setDevice(DeviceModel device) {
        this.device = device;
        startListening();
    }

    /**
     * Disables sending and shows the spinner until data arrives. When not signed in, it signs in
     * and calls itself again on success. A failed sign-in leaves sending disabled until setDevice
     * is called again.
     */
    private void startListening() {
        listenerReady = false;
        updateSendButton();
        setLoading(true);

        if (!firebaseService.isSignedIn()) {
            logger.logDebug("[MessengerChatFragment] Signing in to Firebase");
            firebaseService.signIn(new AvatarLoadCallback() {
                @Override
                public void onSuccess(String credential) {
                    logger.logDebug("[MessengerChatFragment] Successfully signed in to Firebase");
                    startListening();
                }

                @Override
                public void onFailure() {
                    setLoading(false);
                    listenerReady = false;
                    updateSendButton();
                    logger.logDebug("[MessengerChatFragment] Failed to sign in to Firebase");
                }
            });

            return;
        }

        // Detaches the previous listener before the reference is replaced. Without this, repeated
        // setDevice calls would leave listeners on the old reference.
        if (messagesRef != null && messagesListener != null) {
            messagesRef.removeEventListener(messagesListener);
        }
        // The reference returned for true becomes the one the chat listens to and that the copy
        // below writes into.
        messagesRef = firebaseService.getDeviceReference(device, true);

        // Copy any data from the other device reference into the messages reference, then clear the source
        final DatabaseReference fromParents = firebaseService.getDeviceReference(device, false);
        final DatabaseReference copyTarget = messagesRef;
        // The copy runs only when the two references differ. If they were equal, copying and then
        // setting the source to null would erase the messages.
        if (fromParents != null && !fromParents.equals(messagesRef)) {
            // A one-time read. Its errors are ignored, so a failed read just skips the copy.
            fromParents.addListenerForSingleValueEvent(new DataListener() {
                @Override
                public void onError(DatabaseError firebaseSnapshot) {
                }

                @Override
                public void onData(DataSnapshot parentSnapshot) {
                    final DataSnapshot snap = parentSnapshot;
                    // An empty source copies and clears nothing.
                    if (snap.getValue() != null) {
                        // Flattens the direct children into a key-to-value map. updateChildren
                        // then overwrites those keys in the target and leaves its other keys in
                        // place.
                        final Map<String, Object> entries = new HashMap<>();
                        for (DataSnapshot child : snap.getChildren()) {
                            entries.put(child.getKey(), child.getValue());
                        }
                        copyTarget.updateChildren(entries, (databaseError, databaseReference) -> {
                            app.util2.TagLogger.logError("firebase", "Copy result:" + databaseError);
                            // The source is cleared only after a successful update, so a failed
                            // copy leaves the data for the next start.
                            if (databaseError == null)
                                fromParents.setValue(null);
                        });
                    }
                }
            });
        }

        // Replaces the whole list on each change instead of applying deltas.
        messagesListener = new DataListener() {
            @Override
            public void onData(DataSnapshot snapshot) {
                // Callbacks after the view is destroyed are dropped, since refreshAdapter and the
                // list need a view.
                if (getView() == null) {
                    return;
                }
                setLoading(false);
                listenerReady = true;
                updateSendButton();
                // A snapshot that does not exist leaves the previous list and adapter as they
                // were.
                if (snapshot.exists()) {
                    try {
                        messages.clear();
                        for (DataSnapshot ds : snapshot.getChildren()) {
                            // Status entries share the node with messages and are not messages
                            // themselves.
                            if (FirebaseService.isCommandStatusKey(ds.getKey())) {
                                continue;
                            }
                            // The message is first read as the base type to get its action, then
                            // re-read as the matching subtype: allow maps to AppUnblockRequest,
                            // extend-time to ExtendTimeRequest, and "auto" to AutoTextMessage. Any
                            // other action stays a FirebaseMessage.
                            FirebaseMessage message = ds.getValue(FirebaseMessage.class);
                            if (message != null) {
                                if (ServiceActions.allowApplicationAction.equals(message.getAction())) {
                                    message = ds.getValue(AppUnblockRequest.class);
                                } else if (ServiceActions.extendTimeAction.equals(message.getAction())) {
                                    message = ds.getValue(ExtendTimeRequest.class);
                                } else if ("auto".equals(message.getAction())) {
                                    message = ds.getValue(AutoTextMessage.class);
                                }
                                if (message != null) {
                                    // Messages for which isVisibleMessage returns true are left
                                    // out of the list. Kept ones get their snapshot key.
                                    if (!isVisibleMessage(message)) {
                                        message.setKey(ds.getKey());
                                        messages.add(message);
                                    }
                                }
                            }
                        }

                        refreshAdapter();
                    } catch (Exception ex) {
                        logger.logInfo(ex.toString());
                    }
                }
            }

            @Override
            public void onError(DatabaseError error) {
                setLoading(false);
                listenerReady = false;
                updateSendButton();
                logger.logDebug("[MessengerChatFragment] [Value listener] onCancelled with error: " + error.getMessage());
            }
        };
        messagesRef.addValueEventListener(messagesListener);
    }

    /**
     * True only when status is active, this device sent the message, and either its action is an
     * app request or its text is one of the two request strings. For example, an own
     * allow-application message with status active returns true and is skipped in onData.
     */
    private boolean isVisibleMessage(FirebaseMessage message) {
        return applicationSettings.isStatusActive() && isOwnMessage(message) && (isAppRequestAction(message.getAction()) || isRequestText(message.getText()));
    }

    /**
     * Ignored when there is no view, so callbacks after onDestroyView are harmless.
     */
    final void showSnackbar(int message) {
        final View view = getView();
        if (view != null) {
            Snackbar.make(view, message, Snackbar.LENGTH_LONG).show();
        }
    }

    /**
     * Returns early before the views exist or after they are cleared. Sending is enabled only when
     * data has arrived and the input is non-empty. A disabled button is dimmed to 0.45 alpha.
     */
    private void updateSendButton() {
        if (sendButton == null || inputField == null) {
            return;
        }

        final boolean enabled = listenerReady && !TextUtils.isEmpty(inputField.getText());
        sendButton.setEnabled(enabled);
        sendButton.setAlpha(enabled ? 1f : 0.45f);
    }

    /**
     * Subscribes once. Each selection emission calls resendPending. On error it releases the
     * pending claim, clears the request, reports the error and allows a fresh subscription later.
     */
    private void observeAppsViewModel() {
        if (loadStarted || appsViewModel == null) {
            return;
        }
        loadStarted = true;
        disposables.add(appsViewModel.selectionStream
                .compose(RxSchedulers.flowableSchedulers())
                .subscribe(app -> resendPending(),
                        throwable -> {
                            loadStarted = false;
                            firebaseService.releaseClaim(pendingRequest);
                            clearPendingRequest();
                            handleError(throwable);
                        }));
    }

    private void clearPendingRequest() {
        pendingRequest = null;
        pendingState = null;
    }

    /**
     * Matches by object identity, so only the exact stored request is cleared. A null message is
     * ignored.
     */
    final void releaseRequest(FirebaseMessage message) {
        if (message == null) {
            return;
        }
        if (message == currentRequest) {
            currentRequest = null;
        }
        if (message == pendingRequest) {
            clearPendingRequest();
        }
    }

    /**
     * The pending pair is copied and cleared before sending, so a second emission cannot send the
     * same reply twice. With nothing pending, the emission is ignored.
     */
    private void resendPending() {
        setLoading(false);

        AppUnblockRequest request = pendingRequest;
        StateAwareApplicationModel.AppState state = pendingState;
        clearPendingRequest();
        if (request == null) {
            return;
        }
        String textKey = buildUnblockMessage(request, state);
        sendMessageToParents(request, textKey);
    }

    /**
     * Captures the device, the family generation and this device's token when called. It loads the
     * parent devices asynchronously and posts the result to the main thread. The result is dropped
     * if the generation changed meanwhile; otherwise it dispatches with a SyncCallback that clears
     * the request and spinner.
     */
    private void sendMessageToParents(final FirebaseMessage message, final String text) {
        if (message == null) {
            return;
        }
        final DeviceModel targetDevice = device;
        final long generation = familyDevicesUpdater.getGeneration();
        final String deviceToken = applicationSettings.getDeviceState().getDeviceToken();
        parentDevicesLoader.load(fetchedDevices ->
                handler.post(() -> {
                    if (!familyDevicesUpdater.isGenerationCurrent(deviceToken, generation)) {
                        return;
                    }
                    firebaseService.dispatch(targetDevice, message, text, fetchedDevices, new SyncCallback(this, message));
                }));
    }

    /**
     * Does nothing until a view model can exist. It marks the request as pending, loads the apps
     * and opens the picker on success. doFinally hides the spinner after both success and error,
     * and an error drops the pending request.
     */
    public void requestUnblock(AppUnblockRequest request) {
        AppsManagementViewModel viewModel = getAppsViewModel();
        if (viewModel == null) {
            return;
        }
        pendingRequest = request;
        pendingState = null;
        setLoading(true);
        disposables.add(viewModel.loadApps()
                .compose(RxSchedulers.singleSchedulers())
                .doFinally(() -> setLoading(false))
                .subscribe(apps -> openAppStatePicker(request), throwable -> {
                    clearPendingRequest();
                    handleError(throwable);
                }));
    }

    /**
     * Needs currentRequest, which showExtendTimeDialog sets. The request is copied to a local so
     * later field changes do not affect this chain. The reply shows whole minutes by integer
     * division: 1800 seconds gives 30, and 90 gives 1.
     */
    public void extendTime(final int timeInSeconds) {
        if (currentRequest == null) return;
        final FirebaseMessage request = currentRequest;
        claimCommand(request, () -> disposables.add(rx.extendTime(device, timeInSeconds).compose(RxSchedulers.completableSchedulers())
                .subscribe(() -> sendMessageToParents(request, getString(R.string.kids_area_more_time_granted, timeInSeconds / 60)),
                        throwable -> onRequestFailed(request, throwable))));
    }

    /**
     * Stores the request for extendTime. It needs a device, because the dialog is given
     * !device.isAndroid().
     */
    public void showExtendTimeDialog(ExtendTimeRequest request) {
        currentRequest = request;
        TimeoutDialogFragment fragment = TimeoutDialogFragment.newInstance(!device.isAndroid());
        fragment.show(getFragmentManager(), fragment.getTag());
    }

    /**
     * Empty text is ignored. The field is cleared after the send call, which also disables the
     * button through the watcher.
     */
    public void sendText() {
        String text = inputField.getText().toString();
        if (!TextUtils.isEmpty(text)) {
            firebaseService.sendText(device, text);
            inputField.setText("");
        }
    }

    /**
     * Fetches the device's policies and keeps only those whose type equals 10. It removes the
     * first occurrence of the requested package from each one's content, then applies the rest as
     * a BlackListPolicy. With no matching policy, it completes without applying anything.
     */
    public Completable loadPolicyContent(final AppUnblockRequest request) {
        return rx.getPolicies(device.getDeviceToken())
                .flattenAsObservable(policies -> (List) policies)
                .filter(model -> ((PolicyModel) model).getType() == 10).map(policies -> {
                    List<String> content = ((PolicyModel) policies).getContent();
                    content.remove(request.getPackageName());
                    return content;
                }).flatMapCompletable(list -> rx.applyPolicy(new BlackListPolicy((List<String>) list), device.getDeviceToken()))
                .compose(RxSchedulers.completableSchedulers());
    }

    /**
     * Stores the request, then shows a confirmation dialog. The lambda passed to the dialog claims
     * the command, updates the policy, then notifies the parents. A failure releases the claim.
     */
    public void confirmUnblock(final AppUnblockRequest request, int minutes) {
        currentRequest = request;
        DialogUtils.showDialogAndShow(
                requireActivity(),
                0,
                getString(R.string.blocking_kid_unblock_dialog_title, request.getDisplayName()),
                getString(R.string.blocking_kid_unblock_dialog_desc),
                android.R.string.cancel,
                android.R.string.ok,
                null,
                () -> claimCommand(request, () -> disposables.add(loadPolicyContent(request)
                        .subscribe(() -> sendMessageToParents(request, getString(R.string.kids_area_app_unblocked, request.getDisplayName())),
                                throwable -> onRequestFailed(request, throwable)))),
                null,
                true);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The list is rebuilt here each time the activity is created. Adapters made afterwards
        // share this new list.
        messages = new ArrayList();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancel or missing data drops the pending request. Missing extras or a missing view
        // model do the same.
        if (requestCode == 301) {
            if (resultCode != Activity.RESULT_OK || data == null) {
                clearPendingRequest();
                return;
            }
            AppsManagementViewModel viewModel = getAppsViewModel();
            if (viewModel == null) {
                clearPendingRequest();
                return;
            }
            StateAwareApplicationModel.AppState newState = (StateAwareApplicationModel.AppState) data.getSerializableExtra("com.jalvivex.mobivement.EXTRA_APP_STATE");
            String packageName = data.getStringExtra("com.jalvivex.mobivement.EXTRA_PACKAGE_NAME");
            if (newState == null || packageName == null) {
                clearPendingRequest();
                return;
            }
            AppUnblockRequest request = pendingRequest;
            // With no pending request there is nothing to clear or claim.
            if (request == null) {
                return;
            }
            // The chosen state is stored before claiming, so resendPending can build the matching
            // text. setAppState runs only after the claim succeeds, and its selectionStream
            // emission then triggers the reply.
            pendingState = newState;
            claimCommand(request, () -> {
                setLoading(true);
                viewModel.setAppState(packageName, newState);
            });
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the injected fields. It must run before any of them is used.
        MobivementApplication.getInstance().getComponent().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_kid_messenger, container, false);

        inputField = view.findViewById(R.id.message_input_text);
        progressBar = view.findViewById(R.id.messenger_inner_progressbar);

        sendButton = view.findViewById(R.id.send_message_button);
        sendButton.setOnClickListener(v -> sendText());
        inputField.addTextChangedListener(textWatcher);
        // The input starts empty, so the button starts disabled.
        updateSendButton();

        return view;
    }

    /**
     * Disposes every Rx subscription and detaches the Firebase listener, so no callback reaches
     * the fragment after it is destroyed.
     */
    @Override
    public void onDestroy() {
        if (!disposables.isDisposed()) {
            disposables.dispose();
        }
        if (messagesRef != null && messagesListener != null) {
            messagesRef.removeEventListener(messagesListener);
        }
        super.onDestroy();
    }

    /**
     * Cancels a pending scroll and drops the view references, which makes setLoading and
     * updateSendButton no-ops until the view is recreated.
     */
    @Override
    public void onDestroyView() {
        handler.removeCallbacks(scrollToBottom);
        if (inputField != null) {
            inputField.removeTextChangedListener(textWatcher);
        }
        inputField = null;
        sendButton = null;
        progressBar = null;
        super.onDestroyView();
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final AbsListView listView = getListView();
        // Stacking from the bottom with always-scroll transcript mode keeps the newest message in
        // view as rows are added.
        listView.setStackFromBottom(true);
        listView.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
        // Any earlier post is removed first, so only one delayed scroll is queued.
        handler.removeCallbacks(scrollToBottom);
        handler.postDelayed(scrollToBottom, 500);
    }
}
