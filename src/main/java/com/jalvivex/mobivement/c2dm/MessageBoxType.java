/*
 * Wraps a MessageBoxKind so it can travel in a Parcel. Only the enum constant's name is written,
 * and the kind is rebuilt on read by matching that name.
 */
package com.jalvivex.mobivement.c2dm;

import android.os.Parcel;
import android.os.Parcelable;

import messagebox.MessageBoxKind;

public class MessageBoxType implements Parcelable {

    private final MessageBoxKind type;
    private final String title;

    public MessageBoxType(final MessageBoxKind type) {
        this.type = type;
        this.title = "";
    }

    public MessageBoxKind getType() {
        return type;
    }

    public static final Creator<MessageBoxType> CREATOR = new Creator<MessageBoxType>() {

        public MessageBoxType createFromParcel(Parcel in) {
            final String typeName = in.readString();
            // Scans the enum constants in order and compares each name. A name with no match
            // yields null instead of a MessageBoxType, so callers of createFromParcel must handle
            // null.
            for (final MessageBoxKind kind : MessageBoxKind.values()) {
                if (typeName.equals(kind.name()))
                    return new MessageBoxType(kind);
            }
            return null;
        }

        public MessageBoxType[] newArray(int size) {
            return new MessageBoxType[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type.name());
    }

}
