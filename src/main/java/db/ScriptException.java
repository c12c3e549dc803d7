/*
 * Unchecked wrapper that keeps the cause of a script load or execution failure.
 */
package db;

public class ScriptException extends RuntimeException {
	public ScriptException(String message, Throwable exception) {
		super(message, exception);
	}
}
