/*
 * Immutable description of a notification, assembled through the nested Builder. Callers chain the
 * with and should methods, then call build(). build() checks that an id and a message were set and
 * copies every builder field into the new instance. All four flags default to false, and the title
 * and intent stay null unless set.
 */
package com.jalvivex.core.model;

import android.content.Intent;

import com.google.common.base.Preconditions;

public class NotificationMessage {
    private final int id;

    private final boolean autoCancel;
    private final boolean cancelPrevious;
    private final boolean sound;
    private final boolean vibrate;

    private final Intent intent;
    private final String message;
    private final String title;

    /**
     * Called from Builder.build(), which runs the argument checks before any field is copied here.
     */
    NotificationMessage(Builder builder) {
        id = builder.id;

        title = builder.title;
        message = builder.message;
        intent = builder.intent;

        autoCancel = builder.autoCancel;
        cancelPrevious = builder.cancelPrevious;
        sound = builder.sound;
        vibrate = builder.vibrate;
    }

    public static Builder builder() {
        return new Builder();
    }

    public int getId() {
        return id;
    }

    public Intent getIntent() {
        return intent;
    }

    public String getMessage() {
        return message;
    }

    public String getTitle() {
        return title;
    }

    public boolean isAutoCancel() {
        return autoCancel;
    }

    public boolean isCancelPrevious() {
        return cancelPrevious;
    }

    public boolean isSound() {
        return sound;
    }

    public boolean shouldVibrate() {
        return vibrate;
    }

    public static class Builder {
        private int id;

        private boolean autoCancel;
        private boolean cancelPrevious;
        private boolean sound;
        public boolean vibrate;

        private Intent intent;
        private String message;
        private String title;

        public NotificationMessage build() {
            // Zero is the int default, so this rejects a builder on which neither withId nor
            // withDefaultId was called. A null message likewise means neither withMessage nor
            // withEmptyMessage was used. Both cases throw IllegalArgumentException.
            Preconditions.checkArgument(id != 0, "id can't be zero");
            Preconditions.checkArgument(message != null, "message can't be null");

            return new NotificationMessage(this);
        }

        public Builder shouldAutoCancel() {
            autoCancel = true;
            return this;
        }

        public Builder shouldCancelPrevious() {
            cancelPrevious = true;
            return this;
        }

        public Builder shouldSound() {
            sound = true;
            return this;
        }

        public Builder shouldVibrate() {
            vibrate = true;
            return this;
        }

        /**
         * Gives callers that don't choose an id the shared non-zero DEFAULT_ID, so the id check in
         * build() passes.
         */
        public Builder withDefaultId() {
            id = DEFAULT_ID;
            return this;
        }

        /**
         * An empty but non-null message still satisfies the null check in build().
         */
        public Builder withEmptyMessage() {
            message = "";
            return this;
        }

        public Builder withId(int id) {
            this.id = id;
            return this;
        }

        public Builder withIntent(Intent intent) {
            this.intent = intent;
            return this;
        }

        public Builder withMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder withTitle(String title) {
            this.title = title;
            return this;
        }
    }

    private static final int DEFAULT_ID = 588395555;
}
