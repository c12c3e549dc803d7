/*
 * Result callback extended with onDelayed, which LoginAction calls when no connection is
 * available.
 */
package app.login;

import app.command.ResultCallback;

public interface LoginCallback extends ResultCallback
{
    void onDelayed();
}
