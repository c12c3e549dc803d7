package app.agent;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.core.ServiceActions;
import notifications.NotificationListener;

public class ServiceStartListener implements NotificationListener {
  private final Context context;

  public ServiceStartListener(Context context) {
    this.context = context;
  }

  @Override
  public void onNotification(String action, Bundle bundle) {
    Intent serviceIntent = ServiceActions.guardServiceIntent;
    serviceIntent.setPackage(context.getPackageName());
    context.startService(serviceIntent);
  }
}
