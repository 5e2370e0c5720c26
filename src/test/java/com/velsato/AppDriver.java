package com.velsato;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import com.velsato.Custom.Session_Management;
import com.velsato.Network.APIClient;
import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import stubserver.StubServer;

/** Test and start-up support: the replacement server on loopback, the main looper, and started activities. */
public final class AppDriver {

    private AppDriver() {
    }

    /** Starts the replacement server on a free loopback port and points the app's base-URL setting at it. */
    public static StubServer startServer() throws IOException {
        StubServer server = new StubServer(StubServer.defaultDataDir()).start(0);
        System.setProperty(APIClient.BASE_URL_SETTING, server.baseUrl());
        return server;
    }

    /** Stores the app's login session of the server's seeded student 1 (class 8, device token seed-token-1). */
    public static void storeSession() {
        new Session_Management(RuntimeEnvironment.getApplication()).createLoginSession("1", "Asha", "School", "", "9876543210",
                "Class 8", "1", "700001", "VEL001", "seed-token-1", "Wallet", "", "", "Active", "2024-01-01");
    }

    /** Runs what is due on the main looper, in real time, until the condition holds (network replies arrive meanwhile). */
    public static void runUntil(BooleanSupplier condition, String what) {
        long end = System.nanoTime() + Duration.ofSeconds(20).toNanos();
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.nanoTime() > end) throw new AssertionError("timed out waiting for " + what);
            sleep(20);
        }
    }

    /** Waits until Home's session check and the notification check after it have replied (that loader came and went). */
    public static void homeChecked() {
        runUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null && !ShadowAlertDialog.getLatestAlertDialog().isShowing(),
                "the session and notification checks");
    }

    /** Waits until the loader showing now (the latest alert dialog) has gone. */
    public static void loaderGone(String what) {
        Dialog loader = ShadowAlertDialog.getLatestAlertDialog();
        runUntil(() -> !loader.isShowing(), what);
    }

    /** Moves the app's clock on (timers, delayed posts) and runs what falls due. */
    public static void advance(Duration time) {
        shadowOf(Looper.getMainLooper()).idleFor(time);
    }

    /** Runs the main looper for a while of real time, so that replies to requests made meanwhile are handled. */
    public static void settle(long millis) {
        long end = System.nanoTime() + Duration.ofMillis(millis).toNanos();
        while (System.nanoTime() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts, as the system would, the activity that {@code from} asked for last; null when it asked for none. */
    public static Activity next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) return null;
        try {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(cls, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
