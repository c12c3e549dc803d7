package com.jalvivex.core.model;

import json.JsonName;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class PerAppLimitPolicyContent {
  @JsonName("Limits")
  public PerAppLimitPolicyContent.Record[] limits;

  public static class Record{
    @JsonName("PackageName")
    public String packageName;

    @JsonName("Limit")
    public int limit;
  }

  /**
   * Returns an immutable empty map when there are no limits. If a package name repeats, the later
   * record wins.
   */
  public Map<String, Integer> buildLimitsMap() {
    if (limits == null) return Collections.emptyMap();

    Map<String, Integer> res = new HashMap<>();
    for (PerAppLimitPolicyContent.Record in : limits) {
      res.put(in.packageName, in.limit);
    }
    return res;
  }
}
