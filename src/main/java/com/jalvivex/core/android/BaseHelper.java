/*
 * Declares an empty abstract class with no fields or methods of its own.
 */
package com.jalvivex.core.android;

public abstract class BaseHelper {
}
