/*
 * Two logging calls for a named event with an int value, a message and an untyped Map; logEvent
 * also takes a source.
 */
package app.command;

import java.util.Map;

public interface EventSink {
    void logEvent(String source, String name, int value, String message, Map data);

    void logMessage(String name, int value, String message, Map data);
}
