/*
 * Two Gson flags, read from the JSON keys CollectTexts and KeepRcsOff.
 */
package com.jalvivex.core.model;

import com.google.gson.annotations.SerializedName;

public class MessagesModel {
  @SerializedName("CollectTexts")
  public boolean collectTexts;

  @SerializedName("KeepRcsOff")
  public boolean keepRcsOff;
}
