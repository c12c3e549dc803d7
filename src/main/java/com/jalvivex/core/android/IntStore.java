package com.jalvivex.core.android;

import security.SignatureCheckException;

/**
 * Reads can throw SignatureCheckException; writes report success as a boolean.
 */
public interface IntStore {
    int getInt(String name) throws SignatureCheckException;
    boolean putInt(String name, int value);
}
