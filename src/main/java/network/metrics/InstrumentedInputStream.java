/*
 * Wraps an InputStream and feeds what happens on it into a NetworkRequestMetricBuilder. The first
 * read or skip stores the timer.d() value as the response start, and each read adds to a running
 * byte count. The first end of stream records completion and logs the metric, and close writes the
 * count and timings and logs again. Any IOException from the wrapped stream records completion
 * with the current timer.d() value, hands the builder to HttpResponseUtils.logFailure and is
 * rethrown.
 */
package network.metrics;

import perf.NetworkRequestMetricBuilder;

import com.google.firebase.perf.util.Timer;

import java.io.IOException;
import java.io.InputStream;

public final class InstrumentedInputStream extends InputStream {
  private final NetworkRequestMetricBuilder metrics;
  private final InputStream inputStream;
  private final Timer timer;
  private long startTime;
  /**
   * Stays -1 until a read or skip happens, and close reports it only once it is no longer -1.
   */
  private long bytesRead;
  /**
   * Holds the timer.d() value at the first end of stream, or at close if the stream was closed
   * before reaching it; it is -1 until then.
   */
  private long eofTime;

  public InstrumentedInputStream(
          InputStream inputStream, NetworkRequestMetricBuilder metrics, Timer timer) {
    this.bytesRead = -1L;
    this.eofTime = -1L;
    this.timer = timer;
    this.inputStream = inputStream;
    this.metrics = metrics;
    // The response start is unknown here and is set to the timer value at the first read or skip.
    this.startTime = -1L;
  }

  @Override
  public int available() throws IOException {
    try {
      return this.inputStream.available();
    } catch (IOException e) {
      this.metrics.setTimeToResponseCompleted(this.timer.d());
      HttpResponseUtils.logFailure(this.metrics);
      throw e;
    }
  }

  @Override
  public void close() throws IOException {
    long now = this.timer.d();
    // Closing before end of stream uses the close time as the completion time.
    if (this.eofTime == -1L) {
      this.eofTime = now;
    }

    try {
      this.inputStream.close();
      // Close sets the byte count and timings again and calls logMetric again, even if end of
      // stream already logged once.
      if (this.bytesRead != -1L) {
        this.metrics.setResponsePayloadBytes(this.bytesRead);
      }

      if (this.startTime != -1L) {
        this.metrics.setTimeToResponseInitiated(this.startTime);
      }

      this.metrics.setTimeToResponseCompleted(this.eofTime);
      this.metrics.logMetric();
    } catch (IOException e) {
      this.metrics.setTimeToResponseCompleted(this.timer.d());
      HttpResponseUtils.logFailure(this.metrics);
      throw e;
    }
  }

  @Override
  public void mark(int readLimit) {
    this.inputStream.mark(readLimit);
  }

  @Override
  public boolean markSupported() {
    return this.inputStream.markSupported();
  }

  @Override
  public int read() throws IOException {
    try {
      int result = this.inputStream.read();
      long now = this.timer.d();
      // Only the first call sets startTime, so it marks the first read rather than the latest one.
      if (this.startTime == -1L) {
        this.startTime = now;
      }

      // The eofTime check makes the completion time and the first logMetric happen once, at the
      // first -1.
      if (result == -1 && this.eofTime == -1L) {
        this.eofTime = now;
        this.metrics.setTimeToResponseCompleted(now);
        this.metrics.logMetric();
      } else {
        ++this.bytesRead;
        this.metrics.setResponsePayloadBytes(this.bytesRead);
      }

      return result;
    } catch (IOException e) {
      this.metrics.setTimeToResponseCompleted(this.timer.d());
      HttpResponseUtils.logFailure(this.metrics);
      throw e;
    }
  }

  @Override
  public int read(byte[] buffer) throws IOException {
    try {
      int count = this.inputStream.read(buffer);
      long now = this.timer.d();
      if (this.startTime == -1L) {
        this.startTime = now;
      }

      if (count == -1 && this.eofTime == -1L) {
        this.eofTime = now;
        this.metrics.setTimeToResponseCompleted(now);
        this.metrics.logMetric();
      } else {
        this.bytesRead += (long)count;
        this.metrics.setResponsePayloadBytes(this.bytesRead);
      }

      return count;
    } catch (IOException e) {
      this.metrics.setTimeToResponseCompleted(this.timer.d());
      HttpResponseUtils.logFailure(this.metrics);
      throw e;
    }
  }

  @Override
  public int read(byte[] buffer, int offset, int length) throws IOException {
    try {
      int count = this.inputStream.read(buffer, offset, length);
      long now = this.timer.d();
      if (this.startTime == -1L) {
        this.startTime = now;
      }

      if (count == -1 && this.eofTime == -1L) {
        this.eofTime = now;
        this.metrics.setTimeToResponseCompleted(now);
        this.metrics.logMetric();
      } else {
        this.bytesRead += (long)count;
        this.metrics.setResponsePayloadBytes(this.bytesRead);
      }

      return count;
    } catch (IOException e) {
      this.metrics.setTimeToResponseCompleted(this.timer.d());
      HttpResponseUtils.logFailure(this.metrics);
      throw e;
    }
  }

  @Override
  public void reset() throws IOException {
    try {
      this.inputStream.reset();
    } catch (IOException e) {
      this.metrics.setTimeToResponseCompleted(this.timer.d());
      HttpResponseUtils.logFailure(this.metrics);
      throw e;
    }
  }

  @Override
  public long skip(long count) throws IOException {
    try {
      long skipped = this.inputStream.skip(count);
      long now = this.timer.d();
      if (this.startTime == -1L) {
        this.startTime = now;
      }

      // This branch sets the completion time without calling logMetric; logging then happens at
      // close.
      if (skipped == -1L && this.eofTime == -1L) {
        this.eofTime = now;
        this.metrics.setTimeToResponseCompleted(now);
      } else {
        this.bytesRead += skipped;
        this.metrics.setResponsePayloadBytes(this.bytesRead);
      }

      return skipped;
    } catch (IOException e) {
      this.metrics.setTimeToResponseCompleted(this.timer.d());
      HttpResponseUtils.logFailure(this.metrics);
      throw e;
    }
  }
}
