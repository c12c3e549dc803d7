package com.jalvivex.core.gcm;

/**
 * A push message that can be asked of the server by its id.
 */
public interface C2DmMessage {

    int getId();
}
