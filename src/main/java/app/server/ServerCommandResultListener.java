/*
 * Called for each result that matches a tracked command, with that command's type.
 */
package app.server;

public interface ServerCommandResultListener {
   void onCommandResult(String deviceToken, int commandType, boolean succeeded, String result);
}
