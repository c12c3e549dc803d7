/*
 * A pending action tied to a PendingActionType, with a title, a description and a notification.
 * Ordering follows the type's priority. Equality uses id, type, title and description, but not the
 * notification. The id is the one mutable field and is assigned after construction through setId.
 */
package com.jalvivex.core.model;

public class PendingAction implements Comparable<PendingAction>{
    /**
     * Not final, because setId assigns it later. It takes part in equals and hashCode, so changing
     * it while the object sits in a hash-based collection changes its hash.
     */
    private String id;

    private final String description;
    private final PendingActionType type;
    private final String title;
    private final NotificationMessage notification;

    public static final String INTENT = "intent";

    /**
     * Sorts ascending by priority and returns 0 whenever the priorities match, whatever the other
     * fields hold. With both current types at priority 1, every pair compares as 0. getPriority
     * dereferences type, so a null type throws NullPointerException here even though equals
     * accepts a null type.
     */
    @Override
    public int compareTo(PendingAction pendingAction) {
        return this.getPriority() - pendingAction.getPriority();
    }

    public PendingAction(PendingActionType type, String title, String description, NotificationMessage notification) {
        this.type = type;
        this.title = title;
        this.description = description;
        this.notification = notification;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        PendingAction that = (PendingAction) o;

        if (type != null ? !type.equals(that.type) : that.type != null) return false;
        if (description != null ? !description.equals(that.description) : that.description != null)
            return false;
        if (id != null ? !id.equals(that.id) : that.id != null) return false;
        if (title != null ? !title.equals(that.title) : that.title != null) return false;

        return true;
    }

    public String getDescription() {
        return description;
    }

    public String getId() {
        return id;
    }

    public NotificationMessage getNotification() {
        return notification;
    }

    public int getPriority() {
        return type.getPriority();
    }

    public String getTitle() {
        return title;
    }

    public PendingActionType getType() {
        return type;
    }

    @Override
    public int hashCode() {
        int result = id != null ? id.hashCode() : 0;
        result = 31 * result + (type != null ? type.hashCode() : 0);
        result = 31 * result + (title != null ? title.hashCode() : 0);
        result = 31 * result + (description != null ? description.hashCode() : 0);
        return result;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public String toString() {
        return "PendingAction{" +
                "id=" + id +
                ", type=" + type +
                ", title='" + title + '\'' +
                ", description='" + description + '\'' +
                '}';
    }
}
