package com.syvania.zhhp;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.syvania.zhhp.net.NetConfig;

import java.util.Random;
import java.util.function.BooleanSupplier;

import server.LakeServer;

/** Starts the server stand-in once, points the app at it, and waits for the app's Rx replies. */
public final class TestServer {

    private static LakeServer server;
    private static final Random RANDOM = new Random();

    public static LakeServer start() {
        if (server == null) {
            server = LakeServer.start(0);
            NetConfig.baseUrl = server.baseUrl();
            NetConfig.webUrl = server.baseUrl();
            NetConfig.photoUrl = server.baseUrl().substring(0, server.baseUrl().length() - 1);
        }
        return server;
    }

    /** Idles the main looper until the condition holds (the io thread answers meanwhile). */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for the app");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** A mobile number no other test has registered. */
    public static String newMobile() {
        return "139" + String.format("%08d", RANDOM.nextInt(100000000));
    }
}
