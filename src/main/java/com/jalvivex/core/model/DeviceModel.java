/*
 * Holds one device's server record, read by Gson through the @SerializedName keys and passed
 * between Android components as a Parcelable. Fields are final, so a change means building a copy
 * through the with* methods. Licensing and trial status come from bits in flags, and emergency,
 * geofence and protection status come from bits in state. Several checks compare stored
 * epoch-millisecond times with System.currentTimeMillis(). The Parcel constructor must read fields
 * in exactly the order that writeToParcel writes them.
 */
package com.jalvivex.core.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class DeviceModel implements Comparable<DeviceModel>, Parcelable {

    /**
     * Smallest absolute value that getNotificationId gives for a token whose hash is nonzero.
     */
    private static final int MIN_NOTIFICATION_ID = 100_000;

    /**
     * Android needs this field to rebuild instances. Each one is built by the Parcel constructor,
     * which reads fields in writeToParcel order.
     */
    public static final Creator<DeviceModel> CREATOR = new Creator<DeviceModel>() {

        @Override
        public DeviceModel createFromParcel(Parcel parcel) {
            return new DeviceModel(parcel);
        }

        @Override
        public DeviceModel[] newArray(int size) {
            return new DeviceModel[size];
        }

    };

    @SerializedName("Title")
    private final String title;

    @SerializedName("DeviceToken")
    private final String deviceToken;

    @SerializedName("OS")
    private final int os;

    @SerializedName("Position")
    private final PositionModel position;

    @SerializedName("State")
    private final long state;

    @SerializedName("Status")
    private final int status;

    @SerializedName("Flags")
    private final long flags;

    @SerializedName("VersionCode")
    private final int versionCode;

    @SerializedName("CheckedIn")
    private final long checkedInDate;

    @SerializedName("TimeZone")
    private final int timeZone;

    @SerializedName("IsPhone")
    private final boolean isPhone;

    @SerializedName("TrialPeriod")
    private final long trialPeriod;

    @SerializedName("LicenseExpires")
    private final long licenseExpires;

    @SerializedName("VersionName")
    private final String versionName;

    public DeviceModel(String deviceToken, String title, long state, int status, PositionModel position, int os,
                       boolean isPhone, long flags, long trialPeriod, long licenseExpires, int versionCode,
                       String versionName, long checkedInDate, int timeZone) {
        super();
        this.deviceToken = deviceToken;
        this.title = title;
        this.state = state;
        this.status = status;
        this.position = position;
        this.os = os;
        this.isPhone = isPhone;
        this.flags = flags;
        this.trialPeriod = trialPeriod;
        this.licenseExpires = licenseExpires;
        this.versionCode = versionCode;
        this.versionName = versionName;
        this.checkedInDate = checkedInDate;
        this.timeZone = timeZone;
    }

    /**
     * The order matches writeToParcel, with timeZone read straight after status and not at the
     * end. Moving a read on either side shifts every later field.
     */
    protected DeviceModel(Parcel in) {
        deviceToken = in.readString();
        title = in.readString();
        state = in.readLong();
        status = in.readInt();
        timeZone = in.readInt();
        position = in.readParcelable(PositionModel.class.getClassLoader());
        os = in.readInt();
        // The boolean is stored as an int, 1 for true and 0 for false.
        isPhone = in.readInt() != 0;
        flags = in.readLong();
        trialPeriod = in.readLong();
        licenseExpires = in.readLong();
        versionCode = in.readInt();
        versionName = in.readString();
        checkedInDate = in.readLong();
    }

    @Override
    public int compareTo(DeviceModel another) {
        // Sorts by title, ignoring case, so "alpha" comes before "Beta". Both titles must be
        // non-null.
        return title.compareToIgnoreCase(another.getTitle());
    }

    /**
     * Derives a notification id from the token's String hash, keeping small nonzero hashes at or
     * above 100,000 in magnitude. A null token gives 100,000. A hash of 1234 becomes 101234 and a
     * hash of -50 becomes -100050. Hashes already at or above the bound are returned unchanged.
     */
    public static int getNotificationId(String deviceToken) {
        if (deviceToken == null) {
            return 100_000;
        }

        int hashCode = deviceToken.hashCode();
        // Push small hashes out of the range reserved for other notifications, keeping the sign
        if (Math.abs(hashCode) < MIN_NOTIFICATION_ID) {
            float value = hashCode;
            // These magnitudes are below 2^24, so the float arithmetic is exact. Math.signum keeps
            // the sign, so negative hashes move further down.
            hashCode = (int) (value + Math.signum(value) * 100_000.0F);
        }
        return hashCode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public long getCheckedInDate() {
        return checkedInDate;
    }

    public String getDeviceToken() {
        return deviceToken;
    }

    public long getFlags() {
        return flags;
    }

    public long getLicenseExpires() {
        return licenseExpires;
    }

    public int getOs() {
        return os;
    }

    public PositionModel getPosition() {
        return position;
    }

    public long getState() {
        return state;
    }

    public int getStatus() {
        return status;
    }

    public int getTimeZone() {
        return timeZone;
    }

    public String getTitle() {
        return title;
    }

    public long getTrialPeriod() {
        return trialPeriod;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public boolean hasCheckInDelay() {
        // True when more than 24 hours (86,400,000 ms) have passed since checkedInDate.
        // checkedInDate is treated as epoch milliseconds.
        return System.currentTimeMillis() - checkedInDate > 86_400_000L;
    }

    public boolean isAndroid() {
        return getOs() == 0;
    }

    public boolean isBuildWithFeatureRestrictionsInstalled() {
        // Needs a non-null versionName. It matches on the "gp" suffix only.
        return getVersionName().endsWith("gp");
    }

    public boolean isChildMode() {
        return status == 1;
    }

    public boolean isInEmergency() {
        // Bit 4 of state.
        return (state & 4) > 0;
    }

    public boolean isInTrial() {
        return (flags & 2) > 0;
    }

    public boolean isLicenseActive() {
        // True when the license flag is set and licenseExpires is still in the future, or when the
        // trial flag is set and trialPeriod is a future epoch-ms time. Example: flags 2 with
        // trialPeriod one hour from now gives true.
        return (isLicensed() && !isLicenseExpired()) || (isInTrial() && trialPeriod > System.currentTimeMillis());
    }

    public boolean isLicenseExpired() {
        long diff = licenseExpires - System.currentTimeMillis();

        // Only a licensed device can count as expired. With flag bit 1 clear, a past
        // licenseExpires still gives false.
        return isLicensed() && diff < 0;
    }

    public boolean isLicensed() {
        return (flags & 1) > 0;
    }

    public boolean isOutOfGeofence() {
        // Bit 2 of state.
        return (state & 2) > 0;
    }

    public boolean isParentMode() {
        return status == 2;
    }

    public boolean isPhone() {
        return isPhone;
    }

    public boolean isProtectionDisabled() {
        // Bit 256 of state.
        return (state & 256) > 0;
    }


    public boolean isTrial() {
        // True for an unlicensed device that has either the in-trial bit (2) or the trial-expired
        // bit (4) set.
        return !isLicensed() && (isInTrial() || isTrialExpired());
    }

    public boolean isTrialAfterLicense() {
        // True when a trial is running, the device is unlicensed or its license has expired, and a
        // nonzero licenseExpires falls before the trial end. Example: licenseExpires 1000 and
        // trialPeriod 5000 with flags 3 and an expired license gives true.
        return (isTrial() || isLicenseExpired()) && isInTrial() && licenseExpires > 0 && licenseExpires < trialPeriod;
    }

    public boolean isTrialExpired() {
        return (flags & 4) > 0;
    }

    @Override
    public String toString() {
        return "DeviceModel{" +
                "deviceToken='" + deviceToken + '\'' +
                ", title='" + title + '\'' +
                ", state=" + state +
                ", status=" + status +
                ", position=" + position +
                ", os=" + os +
                ", isPhone=" + isPhone +
                ", flags=" + flags +
                ", trialPeriod=" + trialPeriod +
                ", licenseExpires=" + licenseExpires +
                ", versionCode=" + versionCode +
                ", versionName=" + versionName +
                ", checkedInDate=" + checkedInDate +
                ", timeZone=" + timeZone +
                '}';
    }

    /**
     * Copies every field except flags. The other with* methods follow the same pattern.
     */
    public DeviceModel withUpdatedFlags(long updatedFlags) {
        return new DeviceModel(deviceToken, title, state, status, position, os, isPhone, updatedFlags, trialPeriod,
                licenseExpires, versionCode, versionName, checkedInDate, timeZone);
    }

    public DeviceModel withUpdatedPosition(PositionModel updatedPosition) {
        return new DeviceModel(deviceToken, title, state, status, updatedPosition, os, isPhone, flags, trialPeriod,
                licenseExpires, versionCode, versionName, checkedInDate, timeZone);
    }

    public DeviceModel withUpdatedState(long updatedState) {
        return new DeviceModel(deviceToken, title, updatedState, status, position, os, isPhone, flags, trialPeriod,
                licenseExpires, versionCode, versionName, checkedInDate, timeZone);
    }

    @Override
    public void writeToParcel(Parcel dest, int writeFlags) {
        dest.writeString(deviceToken);
        dest.writeString(title);
        dest.writeLong(state);
        dest.writeInt(status);
        dest.writeInt(timeZone);
        dest.writeParcelable(position, writeFlags);
        dest.writeInt(os);
        dest.writeInt(isPhone ? 1 : 0);
        dest.writeLong(flags);
        dest.writeLong(trialPeriod);
        dest.writeLong(licenseExpires);
        dest.writeInt(versionCode);
        dest.writeString(versionName);
        dest.writeLong(checkedInDate);
    }
}
