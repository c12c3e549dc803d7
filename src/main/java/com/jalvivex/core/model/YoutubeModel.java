package com.jalvivex.core.model;

import com.google.gson.annotations.SerializedName;

/**
 * Properties of the YouTube policy (type 130).
 */
public class YoutubeModel {

    @SerializedName("BlockSettings")
    public boolean blockSettings;
}
