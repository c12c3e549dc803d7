package notifications;

import android.os.Bundle;

import app.core2.AppLogger;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.ExecutorService;

/**
 * The app's in-process event bus: listeners register for an action (or for
 * ActivityEventNames.ALL) and receive each action posted with its extras. The fire, send,
 * dispatch and notify methods call the listeners on the caller's thread; the post, broadcast
 * and async methods hand the call to the executor.
 */
public class NotificationService {

    private final AppLogger logger;
    private final ExecutorService executor;
    private final Map<String, Set<NotificationListener>> listeners = new ConcurrentHashMap<>();

    public NotificationService(AppLogger logger, ExecutorService executor) {
        this.logger = logger;
        this.executor = executor;
    }

    public void register(String action, NotificationListener listener) {
        listeners.computeIfAbsent(action, key -> new CopyOnWriteArraySet<>()).add(listener);
    }

    public void registerListener(String action, NotificationListener listener) {
        register(action, listener);
    }

    public void addListener(String action, NotificationListener listener) {
        register(action, listener);
    }

    public void subscribe(String action, NotificationListener listener) {
        register(action, listener);
    }

    public void unregister(NotificationListener listener) {
        for (Set<NotificationListener> set : listeners.values()) {
            set.remove(listener);
        }
    }

    public void unregisterListener(NotificationListener listener) {
        unregister(listener);
    }

    public void removeListener(NotificationListener listener) {
        unregister(listener);
    }

    public void unsubscribe(NotificationListener listener) {
        unregister(listener);
    }

    public void removeListener(NotificationListener listener, String action) {
        Set<NotificationListener> set = listeners.get(action);
        if (set != null) {
            set.remove(listener);
        }
    }

    public void fireNotification(String action) {
        fireNotification(action, new Bundle());
    }

    public void fireNotification(String action, Bundle extras) {
        final Bundle bundle = extras == null ? new Bundle() : extras;
        final List<NotificationListener> receivers = new ArrayList<>();
        final Set<NotificationListener> forAction = listeners.get(action);
        if (forAction != null) {
            receivers.addAll(forAction);
        }
        final Set<NotificationListener> forAll = listeners.get(ActivityEventNames.ALL);
        if (forAll != null && !ActivityEventNames.ALL.equals(action)) {
            receivers.addAll(forAll);
        }
        for (NotificationListener listener : receivers) {
            try {
                listener.onNotification(action, bundle);
            } catch (RuntimeException e) {
                logger.logError("[NotificationService][fireNotification] - listener failed on " + action, e);
            }
        }
    }

    public void fireNotificationAsync(String action) {
        fireNotificationAsync(action, new Bundle());
    }

    public void fireNotificationAsync(final String action, final Bundle extras) {
        executor.execute(() -> fireNotification(action, extras));
    }

    public void fireNotificationWithExtras(String action, Bundle extras) {
        fireNotification(action, extras);
    }

    public void sendNotification(String action) {
        fireNotification(action);
    }

    public void sendNotification(String action, Bundle extras) {
        fireNotification(action, extras);
    }

    public void sendNotificationWithExtras(String action, Bundle extras) {
        fireNotification(action, extras);
    }

    public void sendAction(String action) {
        fireNotification(action);
    }

    public void sendAction(String action, Bundle extras) {
        fireNotification(action, extras);
    }

    public void sendMessage(String action) {
        fireNotification(action);
    }

    public void sendMessageWithExtras(String action, Bundle extras) {
        fireNotification(action, extras);
    }

    public void dispatchNotification(String action) {
        fireNotification(action);
    }

    public void dispatchAction(String action) {
        fireNotification(action);
    }

    public void dispatchAction(String action, Bundle extras) {
        fireNotification(action, extras);
    }

    public void notifyAction(String action) {
        fireNotification(action);
    }

    public void notifyAction(String action, Bundle extras) {
        fireNotification(action, extras);
    }

    public void postNotification(String action) {
        fireNotificationAsync(action);
    }

    public void postNotification(String action, Bundle extras) {
        fireNotificationAsync(action, extras);
    }

    public void post(String action) {
        fireNotificationAsync(action);
    }

    public void postWithExtras(String action, Bundle extras) {
        fireNotificationAsync(action, extras);
    }

    public void broadcast(String action) {
        fireNotificationAsync(action);
    }

    public void broadcastWithExtras(String action, Bundle extras) {
        fireNotificationAsync(action, extras);
    }

    public void broadcastNotification(String action) {
        fireNotificationAsync(action);
    }

    public void sendBroadcast(String action) {
        fireNotificationAsync(action);
    }

    public void publish(String action) {
        fireNotificationAsync(action);
    }
}
