/*
 * Gson-mapped settings holding one flag read from "ObeyScreenTime".
 */
package com.jalvivex.core.model;

import com.google.gson.annotations.SerializedName;

public class CallsModel {

    @SerializedName("ObeyScreenTime")
    public boolean obeyScreenTime;

}
