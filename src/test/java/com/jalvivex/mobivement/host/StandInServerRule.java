package com.jalvivex.mobivement.host;

import org.junit.rules.ExternalResource;

import standin.server.StandInServer;

/**
 * Runs the stand-in server on the address that the manifest's serverAddress names, for one test.
 */
public class StandInServerRule extends ExternalResource {

    private final StandInServer server = new StandInServer(StandInServer.DEFAULT_PORT);

    @Override
    protected void before() throws Throwable {
        server.start();
    }

    @Override
    protected void after() {
        server.stop();
    }

    public StandInServer server() {
        return server;
    }
}
