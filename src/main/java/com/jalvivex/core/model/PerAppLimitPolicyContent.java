/*
 * Gson-mapped list of per-package limits, which buildLimitsMap flattens into a map from package
 * name to limit.
 */
package com.jalvivex.core.model;

import com.google.gson.annotations.SerializedName;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class PerAppLimitPolicyContent {
  @SerializedName("Limits")
  public PerAppLimitPolicyContent.Record[] limits;

  public static class Record{
    @SerializedName("PackageName")
    public String packageName;

    @SerializedName("Limit")
    public int limit;
  }

  public Map<String, Integer> buildLimitsMap() {
    if (limits == null) return Collections.emptyMap();

    Map<String, Integer> res = new HashMap<>();
    for (PerAppLimitPolicyContent.Record in : limits) {
      // A package listed twice keeps the later record's limit. A null limits array returns an
      // immutable empty map instead.
      res.put(in.packageName, in.limit);
    }
    return res;
  }
}
