package commandhandlers;

import android.content.Context;
import android.os.Bundle;

import app.network.NetworkActions;
import app.server.ServerCommandCallback;
import app.server.ServerCommandExecutor;

/**
 * Fetches and runs the pending server commands whenever a notification reaches it. A network change
 * counts only when its extras say the network is up.
 */
public class ServerCommandNotificationHandler implements ServerCommandCallback {

    private final Context context;
    private final ServerCommandExecutor serverCommandExecutor;

    public ServerCommandNotificationHandler(Context context, ServerCommandExecutor serverCommandExecutor) {
        this.context = context;
        this.serverCommandExecutor = serverCommandExecutor;
    }

    @Override
    public void handleNotification(String notification, Bundle data) {
        if (NetworkActions.ACTION_NETWORK_STATE_CHANGED.equals(notification)
                && (data == null || !data.getBoolean("NETWORK_STATE_EXTRAS", false))) {
            return;
        }
        serverCommandExecutor.getAndProcessServerCommands();
    }
}
