/*
 * Passes a named local File for upload, along with a ResultCallback for the outcome.
 */
package app.command;

import java.io.File;

public interface FileUploadSink {
    void uploadFile(String name, File file, ResultCallback callback);
}
