package com.bravilio.gp;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UtilTest {

    @Test
    public void readsTheGameConfigAddressFromTheManifestAndInflatesTheLoadingScreen() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        assertEquals("http://127.0.0.1:18765/game/config", Util.getMetaDataFromActivity(activity, "config_gameUrl"));

        View loading = LayoutInflater.from(activity).inflate(R.layout.loading, null);
        assertEquals("The game is starting, please wait.",
                ((TextView) loading.findViewById(R.id.textView3)).getText().toString());
    }
}
