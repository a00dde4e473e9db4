package com.bravilio.gp;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import sdkserver.SdkServer;

/**
 * The start (not part of the test run): the host's part for MainActivity, printing what it shows
 * and what the game is sent. Run: mvn -q test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() {
        SdkServer server = GameHarness.server();
        MainActivity activity = GameHarness.start();
        System.out.println("loading text:   " + ((TextView) activity.findViewById(R.id.textView3)).getText());
        System.out.println("game URL from:  " + Util.getMetaDataFromActivity(activity, "config_gameUrl"));
        System.out.println("engine URL:     " + GameHarness.game().getGameUrl());

        GameHarness.play("__login", "");
        Intent next = shadowOf(activity).getNextStartedActivity();
        System.out.println("on __login:     " + (next == null ? "no screen" : next.getComponent().getClassName()));
        System.out.println("game was sent:  " + GameHarness.game().getSentToGame());
    }
}
