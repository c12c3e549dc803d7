/*
 * Writes each accepted log message to logcat and appends it, formatted by LogFormatter, to a file,
 * and can zip that file on demand. All file work runs as tasks on one single-threaded executor.
 * Because of this, writes happen in call order, only that thread touches the writer and the write
 * counter, and an archive task runs after every message queued before it. The writer is opened
 * lazily and reopened after an I/O error. The file is cut back to its newest part once it grows
 * past a size limit.
 */
package app.debug;

import android.util.Log;

import app.core2.AppLogger;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class FileTimedAdbLogger extends LogcatLogger implements AppLogger {

    /**
     * deleteOldArchives removes archives whose last-modified time is more than this long ago.
     */
    private static final long maxLogAgeMillis = TimeUnit.DAYS.toMillis(1);
    /**
     * DEBUG writes are flushed in batches of this many; any other level flushes at once.
     */
    private static final int writesBeforeFlush = 10;
    /**
     * A file size in bytes above this triggers trimming; the size is checked after each flush.
     */
    private static final long maxWriteBufferSize = 10000000;
    /**
     * Trimming keeps this many of the newest bytes, minus the leading partial line.
     */
    private static final long maxLogFileSize = 1500000;

    /**
     * All file work runs on this one thread, so writes, flushes, trims and archives never overlap.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    private final boolean logToLogcat;
    private final File logFile;
    private final LogFormatter formatter;
    private LogWriter writer;
    private int writeCount;
    /**
     * This flag is read under this object's lock; while it is true, new writes are dropped and
     * archive requests fail.
     */
    private boolean closed;

    public FileTimedAdbLogger(String fileName, LogLevel logLevel, File targetFolder, LogFormatter formatter, boolean shouldLogToLogcat) {
        super(logLevel);
        if (targetFolder == null || formatter == null) {
            throw new IllegalArgumentException("Target folder and formatter are required");
        }
        this.formatter = formatter;
        this.logToLogcat = shouldLogToLogcat;
        logFile = new File(targetFolder, fileName);
        // The writer is opened off the caller's thread; if this fails, writer stays null and the
        // first queued write tries again.
        executor.execute(() -> {
            try {
                writer = openWriter(logFile);
            } catch (IOException e) {
                Log.e("FileTimedAdbLogger", "Failed to initialize log writer", e);
            }
        });
    }

    private void cancelArchive(Future<?> task, File archiveFile, AtomicBoolean shouldDelete) {
        shouldDelete.set(true);
        // cancel(false) does not interrupt a task that is already running, so shouldDelete lets
        // that task delete the archive once it finishes writing it.
        task.cancel(false);

        //noinspection ResultOfMethodCallIgnored
        archiveFile.delete();
    }

    private void deleteOldArchives(File sourceFolder) {
        // The filter matches the names that File.createTempFile produces in
        // archiveLogsWithTimeout; the archive just created is too new to be removed.
        File[] logFiles = sourceFolder.listFiles((parent, filename) -> {
            return filename.startsWith("boomerang-log-") && filename.endsWith(".zip");
        });
        if (logFiles == null) {
            return;
        }
        long expiredBefore = System.currentTimeMillis() - maxLogAgeMillis;
        for (File logFile : logFiles) {
            if (logFile.isFile() && logFile.lastModified() < expiredBefore) {
                //noinspection ResultOfMethodCallIgnored
                logFile.delete();
            }
        }
    }

    private void closeWriterAfterError(IOException e) {
        Writer writerToClose = writer;
        // Clearing the field makes the next queued write reopen the file through openWriter.
        writer = null;
        writeCount = 0;
        if (writerToClose == null) {
            return;
        }
        try {
            writerToClose.close();
        } catch (IOException closeException) {
            // Throwable.addSuppressed rejects self-suppression, so the same exception object is
            // never added to itself.
            if (closeException != e) {
                e.addSuppressed(closeException);
            }
        }
    }

    private synchronized void enqueueWrite(LogLevel level, String msg, Throwable throwable) {
        if (closed) {
            return;
        }
        // The message is formatted on the calling thread, so the timestamp and thread name in the
        // line come from the caller, not from the executor.
        String message = formatter.format(level, msg, throwable);

        executor.execute(() -> {
            try {
                if (writer == null) {
                    writer = openWriter(logFile);
                }
                writer.write(message);

                // For example, nine DEBUG messages in a row return here with writeCount 1 to 9;
                // the tenth makes it 10, falls through, flushes and resets the count to 0.
                if (level == LogLevel.DEBUG && ++writeCount < writesBeforeFlush) {
                    return;
                }

                writeCount = 0;
                flushWriter();

                // The size is read from disk only after the flush, so it includes every line
                // written so far.
                if (logFile.length() > maxWriteBufferSize) {
                    trimLogFile();
                }
            } catch (IOException e) {
                closeWriterAfterError(e);
                Log.e("FileTimedAdbLogger", "Failed to write cached log", e);
            }
        });
    }

    private void flushWriter() throws IOException {
        Writer writerToFlush = writer;
        if (writerToFlush == null) {
            return;
        }

        try {
            writerToFlush.flush();
        } catch (IOException e) {
            // The broken writer is released before rethrowing; the caller's catch then finds
            // writer already null and returns early.
            closeWriterAfterError(e);
            throw e;
        }
    }

    private void trimLogFile() throws IOException {
        // Flushing first makes the length check and the copy include all buffered text.
        flushWriter();
        if (logFile.length() <= maxLogFileSize) {
            return;
        }

        // The writer is closed before the file is copied and replaced, so no open handle keeps
        // writing into the file being replaced.
        Writer writerToClose = writer;
        if (writerToClose != null) {
            writer = null;
            writerToClose.close();
        }

        File trimmedFile = new File(logFile.getPath() + ".tmp");
        try {
            try (RandomAccessFile source = new RandomAccessFile(logFile, "r");
                 FileOutputStream destination = new FileOutputStream(trimmedFile)) {
                // For example, at 10,000,001 bytes the seek goes to 8,500,000. If the byte there
                // is a newline, the copy starts right after it; otherwise bytes are skipped up to
                // and including the next newline. Either way, at most 1,500,000 bytes are kept.
                source.seek(source.length() - maxLogFileSize - 1);
                // skip the partial line so the trimmed file starts at a line boundary
                if (source.read() != '\n') {
                    while (true) {
                        int nextByte = source.read();
                        if (nextByte == -1 || nextByte == '\n') {
                            break;
                        }
                    }
                }

                byte[] buffer = new byte[8192];
                int read;
                while ((read = source.read(buffer)) != -1) {
                    destination.write(buffer, 0, read);
                }
            }
            // If the move fails, the finally block deletes the copy and the original file stays in
            // place.
            Files.move(trimmedFile.toPath(), logFile.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } finally {
            trimmedFile.delete();
            // The writer is reopened in append mode whether or not trimming succeeded, so later
            // writes continue on whatever file is now at logFile.
            writer = openWriter(logFile);
        }
    }

    /**
     * The content is read from disk, so any buffered text must be flushed first; the zip holds a
     * single entry named after the log file.
     */
    protected void writeArchive(File archiveFile) throws IOException {
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(archiveFile));
             FileInputStream in = new FileInputStream(logFile)) {
            ZipEntry entry = new ZipEntry(logFile.getName());
            out.putNextEntry(entry);
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            out.closeEntry();
        }
    }

    @Override
    protected void writeDebug(String msg) {
        // Only DEBUG output to logcat is optional; the other levels always reach logcat through
        // the superclass.
        if (logToLogcat) {
            super.writeDebug(msg);
        }
        enqueueWrite(LogLevel.DEBUG, msg, null);
    }

    @Override
    protected void writeError(String msg, Throwable throwable) {
        super.writeError(msg, throwable);
        enqueueWrite(LogLevel.ERROR, msg, throwable);
    }

    @Override
    protected void writeFatal(String msg, Throwable throwable) {
        super.writeFatal(msg, throwable);
        enqueueWrite(LogLevel.FATAL, msg, throwable);
    }

    @Override
    protected void writeInfo(String msg) {
        super.writeInfo(msg);
        enqueueWrite(LogLevel.INFO, msg, null);
    }

    @Override
    protected void writeWarning(String msg) {
        super.writeWarning(msg);
        enqueueWrite(LogLevel.WARNING, msg, null);
    }

    public File archiveLogs(File logsFolder) throws IOException {
        return archiveLogsWithTimeout(logsFolder, 30, TimeUnit.SECONDS);
    }

    File archiveLogsWithTimeout(File logsFolder, long timeout, TimeUnit unit) throws IOException {
        File archiveFile;
        AtomicBoolean shouldDelete = new AtomicBoolean();
        Future<?> task;
        // The closed check, file creation and task submission share enqueueWrite's lock, so every
        // write is queued either wholly before or wholly after the archive task.
        synchronized (this) {
            if (closed) {
                throw new IOException("Log writer is closed");
            }
            // The file is created at once so the name is unique before the task runs; its prefix
            // and suffix are what deleteOldArchives looks for.
            archiveFile = File.createTempFile("boomerang-log-", ".zip", logsFolder);
            task = executor.submit(() -> {
                try {
                    deleteOldArchives(logsFolder);
                    flushWriter();
                    writeArchive(archiveFile);
                } catch (Throwable t) {
                    //noinspection ResultOfMethodCallIgnored
                    archiveFile.delete();
                    // The exception is rethrown so that task.get reports it as an
                    // ExecutionException below.
                    throw t;
                }
                if (shouldDelete.get()) {
                    //noinspection ResultOfMethodCallIgnored
                    archiveFile.delete();
                }
                return null;
            });
        }
        try {
            // The call blocks until the task, and every write queued before it, has run, or until
            // the limit passes.
            task.get(timeout, unit);
            return archiveFile;
        } catch (InterruptedException e) {
            cancelArchive(task, archiveFile, shouldDelete);
            Thread.currentThread().interrupt();
            throw new IOException("Interrupted while archiving logs", e);
        } catch (TimeoutException e) {
            cancelArchive(task, archiveFile, shouldDelete);
            throw new IOException("Timed out while archiving logs", e);
        } catch (ExecutionException e) {
            //noinspection ResultOfMethodCallIgnored
            archiveFile.delete();
            // The cause is unwrapped so callers see the original I/O or runtime failure.
            throw new IOException("Failed to archive logs", e.getCause());
        }
    }

    /**
     * The file is opened in append mode, so reopening after an error or a trim continues the
     * existing content.
     */
    protected LogWriter openWriter(File logFile) throws IOException {
        return new LogWriter(new BufferedWriter(new FileWriter(logFile, true)));
    }
}
