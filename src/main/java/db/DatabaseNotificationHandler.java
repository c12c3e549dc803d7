/*
 * Ties the database lifetime to activity events: ON_START opens the database through the manager
 * and ON_STOP closes it, while other events and the extras bundle are ignored.
 */
package db;

import android.os.Bundle;

import notifications.ActivityEventNames;
import notifications.NotificationListener;

public class DatabaseNotificationHandler implements NotificationListener {
	private final DatabaseManager dataManager;

	public DatabaseNotificationHandler(DatabaseManager dataManager) {
		if(dataManager == null) {
			throw new NullPointerException("dataHelper is marked non-null but is null");
		}
		this.dataManager = dataManager;
	}

	@Override
	public void onNotification(String event, Bundle extras) {
		if(ActivityEventNames.ON_START.equals(event)) {
			this.dataManager.openDatabase();
		} else if(ActivityEventNames.ON_STOP.equals(event)) {
			this.dataManager.closeDatabase();
		}
	}
}
