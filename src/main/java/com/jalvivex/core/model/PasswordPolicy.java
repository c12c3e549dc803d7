/*
 * Mutable holder for password rules. Quality starts as PasswordQuality.UNSPECIFIED and every
 * numeric limit starts at NOT_SET until a setter changes it. No setter validates its argument, so
 * readers must test for NOT_SET before treating a value as a real limit.
 */
package com.jalvivex.core.model;

public class PasswordPolicy {
  private static final int DEFAULT_MIN_PASSWORD_LENGTH = 4;
  /**
   * Sentinel value -1 for a limit that has not been configured. maxInactivityToLock holds it
   * widened to long.
   */
  public static final int NOT_SET = -1;

  private PasswordQuality passwordQuality = PasswordQuality.UNSPECIFIED;
  private int maxFailedAttempts = NOT_SET;
  private long maxInactivityToLock = NOT_SET;
  private int passwordMinimumLength = NOT_SET;
  private int minComplexChars = NOT_SET;

  public int getMaxFailedAttempts() {
    return maxFailedAttempts;
  }

  public long getMaxInactivityToLock() {
    return maxInactivityToLock;
  }

  public int getMinComplexChars() {
    return minComplexChars;
  }

  public int getPasswordMinimumLength() {
    return passwordMinimumLength;
  }

  public PasswordQuality getPasswordQuality() {
    return passwordQuality;
  }

  public void setMaxFailedAttempts(int maxFailedAttempts) {
    this.maxFailedAttempts = maxFailedAttempts;
  }

  public void setMaxInactivityToLock(long maxInactivityToLock) {
    this.maxInactivityToLock = maxInactivityToLock;
  }

  public void setMinComplexChars(int minComplexChars) {
    this.minComplexChars = minComplexChars;
  }

  public void setPasswordMinimumLength(int passwordMinimumLength) {
    this.passwordMinimumLength = passwordMinimumLength;
  }

  public void setPasswordQuality(PasswordQuality passwordQuality) {
    this.passwordQuality = passwordQuality;
  }
}
