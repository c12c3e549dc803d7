/*
 * Single-method source of a token string for the purchase code.
 */
package com.jalvivex.mobivement.purchase;

public interface TokenProvider {
    String getToken();
}
