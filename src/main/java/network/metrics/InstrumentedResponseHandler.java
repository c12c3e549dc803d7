/*
 * Wraps a ResponseHandler so that each response's status code, content length and content type,
 * with the timer.d() value as completion time, go into a NetworkRequestMetricBuilder before the
 * wrapped handler runs.
 */
package network.metrics;

import perf.NetworkRequestMetricBuilder;

import com.google.firebase.perf.util.Timer;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.ResponseHandler;

public class InstrumentedResponseHandler implements ResponseHandler {
  private final ResponseHandler delegate;
  private final Timer timer;
  private final NetworkRequestMetricBuilder metrics;

  public InstrumentedResponseHandler(
      ResponseHandler delegate, Timer timer, NetworkRequestMetricBuilder metrics) {
    this.delegate = delegate;
    this.timer = timer;
    this.metrics = metrics;
  }

  @Override
  public Object handleResponse(HttpResponse httpResponse) throws IOException {
    this.metrics.setTimeToResponseCompleted(this.timer.d());
    this.metrics.setResponseCode(httpResponse.getStatusLine().getStatusCode());
    Long length = HttpResponseUtils.getContentLength(httpResponse);
    if (length != null) {
      this.metrics.setResponsePayloadBytes(length);
    }

    String contentType = HttpResponseUtils.getContentType(httpResponse);
    if (contentType != null) {
      this.metrics.setResponseContentType(contentType);
    }

    // The metric is logged before delegating, so it is recorded even if the wrapped handler then
    // throws, and it does not include time spent in that handler.
    this.metrics.logMetric();
    return this.delegate.handleResponse(httpResponse);
  }
}
