package com.jalvivex.core.android;

public interface EmptyCallback {
}
