package com.jalvivex.core.android;

import app.device.policy.SignatureException;

/**
 * Reads can throw SignatureException; writes report success as a boolean.
 */
public interface IntStore {
    int getInt(String name) throws SignatureException;
    boolean putInt(String name, int value);
}
