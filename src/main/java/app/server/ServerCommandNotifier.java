/*
 * Adapts a NotificationListener to a ServerCommandCallback, passing each action and bundle
 * straight through. onNotification is synchronized, so calls through one notifier run one at a
 * time.
 */
package app.server;

import android.os.Bundle;

import notifications.NotificationListener;

public class ServerCommandNotifier implements NotificationListener {
  private final ServerCommandCallback handler;

  public ServerCommandNotifier(ServerCommandCallback handler) {
    this.handler = handler;
  }

  @Override
  public synchronized void onNotification(String type, Bundle bundle) {
    this.handler.handleNotification(type, bundle);
  }
}
