package app.agent;

public interface NotificationListener extends notifications.NotificationListener {
}
