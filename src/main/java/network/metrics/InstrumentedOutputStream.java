/*
 * Wraps an OutputStream and records the request side in a NetworkRequestMetricBuilder. Each
 * successful write adds its byte count, and close stores the final count and the timer.d() value
 * as request completion. An IOException from the wrapped stream records a response-completion
 * time, hands the builder to HttpResponseUtils.logFailure and is rethrown.
 */
package network.metrics;

import perf.NetworkRequestMetricBuilder;

import com.google.firebase.perf.util.Timer;

import java.io.IOException;
import java.io.OutputStream;

public final class InstrumentedOutputStream extends OutputStream {
  private final OutputStream outputStream;
  NetworkRequestMetricBuilder metrics;
  private final Timer timer;
  /**
   * Stays -1 until the first write, and close reports it only once it is no longer -1.
   */
  long bytesWritten = -1L;

  public InstrumentedOutputStream(
          OutputStream outputStream, NetworkRequestMetricBuilder metrics, Timer timer) {
    this.outputStream = outputStream;
    this.metrics = metrics;
    this.timer = timer;
  }

  @Override
  public void close() throws IOException {
    if (this.bytesWritten != -1L) {
      this.metrics.setRequestPayloadBytes(this.bytesWritten);
    }

    // Stored before the wrapped close, so it is set even when that close throws.
    this.metrics.setTimeToRequestCompleted(this.timer.d());

    try {
      this.outputStream.close();
    } catch (IOException e) {
      this.metrics.setTimeToResponseCompleted(this.timer.d());
      HttpResponseUtils.logFailure(this.metrics);
      throw e;
    }
  }

  @Override
  public void flush() throws IOException {
    try {
      this.outputStream.flush();
    } catch (IOException e) {
      this.metrics.setTimeToResponseCompleted(this.timer.d());
      HttpResponseUtils.logFailure(this.metrics);
      throw e;
    }
  }

  @Override
  public void write(int value) throws IOException {
    try {
      this.outputStream.write(value);
      ++this.bytesWritten;
      // Counted only after the wrapped write returns, so a write that throws adds nothing.
      this.metrics.setRequestPayloadBytes(this.bytesWritten);
    } catch (IOException e) {
      this.metrics.setTimeToResponseCompleted(this.timer.d());
      HttpResponseUtils.logFailure(this.metrics);
      throw e;
    }
  }

  @Override
  public void write(byte[] buffer) throws IOException {
    try {
      this.outputStream.write(buffer);
      this.bytesWritten += (long)buffer.length;
      this.metrics.setRequestPayloadBytes(this.bytesWritten);
    } catch (IOException e) {
      this.metrics.setTimeToResponseCompleted(this.timer.d());
      HttpResponseUtils.logFailure(this.metrics);
      throw e;
    }
  }

  @Override
  public void write(byte[] buffer, int offset, int length) throws IOException {
    try {
      this.outputStream.write(buffer, offset, length);
      // Adds length, not buffer.length, so only the slice actually written is counted.
      this.bytesWritten += (long)length;
      this.metrics.setRequestPayloadBytes(this.bytesWritten);
    } catch (IOException e) {
      this.metrics.setTimeToResponseCompleted(this.timer.d());
      HttpResponseUtils.logFailure(this.metrics);
      throw e;
    }
  }
}
