/*
 * Empty abstract class with no members, state or behavior.
 */
package com.jalvivex.mobivement.ui;

public abstract class PlaceholderBaseOne {}
