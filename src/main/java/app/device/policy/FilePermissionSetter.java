/*
 * Sets Unix permission bits on a file by calling a platform FileUtils method through reflection,
 * and reads whole files into memory. grantPermissions turns a FilePermission into its octal mode
 * and passes it to setPermissions with -1 for both the uid and the gid. Reflection failures are
 * logged inside setPermissions instead of being returned to the caller.
 */
package app.device.policy;

import android.content.Context;

import app.core2.AppLogger;
import app.util.StreamUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import lombok.NonNull;

public class FilePermissionSetter {
    private final Context context;
    private final AppLogger logger;

    public FilePermissionSetter(Context context, AppLogger logger) {
        this.context = context;
        this.logger = logger;
    }

    private String tag() {
        return getClass().getSimpleName();
    }

    public boolean grantPermissions(@NonNull File file, @NonNull FilePermission mode) {
        logger.logDebug("[%s][grantPermissions] - new permission %s.", tag(), mode);
        final int octal = mode.getPermission();
        final String path = file.getAbsolutePath();
        // %d logs the mode in decimal, so 0771 appears as 505.
        logger.logDebug("[%s][grantPermissions] - chmod %d %s.", tag(), octal, path);
        setPermissions(path, octal, -1, -1);
        // Always returns true, because setPermissions reports reflection failures only through the
        // log and the invoked method's return value is not used.
        return true;
    }

    /**
     * Buffers the entire file in memory; the input stream is closed in finally even when copying
     * throws, and the IOException then reaches the caller.
     */
    public byte[] readFile(File file) throws IOException {
        byte[] result;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        FileInputStream in = new FileInputStream(file);
        try {
            StreamUtils.copyStreamToEnd(in, buffer);
            result = buffer.toByteArray();
        } finally {
            in.close();
            buffer.close();
        }

        return result;
    }

    // Calls the hidden android.os.FileUtils.setPermissions through reflection
    public void setPermissions(String file, int mode, int uid, int gid) {
        try {
            Class fileUtils = ClassLoader.getSystemClassLoader().loadClass(
                    "android.os.FileUtils");
            Method setPermissions = fileUtils.getMethod("setPermissions",
                    new Class[]{String.class, int.class, int.class, int.class});
            setPermissions.setAccessible(true);
            setPermissions.invoke(null, new Object[]{file, mode, uid, gid});
        } catch (ClassNotFoundException e) {
            logger.logError("Cannot set permissions", e);
        } catch (NoSuchMethodException e) {
            logger.logError("Cannot set permissions", e);
        } catch (InvocationTargetException e) {
            logger.logError("Cannot set permissions", e);
        } catch (IllegalAccessException e) {
            logger.logError("Cannot set permissions", e);
        }
    }
}
