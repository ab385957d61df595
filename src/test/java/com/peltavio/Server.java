package com.peltavio;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.peltavio.retrofit.WebServiceURLS;
import com.squareup.picasso.PicassoProvider;
import com.sun.net.httpserver.HttpServer;

import org.robolectric.Robolectric;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import schoolserver.SchoolServer;

/** Test helpers: the stand-in server, and waiting for what the main looper delivers. */
public final class Server {

    /** Starts the stand-in server, points the app at it and gives Picasso its context. */
    public static void start() throws Exception {
        SchoolServer.start();
        Robolectric.setupContentProvider(PicassoProvider.class, "com.hes.peltavio.com.squareup.picasso");
    }

    /** Calls made while the server's address answers every request with status 500. */
    public interface Calls {
        void run() throws Exception;
    }

    /** Runs the calls while the server's address answers with errors, then starts the server again. */
    public static void answeringErrors(Calls calls) throws Exception {
        SchoolServer.stop();
        HttpServer errors = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), URI.create(WebServiceURLS.BASE_URL).getPort()), 0);
        errors.createContext("/", exchange -> {
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        errors.start();
        try {
            calls.run();
        } finally {
            errors.stop(0);
            SchoolServer.start();
        }
    }

    /** Lets the main looper run, with time passing, until the condition holds or 10 s pass. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
    }
}
