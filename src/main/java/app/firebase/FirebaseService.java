/*
 * Sends chat messages and command requests through the Firebase Realtime Database, coordinates
 * which device handles each command, and stores device images in Firebase Storage. Chat paths sit
 * under an app-mode folder and an MD5 of the group name. Personal chats are keyed by an MD5 of the
 * two device tokens joined in sorted order. Each command has a status record stored beside the
 * family chat messages: sendMessage creates it as pending, claimCommand moves it to processing,
 * releaseClaim returns it to pending, and dispatch marks it resolved and rewrites the matching
 * chat messages with an auto reply. Database and storage calls need a signed-in user, which signIn
 * gets with a custom token from the backend. storageReference is set on sign-in or lazily, and
 * signOut clears it.
 */
package app.firebase;

import app.command.ComponentRegistry;
import app.command.EventSink;
import app.command.ResultCallback;
import app.core.ServiceActions;
import app.core2.AppLogger;
import app.device.policy.InstalledAppManager;
import app.settings.DeviceMode;
import app.settings.SettingsStorage;
import app.util.StringUtils;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.MutableData;
import com.google.firebase.database.Transaction;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageMetadata;
import com.google.firebase.storage.StorageReference;
import com.jalvivex.core.model.DeviceModel;
import com.jalvivex.core.model.DeviceTokenModel;
import com.jalvivex.mobivement.firebase.messages.AppUnblockRequest;
import com.jalvivex.mobivement.firebase.messages.AutoTextMessage;
import com.jalvivex.mobivement.firebase.messages.ExtendTimeRequest;
import com.jalvivex.mobivement.firebase.messages.FirebaseMessage;
import com.jalvivex.mobivement.firebase.messages.TextMessage;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class FirebaseService {

    /**
     * Outcome of claimCommand. onClaimed means this device may run the command, or the command has
     * no id. onRejected means the record is resolved or held by a fresh claim. onError carries the
     * database error, or null when no status reference could be built.
     */
    public interface ClaimCallback {
        void onClaimed();
        void onRejected();
        void onError(DatabaseError error);
    }

    private static final String MESSAGES_KEY = "messages";
    private static final String CHATS_KEY = "chats";
    /**
     * Status records are stored as children of the family messages node, so this prefix is what
     * sets their keys apart from message keys.
     */
    private static final String COMMAND_STATUS_KEY_PREFIX = "_commandStatus_";
    /**
     * Ten minutes in seconds; it is compared with updatedAt values, which are written as epoch
     * seconds.
     */
    private static final long CLAIM_TIMEOUT_SECONDS = 10 * 60;
    final SettingsStorage appState;
    final AppLogger logger;
    private final ComponentRegistry backend;
    /**
     * Used only to look up the app label when building an app-unblock request.
     */
    private final InstalledAppManager encoder;
    /**
     * Null until initStorage runs, either on sign-in or lazily before a storage call, and null
     * again after signOut.
     */
    private StorageReference storageReference;
    /**
     * Lets postToMainThread hand callbacks to the main looper from Firebase's callback threads.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public FirebaseService(
            SettingsStorage appState,
            ComponentRegistry backend,
            AppLogger logger,
            InstalledAppManager encoder) {
        this.appState = appState;
        this.backend = backend;
        this.logger = logger;
        this.encoder = encoder;
    }

    /**
     * Reads the snapshot as a base message first, only to inspect its action, then reads it again
     * as the matching subclass so request-specific fields such as the package name are filled.
     * Returns null when the snapshot holds no value.
     */
    final FirebaseMessage readMessage(DataSnapshot snapshot) {
        FirebaseMessage message = snapshot.getValue(FirebaseMessage.class);
        if (message == null) {
            return null;
        }

        if (ServiceActions.allowApplicationAction.equals(message.getAction()))
            return snapshot.getValue(AppUnblockRequest.class);

        if (ServiceActions.extendTimeAction.equals(message.getAction()))
            return snapshot.getValue(ExtendTimeRequest.class);

        return message;
    }

    /**
     * An explicit command id wins. A message without an action gets no id, so callers skip status
     * tracking for it.
     */
    private String resolveCommandId(FirebaseMessage message) {
        if (!StringUtils.isEmpty(message.getCommandId()))
            return message.getCommandId();

        if (StringUtils.isEmpty(message.getAction()))
            return null;

        // Messages without a command id get one derived from their content
        String packageName = message instanceof AppUnblockRequest
                ? ((AppUnblockRequest) message).getPackageName()
                : "";
        // Example: sender s1, action a, text hi, no package and date 5 hash the string
        // "s1|a|hi||5". Each device reading the same message derives the same id and so shares one
        // status record.
        String legacySource = orEmpty(message.getSenderId()) + "|"
                + orEmpty(message.getAction()) + "|"
                + orEmpty(message.getText()) + "|"
                + orEmpty(packageName) + "|"
                + message.getDate();
        return "legacy-" + StringUtils.md5(legacySource);
    }

    /**
     * Always resolves under the family chat with the lowercased group name, whichever chat carried
     * the message. Returns null when not signed in.
     */
    private DatabaseReference commandStatusRef(String commandId) {
        DatabaseReference root = getFamilyChatReference(true);
        if (root == null)
            return null;
        return root.child(COMMAND_STATUS_KEY_PREFIX + commandId);
    }

    /**
     * Tries the exact name first. On failure it retries once with the lowercase name, and that
     * retry passes null, so a second failure ends in onFailure.
     */
    private void fetchDownloadUrl(String name, String lowercaseName, final AvatarLoadCallback callback) {
        storageReference.child(name).getDownloadUrl()
                .addOnSuccessListener(uri -> {
                    if (uri != null) {
                        callback.onSuccess(uri.toString());
                    } else {
                        logger.logDebug("FirebaseService Download url not obtained: uri is null");
                        callback.onFailure();
                    }
                })
                .addOnFailureListener(exception -> {
                    if (lowercaseName != null) {
                        fetchDownloadUrl(lowercaseName, null, callback);
                        return;
                    }

                    logger.logDebug("FirebaseService Download url not obtained: " + exception.getMessage());
                    callback.onFailure();
                });
    }

    // A "processing" claim counts as held unless its updatedAt is older than the timeout
    private boolean isClaimStale(MutableData currentData, String status) {
        if (!"processing".equals(status)) {
            return false;
        }

        Object updatedAt = currentData.child("updatedAt").getValue();
        // Example: an updatedAt 300 seconds old gives 300 <= 600, so this returns true and
        // claimCommand aborts; one 900 seconds old returns false and the claim can be taken over.
        // A missing or non-numeric updatedAt counts as held.
        if (updatedAt instanceof Number)
            return (System.currentTimeMillis() / 1000) - ((Number) updatedAt).longValue() <= CLAIM_TIMEOUT_SECONDS;
        return true;
    }

    /**
     * Lets code reading the family messages node skip the status records stored there.
     */
    public static boolean isCommandStatusKey(String key) {
        return key != null && key.startsWith(COMMAND_STATUS_KEY_PREFIX);
    }

    /**
     * Wraps a callback so both methods run on the main thread. On the main looper they run at
     * once; from any other thread they are posted to mainHandler and run later.
     */
    private AvatarLoadCallback postToMainThread(final AvatarLoadCallback callback) {
        return new AvatarLoadCallback() {
            private void runOnMainThread(Runnable action) {
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    action.run();
                    return;
                }
                mainHandler.post(action);
            }

            @Override
            public void onFailure() {
                runOnMainThread(callback::onFailure);
            }

            @Override
            public void onSuccess(final String uri) {
                runOnMainThread(() -> callback.onSuccess(uri));
            }
        };
    }

    /**
     * Finds every message in one chat carrying this command id. It strips their actions and
     * appends one auto reply in a single batch. Each path below calls completeIfLast exactly once,
     * so the shared counter reaches zero only when every chat has finished.
     */
    private void queryByCommandId(final DatabaseReference chatRef, final FirebaseMessage message,
            final String autoReplyText, final AtomicBoolean anyUpdated,
            final AtomicInteger remaining, final AvatarLoadCallback callback) {
        chatRef.orderByChild("commandId").equalTo(message.getCommandId())
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onCancelled(DatabaseError error) {
                        // A cancelled query sets the shared flag, so completeIfLast reports
                        // failure once every target is done.
                        anyUpdated.set(true);
                        completeIfLast(anyUpdated, remaining, callback);
                    }

                    @Override
                    public void onDataChange(final DataSnapshot snapshot) {
                        Map<String, Object> updates = new HashMap<>();
                        for (DataSnapshot child : snapshot.getChildren()) {
                            FirebaseMessage messageToUpdate = readMessage(child);
                            if (messageToUpdate == null) {
                                continue;
                            }

                            // Clearing the action turns each request copy into a plain message,
                            // which is written back under its own key.
                            messageToUpdate.removeAction();
                            updates.put(child.getKey(), messageToUpdate.toMap());
                        }

                        // No matching copy in this chat: nothing is written and no reply is added,
                        // but the chat still counts as finished.
                        if (updates.isEmpty()) {
                            completeIfLast(anyUpdated, remaining, callback);
                            return;
                        }

                        // One auto reply per chat, in the same batch as the cleared requests, so
                        // they are written together.
                        updates.put(chatRef.push().getKey(), new AutoTextMessage(appState, autoReplyText).toMap());

                        chatRef.updateChildren(updates)
                                .addOnSuccessListener(aVoid -> completeIfLast(anyUpdated, remaining, callback))
                                .addOnFailureListener(e -> {
                                    anyUpdated.set(true);
                                    completeIfLast(anyUpdated, remaining, callback);
                                });
                    }
                });
    }

    /**
     * Does nothing when resolveCommandId yields no id. Timestamps are epoch seconds.
     */
    private void markResolved(final FirebaseMessage message, final String resultText) {
        String commandId = resolveCommandId(message);
        if (StringUtils.isEmpty(commandId)) {
            return;
        }

        Map<String, Object> statusUpdate = new HashMap<>();
        statusUpdate.put("status", "resolved");
        statusUpdate.put("action", message.getAction());
        statusUpdate.put("messageKey", message.getKey());
        statusUpdate.put("resolvedByDeviceToken", appState.getDeviceState().getDeviceToken());
        statusUpdate.put("resolvedByDisplayName", appState.getDeviceName2());
        statusUpdate.put("resolvedAt", (long) (System.currentTimeMillis() / 1000));
        statusUpdate.put("updatedAt", (long) (System.currentTimeMillis() / 1000));
        statusUpdate.put("resultText", resultText);

        DatabaseReference statusRef = commandStatusRef(commandId);
        if (statusRef != null) {
            // updateChildren merges these fields into the record and keeps others already there,
            // such as senderId and createdAt. The write is not awaited.
            statusRef.updateChildren(statusUpdate);
        }
    }

    /**
     * A null target sends to the family chat, otherwise to the personal chat with that device.
     * When not signed in, the method only logs and returns.
     */
    private void sendMessage(DeviceModel target, FirebaseMessage message) {
        String senderToken = appState.getDeviceState().getDeviceToken();
        DatabaseReference reference = getDeviceReference(target, true);

        if (reference == null) {
            logger.logInfo("[FirebaseService] Database reference is null, likely not signed in.");
            return;
        }

        Map<String, Object> toSave = new HashMap<>();
        toSave.put(reference.push().getKey(), message.toMap());
        reference.updateChildren(toSave);
        // Issued right after the message write without waiting for it, so the status record is
        // created even if that write fails.
        initCommandStatus(message);

        String pushMessage = message.getSenderDisplayName() + ": " + message.getText();
        Map<String, String> data = new HashMap<String, String>(1) {
            {
                put("dt", senderToken);
            }
        };
        EventSink eventSink = backend.getEventSink();
        if (target != null) {
            // With a target, the sink gets the target's token as well; family messages go through
            // logMessage instead.
            eventSink.logEvent(senderToken, target.getDeviceToken(), 230, pushMessage, data);
        } else {
            eventSink.logMessage(senderToken, 230, pushMessage, data);
        }
    }

    private String orEmpty(String value) {
        return value == null ? "" : value;
    }

    /**
     * Keys by the reference's full path string, so two targets that resolve to the same chat
     * collapse into one. The LinkedHashMap in collectTargets keeps the first insertion order.
     */
    private void putReference(Map<String, DatabaseReference> target, DatabaseReference reference) {
        if (reference != null)
            target.put(reference.toString(), reference);
    }

    /**
     * Top-level folder for both the database paths and the storage path, chosen by device mode.
     */
    private String appFolderName() {
        if (appState.getDeviceMode() == DeviceMode.BOOMERANG)
            return "Boomerang";

        if (appState.getDeviceMode() == DeviceMode.PARENTAL_BOARD)
            return "ParentalBoardApp";

        return "";
    }

    /**
     * Used for messages without a command id. It updates only the one message, found by its key,
     * and adds a reply in the same chat. A missing reference or key fails at once.
     */
    private void sendAutoReply(DeviceModel target, FirebaseMessage message, String autoReplyText, final AvatarLoadCallback callback) {
        DatabaseReference reference = getDeviceReference(target, true);
        if (reference == null || message.getKey() == null) {
            callback.onFailure();
            return;
        }

        message.removeAction();
        Map<String, Object> batch = new HashMap<>();
        batch.put(message.getKey(), message.toMap());
        batch.put(reference.push().getKey(), new AutoTextMessage(appState, autoReplyText).toMap());
        reference.updateChildren(batch)
                .addOnSuccessListener(aVoid -> callback.onSuccess(""))
                .addOnFailureListener(e -> callback.onFailure());
    }

    /**
     * Storage path is the app folder followed by "devices". Calling it again simply rebuilds the
     * reference for the current mode.
     */
    final void initStorage() {
        storageReference = FirebaseStorage.getInstance().getReference()
                .child(appFolderName()).child("devices");
    }

    /**
     * Runs as a transaction so that only the first writer creates the record.
     */
    private void initCommandStatus(FirebaseMessage message) {
        if (StringUtils.isEmpty(message.getCommandId())) {
            return;
        }

        DatabaseReference statusRef = commandStatusRef(message.getCommandId());
        if (statusRef == null) {
            return;
        }

        statusRef.runTransaction(new Transaction.Handler() {
            @Override
            public void onComplete(DatabaseError error, boolean committed, DataSnapshot snapshot) {
                if (error != null) {
                    logger.logDebug("FirebaseService Failed to initialize command status: " + error.getMessage());
                }
            }

            @Override
            public Transaction.Result doTransaction(MutableData currentData) {
                String existingStatus = currentData.child("status").getValue(String.class);
                // An existing status, whether pending, processing or resolved, is left untouched,
                // so sending again never resets a claimed or resolved command.
                if (existingStatus != null) {
                    return Transaction.success(currentData);
                }

                Map<String, Object> payload = new HashMap<>();
                payload.put("status", "pending");
                payload.put("action", message.getAction());
                payload.put("senderId", message.getSenderId());
                payload.put("createdAt", message.getDate());
                payload.put("updatedAt", message.getDate());
                currentData.setValue(payload);
                return Transaction.success(currentData);
            }
        });
    }

    /**
     * Example: three target chats start remaining at 3. The first two completions return early,
     * and only the third, reaching 0, reports: onSuccess("") if no chat set the flag, otherwise
     * onFailure.
     */
    final void completeIfLast(AtomicBoolean anyUpdated, AtomicInteger remaining, AvatarLoadCallback callback) {
        if (remaining.decrementAndGet() > 0) {
            return;
        }

        if (!anyUpdated.get()) {
            callback.onSuccess("");
            return;
        }

        callback.onFailure();
    }

    /**
     * Collects the selected device's chat, or the family chat when selectedDevice is null. It then
     * adds the personal chat between the sender and every other known device with a token.
     * Example: devices A, B and C with sender A add the chats B–A and C–A.
     */
    private Map<String, DatabaseReference> collectTargets(
            DeviceModel selectedDevice,
            FirebaseMessage message,
            List<DeviceModel> devices) {

        Map<String, DatabaseReference> targets = new LinkedHashMap<>();
        putReference(targets, getDeviceReference(selectedDevice, true));

        String senderId = message.getSenderId();
        // Without a sender id, no personal chats can be built, so only the selected chat is
        // returned.
        if (StringUtils.isEmpty(senderId)) {
            return targets;
        }

        for (DeviceModel device : devices) {
            if (device == null || StringUtils.isEmpty(device.getDeviceToken())) {
                continue;
            }
            if (senderId.equals(device.getDeviceToken())) {
                continue;
            }
            putReference(targets, getPersonalChatReference(device.getDeviceToken(), senderId, true));
        }

        return targets;
    }

    /**
     * Personal chats are always between this device's token and the given device's token.
     */
    public DatabaseReference getDeviceReference(DeviceModel deviceModel, boolean currentGroupToLowerCase) {
        return deviceModel != null
                ? getPersonalChatReference(appState.getDeviceState().getDeviceToken(), deviceModel.getDeviceToken(), currentGroupToLowerCase)
                : getFamilyChatReference(currentGroupToLowerCase);
    }

    /**
     * Example: name "Kid" tries "Kid.png" and then "kid.png". Name "kid" has no fallback because
     * both forms match.
     */
    public void getImageDownloadUrl(final String name, final AvatarLoadCallback callback) {
        if (!isSignedIn()) {
            logger.logDebug("FirebaseService getDeviceImageDownloadUrl: not signed in ");
            callback.onFailure();
            return;
        }

        if (storageReference == null) {
            initStorage();
        }

        if (storageReference == null) {
            logger.logInfo("FirebaseService uploadDeviceImage: Storage reference is still null after configuration");
            callback.onFailure();
            return;
        }

        String png = name + ".png";
        String pngLower = name.toLowerCase(Locale.US) + ".png";
        String fallback = png.equals(pngLower) ? null : pngLower;
        try {
            fetchDownloadUrl(png, fallback, callback);
        } catch (RejectedExecutionException ex) {
            logger.logError("FirebaseService Firebase cannot handle our request now", ex);
            callback.onFailure();
        }
    }

    /**
     * Path is app folder / chats / MD5 of the group name, optionally lowercased / messages.
     * Returns null when not signed in.
     */
    public DatabaseReference getFamilyChatReference(boolean currentGroupToLowerCase) {
        if (!Boolean.TRUE.equals(isSignedIn())) {
            logger.logDebug("FirebaseService getFamilyChatDatabaseReference called but not signed in");
            return null;
        }

        String researchKey = appFolderName();
        String groupName = appState.getGroupName();
        String md5ImageAddress = StringUtils.md5(currentGroupToLowerCase ? groupName.toLowerCase() : groupName);

        return FirebaseDatabase.getInstance().getReference()
                .child(researchKey)
                .child(CHATS_KEY)
                .child(md5ImageAddress)
                .child(MESSAGES_KEY);
    }

    /**
     * Returns null when either token is null or no user is signed in.
     */
    public DatabaseReference getPersonalChatReference(String senderToken, String destinationDeviceToken, boolean currentGroupToLowerCase) {
        if(senderToken == null || destinationDeviceToken == null || !Boolean.TRUE.equals(isSignedIn())) {
            logger.logDebug("FirebaseService getPersonalChatDatabaseReference called but not signed in or some of the tokens are null");
            return null;
        }

        String researchKey = appFolderName();
        String groupName = appState.getGroupName();

        DatabaseReference root = FirebaseDatabase.getInstance().getReference()
                .child(researchKey)
                .child(CHATS_KEY);

        String md5ImageAddress = StringUtils.md5(currentGroupToLowerCase ? groupName.toLowerCase() : groupName);

        DatabaseReference group = root.child(md5ImageAddress);

        // Tokens are ordered so both sides build the same path. For example, sender b1 with
        // destination a2 and sender a2 with destination b1 both hash "a2b1".
        String combinedTokens = destinationDeviceToken.compareTo(senderToken) >= 0 ?
                senderToken + destinationDeviceToken : destinationDeviceToken + senderToken;

        String md5CombinedTokens = StringUtils.md5(combinedTokens);

        DatabaseReference chat = group.child(md5CombinedTokens);
        DatabaseReference messages = chat.child(MESSAGES_KEY);
        return messages;
    }

    public Boolean isSignedIn() {
        return FirebaseAuth.getInstance().getCurrentUser() != null;
    }

    /**
     * Gives a claim back only if this device holds it. Unlike claimCommand, a missing command id
     * here simply returns.
     */
    public void releaseClaim(final FirebaseMessage message) {
        if (message == null) {
            return;
        }

        String commandId = resolveCommandId(message);
        if (StringUtils.isEmpty(commandId)) {
            return;
        }

        DatabaseReference statusRef = commandStatusRef(commandId);
        if (statusRef == null) {
            return;
        }

        statusRef.runTransaction(new Transaction.Handler() {
            @Override
            public void onComplete(DatabaseError error, boolean committed, DataSnapshot snapshot) {
                if (error != null) {
                    logger.logDebug("FirebaseService Failed to release command claim: " + error.getMessage());
                }
            }

            @Override
            public Transaction.Result doTransaction(MutableData currentData) {
                String status = currentData.child("status").getValue(String.class);
                String claimOwner = currentData.child("processingByDeviceToken").getValue(String.class);
                String currentToken = appState.getDeviceState().getDeviceToken();

                // A claim that is not processing, or that belongs to another device, is committed
                // unchanged.
                if (!"processing".equals(status) || !TextUtils.equals(claimOwner, currentToken)) {
                    return Transaction.success(currentData);
                }

                Map<String, Object> payload = new HashMap<>();
                payload.put("status", "pending");
                payload.put("action", message.getAction());
                payload.put("messageKey", message.getKey());
                payload.put("updatedAt", (long) (System.currentTimeMillis() / 1000));
                // setValue replaces the whole record, so processingBy fields and the senderId and
                // createdAt from initCommandStatus are dropped.
                currentData.setValue(payload);
                return Transaction.success(currentData);
            }
        });
    }

    public void sendText(DeviceModel to, String text) {
        FirebaseMessage message = new TextMessage(appState, text);
        sendMessage(to, message);
    }

    /**
     * The command id is set before sendMessage so that initCommandStatus creates the pending
     * record under it.
     */
    public void sendExtendTime(DeviceModel to, String text, String commandId) {
        FirebaseMessage message = new ExtendTimeRequest(appState, text);
        message.setCommandId(commandId);
        sendMessage(to, message);
    }

    public void sendAppUnblock(DeviceModel to, String text, String packageName, String commandId) {
        // The app label is resolved on this device and sent with the package name.
        FirebaseMessage message = new AppUnblockRequest(appState, text, encoder.getAppLabel(packageName), packageName);
        message.setCommandId(commandId);
        sendMessage(to, message);
    }

    /**
     * Every callback outcome is delivered on the main thread through postToMainThread.
     */
    public void signIn(final AvatarLoadCallback returnCallback) {
        final AvatarLoadCallback callback = postToMainThread(returnCallback);
        if(isSignedIn()) {
            // Already signed in: reports success with null, whereas the token path below reports
            // the empty string.
            callback.onSuccess(null);
        } else {
            logger.logDebug("FirebaseService Signing in to Firebase");
            // Asks the backend for a custom Firebase token for this device's token, then signs in
            // with it in authenticate.
            backend.getPollSink().requestFirebaseToken(new DeviceTokenModel(appState.getDeviceState().getDeviceToken()), new ResultCallback(){

                @Override
                public void onFailure(Object v) {
                    onSignInError((String)v);
                }

                public void onSignInError(String error) {
                    logger.logDebug("FirebaseService Signing in finished with error: " + error);
                    callback.onFailure();
                }

                @Override
                public void onSuccess(Object v) {
                    authenticate((String) v);
                }

                @Override
                public void onError(Throwable throwable) {
                    logger.logDebug("FirebaseService Signing in failed: " + throwable.getMessage());
                    callback.onFailure();
                }

                public void authenticate(String v) {
                    logger.logDebug("FirebaseService Successfully signed in to Firebase. Authenticating");
                    try {
                        FirebaseAuth.getInstance()
                                .signInWithCustomToken(v).addOnCompleteListener(
                                task -> {
                                    if (task.isSuccessful()) {
                                        // Storage is set up only after authentication succeeds,
                                        // because storage calls need a signed-in user.
                                        initStorage();
                                        appState.setForceFirebaseSignIn(false);
                                        callback.onSuccess("");
                                        logger.logDebug("FirebaseService Successfully authenticated");
                                    } else {
                                        logger.logDebug("FirebaseService Failed to authenticate");
                                        callback.onFailure();
                                    }
                                }
                        ).addOnFailureListener(
                                error -> logger.logError("FirebaseService Failed to authenticate: " +
                                        error.getMessage(), error.getCause())
                        );
                    } catch (Exception ex) {
                        logger.logError("FirebaseService Internal Firebase exception: " + ex.getMessage(), ex);
                        callback.onFailure();
                    }
                }
            });
        }
    }

    /**
     * Uploads the bitmap as name.png under the storage folder and reports its download URL. Not
     * being signed in, a failed upload, missing metadata or a failed URL lookup all end in
     * onFailure.
     */
    public void uploadDeviceImage(String name, Bitmap bitmap, final AvatarLoadCallback callback) {
        if (!Boolean.TRUE.equals(isSignedIn())) {
            logger.logDebug("FirebaseService uploadDeviceImage: not signed in");
            callback.onFailure();
            return;
        }

        if (storageReference == null) {
            logger.logDebug("FirebaseService uploadDeviceImage: mStorageReference is null, configuring...");
            initStorage();
        }

        if (storageReference == null) {
            logger.logInfo("FirebaseService uploadDeviceImage: Storage reference is still null after configuration");
            callback.onFailure();
            return;
        }

        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // PNG is lossless, so Android ignores the quality value of 100 here.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        byte[] data = stream.toByteArray();
        storageReference.child(name + ".png")
                .putBytes(data)
                .addOnFailureListener(
                        exception -> {
                            logger.logDebug("FirebaseService Upload finished with error: " + exception.getMessage());
                            callback.onFailure();
                        }
                ).addOnSuccessListener(
                taskSnapshot -> {
                    StorageMetadata metadata = taskSnapshot.getMetadata();
                    if(metadata == null) {
                        callback.onFailure();
                        return;
                    }

                    StorageReference reference = metadata.getReference();
                    if(reference == null) {
                        callback.onFailure();
                        return;
                    }

                    reference
                            .getDownloadUrl()
                            .addOnFailureListener($ -> callback.onFailure())
                            .addOnSuccessListener(uri -> callback.onSuccess(uri.toString()));
                }
        );
    }

    /**
     * Claims a command through a transaction, so two devices cannot both move the record to
     * processing.
     */
    public void claimCommand(final FirebaseMessage message, final ClaimCallback callback) {
        String commandId = resolveCommandId(message);
        if (StringUtils.isEmpty(commandId)) {
            // A message with no derivable id has nothing to coordinate on, so it is treated as
            // claimed.
            callback.onClaimed();
            return;
        }

        DatabaseReference statusRef = commandStatusRef(commandId);
        if (statusRef == null) {
            callback.onError(null);
            return;
        }

        statusRef.runTransaction(new Transaction.Handler() {
            @Override
            public Transaction.Result doTransaction(MutableData currentData) {
                String status = currentData.child("status").getValue(String.class);
                // Aborting leaves the record unchanged; onComplete then sees committed false and
                // reports onRejected. A fresh processing claim is refused even when this device
                // holds it.
                if ("resolved".equals(status) || isClaimStale(currentData, status)) {
                    return Transaction.abort();
                }

                Map<String, Object> payload = new HashMap<>();
                payload.put("status", "processing");
                payload.put("action", message.getAction());
                payload.put("messageKey", message.getKey());
                payload.put("processingByDeviceToken", appState.getDeviceState().getDeviceToken());
                payload.put("processingByDisplayName", appState.getDeviceName2());
                payload.put("updatedAt", (long) (System.currentTimeMillis() / 1000));
                // Absent or pending records, and stale processing ones, are replaced whole with
                // this device's claim.
                currentData.setValue(payload);
                return Transaction.success(currentData);
            }

            @Override
            public void onComplete(DatabaseError error, boolean committed, DataSnapshot snapshot) {
                if (error != null) {
                    callback.onError(error);
                    return;
                }
                if (committed) {
                    callback.onClaimed();
                    return;
                }

                callback.onRejected();
            }
        });
    }

    public void signOut() {
        logger.logDebug("FirebaseService Clearing Firebase user and references");
        try {
            FirebaseAuth.getInstance().signOut();
        } catch (Exception e) {
            logger.logInfo("FirebaseService Error signing out: " + e.getMessage(), e);
        }
        // Cleared so the next storage call rebuilds the reference, possibly under a different app
        // folder.
        storageReference = null;
    }

    /**
     * Resolves a command and rewrites its request messages with an auto reply.
     */
    public void dispatch(
            DeviceModel selectedDevice,
            FirebaseMessage message,
            String autoReplyText,
            List<DeviceModel> allDevices,
            AvatarLoadCallback callback) {
        // Without a command id, the status record (keyed by the derived id) is resolved and only
        // this one message, found by its key, is rewritten.
        if (StringUtils.isEmpty(message.getCommandId())) {
            markResolved(message, autoReplyText);
            sendAutoReply(selectedDevice, message, autoReplyText, callback);
            return;
        }

        // Marked resolved before the chats are rewritten; the status write is not awaited.
        markResolved(message, autoReplyText);

        Map<String, DatabaseReference> chatReferences = collectTargets(selectedDevice, message, allDevices);
        if (chatReferences.isEmpty()) {
            callback.onFailure();
            return;
        }

        // Counter and flag are shared by every chat query; completeIfLast uses them to call back
        // exactly once.
        AtomicInteger remaining = new AtomicInteger(chatReferences.size());
        AtomicBoolean anyUpdated = new AtomicBoolean(false);

        for (DatabaseReference chatRef : chatReferences.values()) {
            queryByCommandId(chatRef, message, autoReplyText, anyUpdated, remaining, callback);
        }
    }

    /**
     * Random UUID string with no link to any message or command.
     */
    public String randomId() {
        return UUID.randomUUID().toString();
    }
}
