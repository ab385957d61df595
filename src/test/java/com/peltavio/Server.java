package com.peltavio;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;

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
