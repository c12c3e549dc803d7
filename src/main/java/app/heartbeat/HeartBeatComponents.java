package app.heartbeat;

import components.Component;

public abstract class HeartBeatComponents {

    public static Component createComponent() {
        // When registered, adds a HeartBeatRegistrar to the set HeartBeatController receives,
        // making it non-empty.
        return Component.intoSet(
                new HeartBeatRegistrar() {},
                HeartBeatRegistrar.class
        );
    }
}
