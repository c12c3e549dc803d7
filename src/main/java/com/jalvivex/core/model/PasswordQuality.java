/*
 * Pairs each password quality level with a small settings code and a separate system code, and
 * supports lookup by settings code.
 */
package com.jalvivex.core.model;

public enum PasswordQuality {
  UNSPECIFIED(0,0),
  PATTERN(1, 65536),
  NUMERIC(2, 131072),
  ALPHABETIC(3, 262144),
  ALPHANUMERIC(4, 327680),
  COMLEX(5, 393216);

  private final int settingsQuality;
  private final int systemQuality;

  PasswordQuality(int settingsQuality, int systemQuality) {
    this.settingsQuality = settingsQuality;
    this.systemQuality = systemQuality;
  }

  /**
   * Linear scan over the constants. A code with no match, such as 6 or -1, returns null, so
   * callers must handle null.
   */
  public static PasswordQuality getBySettingsQuality(int quality) {
    for(PasswordQuality passwordQuality : PasswordQuality.values()){
      if(passwordQuality.getSettingsQuality() == quality){
        return passwordQuality;
      }
    }
    return null;
  }
  public int getSettingsQuality() {
    return settingsQuality;
  }

  public int getSystemQuality() {
    return systemQuality;
  }
}
