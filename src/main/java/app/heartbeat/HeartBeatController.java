package app.heartbeat;

import inject.Provider;

import components.Component;
import components.Dependency;
import components.Qualified;

import platform.PlatformCheck;
import core.FirebaseApp;
import concurrent.BackgroundExecutor;
import app.libraryversion.LibraryVersion;

import android.content.Context;
import android.util.Base64;
import android.util.Base64OutputStream;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.zip.GZIPOutputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Records heartbeats into storage on a background executor and hands them out as a compressed
 * payload.
 */
public class HeartBeatController implements HeartBeatInfo, HeartBeatCodeProvider {
    private final Provider storageProvider;
    private final Set activeSources;
    private final Executor executor;
    private final Provider clockProvider;
    private final Context context;

    /**
     * The storage provider builds a new BillingConfig on every get(). clockProvider receives the
     * LibraryVersion provider, which storeHeartBeat reads.
     */
    private HeartBeatController(
            final Context context, final String applicationId, Set providers,
            Provider clockProvider, Executor heartbeatExecutor) {
        this(
                new Provider() {
                    @Override
                    public Object get() {
                        return new BillingConfig(
                                context, applicationId);
                    }
                },
                providers,
                heartbeatExecutor,
                clockProvider,
                context);
    }

    HeartBeatController(
            Provider storageProvider,
            Set activePayloadCodeProviders,
            Executor managerExecutor,
            Provider clock,
            Context context) {
        this.storageProvider = storageProvider;
        this.activeSources = activePayloadCodeProviders;
        this.executor = managerExecutor;
        this.clockProvider = clock;
        this.context = context;
    }

    @Override
    public Task getHeartbeatPayload() {
        // On an unsupported platform this completes with an empty string and leaves storage
        // untouched.
        if (!PlatformCheck.isSupported(this.context)) {
            return Tasks.forResult("");
        }
        return Tasks.call(this.executor, () -> {
            return HeartBeatController.this.calculateHeartbeatPayload();
        });
    }

    @Override
    public synchronized HeartBeatCodeProvider.HeartBeatCode getHeartBeatCode(String tag) {
        long now = System.currentTimeMillis();
        BillingConfig billingController = (BillingConfig) this.storageProvider.get();
        if (billingController.shouldSend(now)) {
            billingController.markSent();
            return HeartBeatCodeProvider.HeartBeatCode.GLOBAL;
        } else {
            return HeartBeatCodeProvider.HeartBeatCode.NONE;
        }
    }

    // Stored heartbeats as JSON, gzipped and encoded as URL-safe Base64 without padding or line breaks.
    private String calculateHeartbeatPayload() throws JSONException, IOException {
        // Holding the lock across read and clear keeps a concurrent record from landing between
        // them and being lost.
        synchronized (this) {
            BillingConfig billingController = (BillingConfig) this.storageProvider.get();
            List<HeartBeatResult> storedHeartBeats = billingController.getHeartbeats();
            billingController.clear();
            JSONArray heartBeatsArray = new JSONArray();
            // With nothing stored, the payload still holds an empty heartbeats array.
            for (int i = 0; i < storedHeartBeats.size(); i++) {
                HeartBeatResult heartBeat = storedHeartBeats.get(i);
                JSONObject singleHeartBeat = new JSONObject();
                singleHeartBeat.put("agent", heartBeat.getUserAgent());
                singleHeartBeat.put("dates", new JSONArray(heartBeat.getUsedDates()));
                heartBeatsArray.put(singleHeartBeat);
            }
            JSONObject payloadToStore = new JSONObject();
            payloadToStore.put("heartbeats", heartBeatsArray);
            payloadToStore.put("version", "2");
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            // Closing runs in reverse order. gzip closes first and writes its trailer into the
            // Base64 stream, which then flushes the last bytes. Read bytes only after this block.
            try (OutputStream b64 = new Base64OutputStream(bytes, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
                 GZIPOutputStream gzip = new GZIPOutputStream(b64)) {
                gzip.write(payloadToStore.toString().getBytes(StandardCharsets.UTF_8));
            }
            // Base64 output is ASCII, so decoding it as UTF-8 is lossless.
            return bytes.toString(StandardCharsets.UTF_8.name());
        }
    }

    /**
     * FirebaseApp's persistence key becomes the storage's application id. The optional
     * LibraryVersion provider feeds recording.
     */
    public static Component component() {
        Qualified<Executor> background = Qualified.qualified(BackgroundExecutor.class, Executor.class);
        Component component = Component.
                builder(HeartBeatController.class, HeartBeatInfo.class, HeartBeatCodeProvider.class).
                add(Dependency.required(Context.class)).
                add(Dependency.required(FirebaseApp.class)).
                add(Dependency.setOf(HeartBeatRegistrar.class)).
                add(Dependency.optionalProvider(LibraryVersion.class)).
                add(Dependency.required(background)).
                factory(
                        container -> new HeartBeatController(
                                container.get(Context.class),
                                container.get(FirebaseApp.class).getPersistenceKey(),
                                container.setOf(HeartBeatRegistrar.class),
                                container.getProvider(LibraryVersion.class),
                                container.get(background))).
                build();
        return component;
    }

    public Task storeHeartBeat() {
        // With no registered sources, or on an unsupported platform, nothing is recorded and the
        // task completes with null.
        if (this.activeSources.size() <= 0) {
            return Tasks.forResult(null);
        }
        if (!PlatformCheck.isSupported(this.context)) {
            return Tasks.forResult(null);
        }
        return Tasks.call(
                this.executor,
                () -> {
                    // Locks the controller so recording doesn't interleave with payload building
                    // or getHeartBeatCode.
                    synchronized (HeartBeatController.this) {
                        BillingConfig billingController = (BillingConfig) HeartBeatController.this.storageProvider.get();
                        billingController
                                .record(
                                        System.currentTimeMillis(),
                                        ((LibraryVersion)HeartBeatController.this.clockProvider.get()).getVersion());
                    }
                    return null;
                });
    }
}
