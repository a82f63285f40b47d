/*
 * Walks through the app's first and second start as a user would, printing a line at each stage.
 * On the first start the agreement dialog shows; Launch.game then brings up MainActivity with the
 * SDK initialised, the Egret engine pointed at the game page and a launch image over it. A second
 * start skips the dialog. The last test wipes the meta-data and expects Application.onCreate to
 * throw.
 */
package com.xh22.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dorratia.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The app's start, as the README's start command runs it: it prints where the app got to.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void firstLaunchAsksForTheAgreementThenStartsTheGame() throws Exception {
        Activity splash = Launch.launcher();
        assertTrue(splash instanceof SplashActivity);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        System.out.println("start: " + splash.getClass().getName() + " shows the agreement dialog");

        MainActivity game = Launch.game();
        assertTrue(GameSdkUtils.htOpenSDK_Inited);
        // EgretNativeAndroid logs the URL followed by " preloadPath=", so the space after
        // snKey=xh22cvntr makes this check fail if anything is appended to the URL.
        assertFalse(Launch.logged("EgretNative", "initialize https://game-cdn.example/index_native_android.html?snKey=xh22cvntr ").isEmpty());
        assertNotNull(GameSdkUtils.egretNative);
        FrameLayout root = (FrameLayout) ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0);
        // The launch image is expected as the last child of the content's root, so it draws over
        // the engine view added before it.
        ImageView launchImage = (ImageView) root.getChildAt(root.getChildCount() - 1);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, launchImage.getLayoutParams().width);
        assertEquals(com.bratetia.cvntr.R.mipmap.game_back, shadowOf(launchImage.getDrawable()).getCreatedFromResId());
        System.out.println("start: agreed; " + game.getClass().getName() + " runs the engine with the launch image on top");

        ShadowDialog.reset();
        Activity second = Launch.launcher();
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(Launch.next(second) instanceof MainActivity);
        System.out.println("start: second launch went straight to the game");
    }

    @Test
    public void anAppWithoutMetaDataIsToldToConfigureIt() {
        Application app = RuntimeEnvironment.getApplication();
        // With metaData wiped from the package info, onCreate finds no snKeyPath or htGameId, and
        // the expected message names both.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = null;
        RuntimeException failure = assertThrows(RuntimeException.class, app::onCreate);
        assertEquals("请在meta-data 配置snKeyPath和htGameId的值", failure.getMessage());
    }
}
