package com.jalvivex.core.model;

import json.JsonName;

/**
 * The JsonName values are the JSON keys, not the field names.
 */
public class MessagesModel {
  @JsonName("CollectTexts")
  public boolean collectTexts;

  @JsonName("KeepRcsOff")
  public boolean keepRcsOff;
}
