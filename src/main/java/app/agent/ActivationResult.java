package app.agent;

public final class ActivationResult {
  public static final ActivationResult INITIAL =
      new ActivationResult(false, Status.UNKNOWN, null, null);
  private final long createdAtNanos = System.nanoTime();
  private final boolean requested;
  private final Status status;
  private final Boolean removable;
  private final RuntimeException exception;

  private ActivationResult(boolean requested, Status status, Boolean removable, RuntimeException exception) {
    this.requested = requested;
    this.status = status;
    this.removable = removable;
    this.exception = exception;
  }

  public static ActivationResult activate(
      boolean requested,
      boolean adminActive,
      boolean licensed,
      ActivationResult.AdminOperations adminOperations) {
    if (!adminActive) return new ActivationResult(requested, Status.ADMIN_INACTIVE, null, null);
    if (!licensed) return new ActivationResult(requested, Status.LICENSE_INACTIVE, null, null);
    boolean desiredRemovable = !requested;
    try {
      boolean result = adminOperations.apply(desiredRemovable);
      boolean removable = adminOperations.isEnabled();
      Status status = result && removable == desiredRemovable ? Status.APPLIED : Status.REJECTED;
      return new ActivationResult(requested, status, removable, null);
    } catch (SecurityException e) {
      return new ActivationResult(requested, Status.PERMISSION_DENIED, null, e);
    } catch (RuntimeException e) {
      return new ActivationResult(requested, Status.FAILED, null, e);
    }
  }

  public long getElapsedMillis() {
    if (this.status == Status.UNKNOWN) return -1;
    return (System.nanoTime() - this.createdAtNanos) / 1000000;
  }

  public RuntimeException getException() {
    return exception;
  }

  public Status getStatus() {
    return status;
  }

  @Override
  public String toString() {
    return "requested=" + requested + ", status=" + status + ", removable=" + removable;
  }

  public enum Status {UNKNOWN, APPLIED, ADMIN_INACTIVE, LICENSE_INACTIVE, PERMISSION_DENIED, REJECTED, FAILED}

  public interface AdminOperations {
    boolean isEnabled();

    boolean apply(boolean desiredRemovable);
  }
}
