/*
 * Starts the game screen against the fake server and checks three things. The engine is given the
 * game URL, which is the server address plus "game/index.html". The engine has exactly the
 * expected set of bridge names registered. The loading text cycles through its three dot counts as
 * the main looper is stepped one second at a time.
 */
package com.bravilio.gp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import sdkserver.SdkServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @After
    public void settle() {
        // Lets work started by the game screen finish so it does not run into the next test.
        GameHarness.settle();
    }

    @Test
    public void startCyclesTheLoadingTextHandsTheFetchedGameUrlToTheEngineAndRegistersTheBridge() {
        SdkServer server = GameHarness.server();
        MainActivity activity = GameHarness.start();

        // The URL comes from the server's reply, so it must equal this server's own address plus
        // the page path.
        assertEquals(server.address() + "game/index.html", GameHarness.game().getGameUrl());
        // Set equality fails on any missing or extra bridge name, not just on a missing one.
        assertEquals(new HashSet<>(Arrays.asList("__login", "__pay", "__open_url", "__onLogin", "__onUpdate",
                        "__onRegister", "__onExit", "__clipboard", "__onFirebase", "__onAdjust")),
                GameHarness.game().getInterfaceNames());

        // The text moves on every second: three seconds show all three texts.
        TextView loading = activity.findViewById(R.id.textView3);
        Set<String> shown = new HashSet<>();
        for (int i = 0; i < 3; i++) {
            // Each one-second step should move the text on once; gathering the texts in a set
            // ignores which one comes first.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            shown.add(loading.getText().toString());
        }
        assertEquals(new HashSet<>(Arrays.asList("The game is starting, please wait.",
                "The game is starting, please wait..", "The game is starting, please wait...")), shown);
    }
}
