/*
 * Adapts a ProductEntry to TokenProvider by returning the entry's getToken result on every call.
 * Nothing is cached.
 */
package com.jalvivex.mobivement.purchase;

import app.billing.ProductEntry;

final class TokenProviderAdapter implements TokenProvider {
    private final ProductEntry source;

    TokenProviderAdapter(ProductEntry source) {
        this.source = source;
    }

    @Override
    public String getToken() {
        return source.getToken();
    }
}
