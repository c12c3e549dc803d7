/*
 * A location fix with latitude, longitude, accuracy and a millisecond timestamp. It can be built
 * from raw values, an AccuracyPoint, a Bundle of strings or a Parcel. writeToParcel writes the
 * coordinates as a GeoPosition followed by the timestamp as a long, and the Parcel constructor
 * reads them back in that same order. A null or non-positive timestamp marks the position as
 * empty, and getTime returns null in that case.
 */
package com.jalvivex.core.model;

import app.util.DurationFormats;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import com.jalvivex.core.navigation.utils.GeoPosition;

import geo.AccuracyPoint;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import com.google.common.base.Preconditions;

public class PositionModel implements Parcelable {
    @SerializedName("Latitude")
    final double latitude;
    @SerializedName("Longitude")
    final double longitude;
    @SerializedName("Accuracy")
    final double accuracy;
    /**
     * Boxed so it can be null. isEmpty and getTime treat null the same as a non-positive value.
     */
    @SerializedName("TimeStamp")
    final Long timestamp;

    private static final String ACCURACY = "Accuracy";
    private static final String LATITUDE = "Latitude";
    private static final String LONGITUDE = "Longitude";
    private static final String TIME = "Time";
    private static final String TIME_STAMP = "TimeStamp";
    public static final String DATETIME_FORMAT = "MM/dd/yyyy HH:mm:ss";

    public PositionModel(double latitude, double longitude, Long time, double accuracy) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.accuracy = accuracy;
        this.timestamp = time;
    }

    public PositionModel(double latitude, double longitude, Date time, double accuracy) {
        // time.getTime() runs before delegation, so a null Date throws NullPointerException.
        this(latitude, longitude, time.getTime(), accuracy);
    }

  /**
   * Stamps the fix with the current clock time, not with a time taken from the point.
   */
  public PositionModel(AccuracyPoint position) {
    this.latitude = position.getLatitude();
    this.longitude = position.getLongitude();
    this.accuracy = position.getAccuracy();
    this.timestamp = new Date().getTime();
  }

  /**
   * Reads in the order writeToParcel writes: the GeoPosition first, then the timestamp long.
   */
  protected PositionModel(Parcel in) {
        AccuracyPoint position = (GeoPosition) in.readParcelable(GeoPosition.class.getClassLoader());
        this.longitude = position.getLongitude();
        this.latitude = position.getLatitude();
        this.accuracy = position.getAccuracy();
        this.timestamp = in.readLong();
    }

    public static final Creator<PositionModel> CREATOR = new Creator<PositionModel>() {
        @Override
        public PositionModel createFromParcel(Parcel in) {
            return new PositionModel(in);
        }

        @Override
        public PositionModel[] newArray(int size) {
            return new PositionModel[size];
        }
    };

    /**
     * Returns null when Latitude or Longitude is missing. The coordinates and Accuracy must parse
     * as doubles, and any number or date parse failure is rethrown as IllegalStateException. A
     * missing Accuracy reaches parseDouble as null, which throws NullPointerException instead.
     */
    public static PositionModel fromBundle(Bundle policyContent) {
        Preconditions.checkNotNull(policyContent, "bundle parameter can't be null.");
        try {
            if(policyContent.getString(LATITUDE) != null &&
                policyContent.getString(LONGITUDE) != null) {

                double latitude = Double.parseDouble(policyContent.getString(LATITUDE));
                double longitude = Double.parseDouble(policyContent.getString(LONGITUDE));

                Date time = new Date();
                // UnixTimeStamp takes precedence over TimeStamp when both are present, and with
                // neither the current time is used. For example, UnixTimeStamp "1000" gives a Date
                // one second after the epoch.
                if(policyContent.containsKey("UnixTimeStamp")){
                    time = new Date(Long.parseLong(policyContent.getString("UnixTimeStamp")));
                } else if(policyContent.containsKey("TimeStamp")){
                    time = DurationFormats.parseDateTime(policyContent.getString("TimeStamp"));
                }

                double accuracy = Double.parseDouble(policyContent.getString(ACCURACY));
                return new PositionModel(latitude, longitude, time, accuracy);
            }
        } catch (ParseException e) {
          throw new IllegalStateException(e);
        } catch (NumberFormatException e){
          throw new IllegalStateException(e);
        }
        return null;
    }

    /**
     * Formats the timestamp in UTC as MM/dd/yyyy HH:mm:ss. The timestamp is unboxed, so a null
     * value throws.
     */
    private String getFormattedTime() {
      DateFormat df = new SimpleDateFormat(DATETIME_FORMAT);
      df.setTimeZone(TimeZone.getTimeZone("UTC"));

      return df.format(new Date(this.timestamp));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public double getAccuracy() {
      return accuracy;
    }

  public GeoPosition getPosition() {
    return GeoPosition.of(latitude, longitude, accuracy);
  }

  public Date getTime() {
    // For example, a timestamp of -1, which a parcel holds when the timestamp was null, returns
    // null here.
    if (timestamp == null || timestamp <= 0) return null;

    return new Date(timestamp);
  }

    public boolean isEmpty() {
        return timestamp == null || timestamp <= 0;
    }

  @Override
  public String toString() {
    return "PositionModel{" +
        "position=" + getPosition() +
        ", time=" + timestamp +
        '}';
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeParcelable(getPosition(), flags);
    // A null timestamp is stored as -1. After a round trip it reads back as -1 rather than null,
    // but isEmpty reports true in both cases.
    dest.writeLong(timestamp != null ? timestamp : -1);
  }
}
