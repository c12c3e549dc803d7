package files;

import java.io.IOException;

/**
 * Downloads files into the app's files directory: from a full URL, or by a path in the app's
 * download bundle.
 */
public interface FileLoader {

    /**
     * Downloads the URL into {@code directory}, under the last segment of the URL's path.
     */
    void download(String url, String directory) throws IOException;

    /**
     * Downloads the bundle path to {@code localPath}, relative to the files directory, trying
     * up to {@code attempts} times (once when less than 1).
     *
     * @return the absolute path of the file
     */
    String fetch(String remotePath, String localPath, int attempts) throws IOException;

    /**
     * Downloads the bundle path to {@code fileName} in the files directory, like {@link #fetch}.
     *
     * @return the absolute path of the file
     */
    String downloadFile(String remotePath, String fileName, int attempts) throws IOException;
}
