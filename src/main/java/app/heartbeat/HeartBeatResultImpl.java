package app.heartbeat;

import java.util.List;

/** Immutable value implementation of {@link HeartBeatResult}. */
final class HeartBeatResultImpl extends HeartBeatResult {

  private final String userAgent;
  private final List<String> usedDates;

  /**
   * Nulls throw NullPointerException. The list is kept by reference, so later changes to it show
   * through.
   */
  HeartBeatResultImpl(String userAgent, List<String> usedDates) {
    if (userAgent == null) {
      throw new NullPointerException("Null userAgent");
    }
    this.userAgent = userAgent;
    if (usedDates == null) {
      throw new NullPointerException("Null usedDates");
    }
    this.usedDates = usedDates;
  }

  @Override
  public List<String> getUsedDates() {
    return usedDates;
  }

  @Override
  public String getUserAgent() {
    return userAgent;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Equal to any HeartBeatResult with the same agent and dates, compared through its getters.
    if (o instanceof HeartBeatResult) {
      HeartBeatResult that = (HeartBeatResult) o;
      return this.userAgent.equals(that.getUserAgent()) && this.usedDates.equals(that.getUsedDates());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Combines the same two fields equals compares, keeping hashCode consistent with equals.
    int h = 1;
    h *= 1000003;
    h ^= this.userAgent.hashCode();
    h *= 1000003;
    h ^= this.usedDates.hashCode();
    return h;
  }

  @Override
  public String toString() {
    return "HeartBeatResult{"
        + "userAgent=" + userAgent
        + ", usedDates=" + usedDates
        + "}";
  }

}
