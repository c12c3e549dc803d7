/*
 * Receives a finished task's TaskResult together with its payload object.
 */
package billing.task;

import app.billing.TaskResult;

public interface ResultCallback {

    public void onResult(TaskResult resultCode, Object obj);

}
