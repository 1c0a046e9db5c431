package com.ralvoto.acupaincare.userapp;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import backend.AcuServer;

/** Starts the backend stand-in from stubs/ once, points the app's HTTP at it, and waits for replies. */
final class Backend {
    private static HttpServer server;

    static synchronized void serve() throws IOException {
        // One server for the whole JVM. Later calls only re-point the proxy, which a failure test
        // may have aimed at a closed port.
        if (server == null) {
            server = AcuServer.start();
        }
        // Every plain HTTP URL, whatever its host, now goes to the local server.
        System.setProperty("http.proxyHost", server.getAddress().getHostString());
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
    }

    /** Runs the main looper, where Volley delivers its replies, until done holds or 20 s pass. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
