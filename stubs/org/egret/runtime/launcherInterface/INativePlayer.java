// Stand-in for the Egret runtime's player interface (the game engine; not rebuilt here).
package org.egret.runtime.launcherInterface;

public interface INativePlayer {

    /** A native function that the game page calls by name. */
    interface INativeInterface {
        void callback(String message);
    }
}
