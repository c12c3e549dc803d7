/*
 * Static helpers that assign an injected Clock and ServerUrls directly to a
 * BedTimeScheduleFragment's package-visible fields. The fragment's onCreate injects first, then
 * reads clock.
 */
package com.jalvivex.mobivement.ui.childmanagement;

import dagger.MembersInjector;

import java.time.Clock;

import app.remote.ServerUrls;

public abstract class BedTimeScheduleFragmentMembersInjector implements MembersInjector<BedTimeScheduleFragment> {
    public static void injectClock(BedTimeScheduleFragment instance, Clock clock) {
        instance.clock = clock;
    }

    public static void injectUrlProvider(BedTimeScheduleFragment instance, ServerUrls urlProvider) {
        instance.urlProvider = urlProvider;
    }
}
