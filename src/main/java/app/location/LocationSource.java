/*
 * Contract for one-off position requests and listener-based continuous updates.
 */
package app.location;

public interface LocationSource {
    void requestLastPosition(PositionCallback callback);
    void addListener(LocationListener listener);
    void removeListener(LocationListener listener);
    void startUpdates();
}
