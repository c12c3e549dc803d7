/*
 * Declares requesting an update, optionally forced, as a Task, and registering a callback.
 */
package tasks.bridge;

import com.google.android.gms.tasks.Task;

public interface TaskRegistrar {
    Task requestUpdate(boolean force);
    void setCallback(TaskCallback callback);
}
