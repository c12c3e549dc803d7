/*
 * Lists the logging environments, each tied to a fixed integer that getNumber exposes for the
 * interface this enum implements.
 */
package sessions;

import w3.f_2;

public enum LogEnvironment implements f_2 {
    LOG_ENVIRONMENT_UNKNOWN(0),
    LOG_ENVIRONMENT_AUTOPUSH(1),
    LOG_ENVIRONMENT_STAGING(2),
    LOG_ENVIRONMENT_PROD(3);
    
    private final int number;

    LogEnvironment(int number) {
        this.number = number;
    }

    @Override // w3.f_2
    public int getNumber() {
        return this.number;
    }
}
