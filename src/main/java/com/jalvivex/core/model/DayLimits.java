/*
 * Gson-mapped day limits under "Limits"; the no-argument constructor fills the list with seven
 * entries, each -1.
 */
package com.jalvivex.core.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Arrays;

public class DayLimits {

    @SerializedName("Limits")
    public final ArrayList<Integer> limits;

    public DayLimits(ArrayList<Integer> limits) {
        this.limits = limits;
    }

    public DayLimits() {
        limits = new ArrayList<>(Arrays.asList(
                -1, -1, -1, -1, -1, -1, -1
        ));
    }
}
