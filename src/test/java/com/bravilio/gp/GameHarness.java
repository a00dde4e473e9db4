package com.bravilio.gp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.util.Pair;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.child.sdk.LurchingPublish;
import com.common.lib.support.ResourceLookup;

import com.common.lib.uneasyindifferencepconfig.ApiUrls;
import com.common.lib.welcomeconversationsmmpbean.DataStore;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import sdkserver.SdkServer;

/**
 * Runs MainActivity the way the device does, against the local server stand-in and the Egret
 * stand-in, for the start and the tests.
 */
public final class GameHarness {
    /** The port config_gameUrl in the manifest names. */
    public static final int PORT = 18765;
    private static final long TIMEOUT_MS = 10000;

    private static SdkServer server;
    private static ActivityController<MainActivity> controller;

    private GameHarness() {
    }

    /**
     * The server on 127.0.0.1:18765, started once per JVM. The SDK's relay is fixed to it before
     * its first request (ApiUrls.REQUEST_URL keeps the first address it reads).
     */
    public static synchronized SdkServer server() {
        if (server == null) {
            try {
                server = new SdkServer(PORT);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            server.start();
            DataStore.getInstance().setRequsturl(server.address());
            String relay = ApiUrls.REQUEST_URL;
        }
        return server;
    }

    /**
     * Ends the activity an earlier start left (its onDestroy clears the SDK's session), then
     * creates MainActivity and waits until the game URL has arrived and the engine was started.
     */
    public static MainActivity start() {
        server();
        if (controller != null && !controller.get().isDestroyed()) {
            controller.destroy();
        }
        // A start is a new process: an earlier test's logout and the SDK's retry counts do not carry over.
        DataStore.getInstance().setLoginoutFlag(false);
        try {
            Field entry = LurchingPublish.class.getDeclaredField("instance");
            entry.setAccessible(true);
            entry.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        waitUntil(() -> game() != null && game().getGameUrl() != null);
        return controller.get();
    }

    /**
     * Called after each test: lets the app's worker threads (requests, retries) end and runs what
     * they posted, so nothing of one test reaches the main looper while the next is set up. A
     * thread still sleeping then (a code's resend countdown ticks for a minute) is ended, as the
     * end of the app's process would end it.
     */
    @SuppressWarnings("removal")
    public static void settle() {
        long end = System.currentTimeMillis() + TIMEOUT_MS;
        while (!appThreads(false).isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        for (Thread sleeping : appThreads(true)) {
            sleeping.stop();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The threads running the app's code, either those sleeping or those at work. */
    private static List<Thread> appThreads(boolean sleeping) {
        List<Thread> threads = new ArrayList<>();
        for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
            StackTraceElement[] frames = thread.getValue();
            if (thread.getKey() == Thread.currentThread() || frames.length == 0) {
                continue;
            }
            boolean isSleeping = frames[0].getClassName().equals(Thread.class.getName())
                    && frames[0].getMethodName().equals("sleep");
            for (StackTraceElement frame : frames) {
                if (frame.getClassName().startsWith("com.common.lib.") && isSleeping == sleeping) {
                    threads.add(thread.getKey());
                    break;
                }
            }
        }
        return threads;
    }

    /** The view a screen looks up by this name. */
    public static View view(Activity screen, String name) {
        return screen.findViewById(ResourceLookup.getViewId(screen, name));
    }

    public static String text(Activity screen, String name) {
        return ((TextView) view(screen, name)).getText().toString();
    }

    public static void type(Activity screen, String name, String text) {
        ((EditText) view(screen, name)).setText(text);
    }

    /** Taps the view and runs what the tap posted. */
    public static void click(Activity screen, String name) {
        view(screen, name).performClick();
        waitUntil(() -> true);
    }

    /** The engine the last start made. */
    public static EgretNativeAndroid game() {
        return EgretNativeAndroid.last();
    }

    /** Plays the game's call of an interface, then runs what it posted to the main looper. */
    public static void play(String name, String message) {
        game().callFromGame(name, message);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Waits until the game was sent this interface name and returns the last message sent under
     * it. To wait for a later one, clear game().getSentToGame() first.
     */
    public static String awaitSent(String name) {
        waitUntil(() -> lastSent(name) != null);
        return lastSent(name);
    }

    /**
     * Runs the main looper, its clock moving about as fast as real time, until done is true
     * (worker threads answer meanwhile); fails after 10 s.
     */
    public static void waitUntil(BooleanSupplier done) {
        long end = System.currentTimeMillis() + TIMEOUT_MS;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("Timed out waiting");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    private static String lastSent(String name) {
        List<Pair<String, String>> sent = game().getSentToGame();
        for (int i = sent.size() - 1; i >= 0; i--) {
            if (sent.get(i).first.equals(name)) {
                return sent.get(i).second;
            }
        }
        return null;
    }
}
