package app.agent;

import android.os.StatFs;

import java.io.File;

public class StorageStats {

  private final File file;
  private StatFs statFs = null;


  private long totalBytes = 0L;
  private long usedBytes = 0L;


  public StorageStats(File file) {
    this.file = file;
    final String path = file.getAbsolutePath();
    if (path != null) {
      try {
        statFs = new StatFs(path);
      } catch (IllegalArgumentException e) {
        // Nothing to do
      }
    }
  }

  public long getUsedBytes() {
    return usedBytes;
  }

  public long getTotalBytes() {
    return totalBytes;
  }

  public StorageStats refresh() {
    if (statFs != null) {
      statFs.restat(file.getAbsolutePath());
      totalBytes = (((long) statFs.getBlockSize() * statFs.getBlockCount())
          / 1024);
      usedBytes = totalBytes
          - (((long) statFs.getBlockSize() * statFs.getAvailableBlocks()) / 1024);
    }

    return this;
  }
}
