package com.jalvivex.core.android;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * One per component; the context factory takes it so that it is built with the graph.
 */
@Singleton
public class GcmConsumedTracker {

    @Inject
    public GcmConsumedTracker() {
    }
}
