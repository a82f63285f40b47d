/*
 * Static settings shared by the game client: host roots and game page paths, a debug flag, a
 * preload directory, a zone key and writable open-id fields.
 */
package com.xh22.game;

public class ComConst {
    public static final String HOST_PATH_RELEASE = "https://game-cdn.example/";
    public static final String GAME_PATH_RELEASE = HOST_PATH_RELEASE + "index_native_android.html";

    public static final String HOST_PATH = "https://game-dev.example/";
    public static final String GAME_PATH = HOST_PATH + "index_native_android.html";

    public static Boolean isDebug = false;

    public static String preloadUrl = "/sdcard/dorratiaGame/wyxx/";


    public static String zoneKey = "xh2_2_cw";

    public static String openId = null;
    public static String snOpenId = null;

    public static String getRelativeURL(String absoluteUrl){
        if(null==absoluteUrl){
            return absoluteUrl;
        }
        // Removes every HOST_PATH occurrence, so HOST_PATH + "img/a.png" yields "img/a.png"; a
        // null input is returned as-is.
        return absoluteUrl.replace(HOST_PATH,"");
    }
}
