package com.jalvivex.core.android;

/**
 * A screen that takes its injected members from the component handed to it.
 */
public interface HasComponent<T> {

    void injectComponent(T component);
}
