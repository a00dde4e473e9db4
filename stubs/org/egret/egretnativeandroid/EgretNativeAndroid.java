// Stand-in for the Egret native runtime: keeps the game url, the bridge handlers and what the app sends, and lets the start or a test play the game's part.
package org.egret.egretnativeandroid;

import android.content.Context;
import android.util.Pair;
import android.widget.FrameLayout;

import org.egret.runtime.launcherInterface.INativePlayer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public class EgretNativeAndroid {
    private static volatile EgretNativeAndroid last;

    public final Config config = new Config();

    private final Context context;
    private final Map<String, INativePlayer.INativeInterface> interfaces = new HashMap<>();
    private final List<Pair<String, String>> sentToGame = new CopyOnWriteArrayList<>();
    private FrameLayout rootFrameLayout;
    private volatile String gameUrl;
    private volatile boolean gameExited;

    public static class Config {
        public boolean showFPS;
        public int fpsLogTime;
        public boolean disableNativeRender;
        public boolean clearCache;
        public long loadingTimeout;
        public boolean immersiveMode;
        public boolean useCutout;
    }

    public EgretNativeAndroid(Context context) {
        this.context = context;
        last = this;
    }

    /** The runtime made last (MainActivity keeps its own in a private field). */
    public static EgretNativeAndroid last() {
        return last;
    }

    public boolean checkGlEsVersion() {
        return true;
    }

    public boolean initialize(String url) {
        gameUrl = url;
        return true;
    }

    public FrameLayout getRootFrameLayout() {
        if (rootFrameLayout == null) {
            rootFrameLayout = new FrameLayout(context);
        }
        return rootFrameLayout;
    }

    public void setExternalInterface(String name, INativePlayer.INativeInterface callback) {
        interfaces.put(name, callback);
    }

    public void callExternalInterface(String name, String message) {
        sentToGame.add(new Pair<>(name, message));
    }

    public void exitGame() {
        gameExited = true;
    }

    /** The game's part: calls the app's interface registered under this name. */
    public void callFromGame(String name, String message) {
        INativePlayer.INativeInterface callback = interfaces.get(name);
        if (callback == null) {
            throw new IllegalStateException("No external interface registered as " + name);
        }
        callback.callback(message);
    }

    /** The url initialize was given, or null before it ran. */
    public String getGameUrl() {
        return gameUrl;
    }

    /** The names the app registered with setExternalInterface. */
    public Set<String> getInterfaceNames() {
        return interfaces.keySet();
    }

    /** What the app sent to the game (name, message), in order. */
    public List<Pair<String, String>> getSentToGame() {
        return sentToGame;
    }

    public boolean isGameExited() {
        return gameExited;
    }
}
