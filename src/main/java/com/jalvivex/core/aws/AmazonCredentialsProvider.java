/*
 * Exposes access keys from a native library that is loaded once at class initialization.
 */
package com.jalvivex.core.aws;

public abstract class AmazonCredentialsProvider {
    static {
        String name = "AmazonCredentials";
        System.loadLibrary(name);
    }

    public static native String getAmazonAccessKey();
    public static native String getAmazonSecretKey();
}
