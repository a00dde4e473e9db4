// Stand-in for the Egret runtime's INativePlayer: only its bridge callback type is used.
package org.egret.runtime.launcherInterface;

public interface INativePlayer {
    interface INativeInterface {
        void callback(String message);
    }
}
