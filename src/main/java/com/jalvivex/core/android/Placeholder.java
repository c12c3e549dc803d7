package com.jalvivex.core.android;

/**
 * Marker interface with no members; implementing it requires no methods.
 */
public interface Placeholder {
}
