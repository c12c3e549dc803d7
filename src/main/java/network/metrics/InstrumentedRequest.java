/*
 * Holds a wrapped Request together with a NetworkRequestMetricBuilder created from the given
 * RequestInfo, plus the timer and a start time supplied by the caller.
 */
package network.metrics;

import perf.NetworkRequestMetricBuilder;

import transport.RequestInfo;

import http.Request;

import com.google.firebase.perf.util.Timer;

public class InstrumentedRequest implements Request {
  private final Request delegate;
  private final NetworkRequestMetricBuilder metrics;
  private final long startTime;
  private final Timer timer;

  public InstrumentedRequest(
      Request delegate, RequestInfo request, Timer timer, long startTime) {
    this.delegate = delegate;
    this.metrics = NetworkRequestMetricBuilder.create(request);
    this.startTime = startTime;
    this.timer = timer;
  }
}
