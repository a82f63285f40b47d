package com.xh22.game;

import com.dorratia.DorratiaApplication;

/**
 * Adds nothing beyond DorratiaApplication's own startup.
 */
public class MyApplication extends DorratiaApplication {
    @Override
    public void onCreate() {
        super.onCreate();
    }
}
