/*
 * Opens the SDK's privacy splash, either directly as SplashHtActivity or through the app's
 * launcher, and checks its dialog. Each link in the dialog text opens a web page with the expected
 * address. Agreeing finishes the splash and is remembered, so a later splash shows no dialog.
 * Launch.next gives the screen opened from the one passed in.
 */
package com.xh22.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.TextView;

import com.dorratia.cdk.R;
import com.dorratia.cdk.activity.SplashHtActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The SDK's own privacy splash and the agreement page it links to. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    private static Activity splashHt() throws Exception {
        return Launch.start(new Intent(RuntimeEnvironment.getApplication(), SplashHtActivity.class));
    }

    /**
     * Finds the link covering characters start to start+6 of the dialog text and clicks it. The
     * offsets 16 and 22 must fall inside exactly one link, so editing that text can break these
     * tests.
     */
    private static void clickLink(Dialog dialog, int start) {
        TextView content = dialog.findViewById(R.id.ht_tv_content);
        ClickableSpan[] links = ((Spanned) content.getText()).getSpans(start, start + 6, ClickableSpan.class);
        assertEquals(1, links.length);
        links[0].onClick(content);
    }

    @Test
    public void userAgreementLinkOpensTheAgreementPageThatBackCloses() throws Exception {
        Activity splash = splashHt();
        assertNotNull(splash.findViewById(R.id.htsd_cdk_splash));
        clickLink(ShadowDialog.getLatestDialog(), 16);

        Activity page = Launch.next(splash);
        WebView webView = page.findViewById(R.id.webview);
        assertEquals("https://api.example/agreement/user.html", shadowOf(webView).getLastLoadedUrl());
        page.findViewById(R.id.iv_back).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void privacyLinkOfTheLauncherDialogOpensThePrivacyPage() throws Exception {
        Activity splash = Launch.launcher();
        clickLink(ShadowDialog.getLatestDialog(), 22);
        WebView webView = Launch.next(splash).findViewById(R.id.webview);
        assertEquals("https://api.example/agreement/privacy.html", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void agreeingIsRememberedAndTheGameComesUp() throws Exception {
        Activity splash = splashHt();
        ShadowDialog.getLatestDialog().findViewById(R.id.ht_bt_agree).performClick();
        assertTrue(splash.isFinishing());
        // It hands over to the app's launcher, which now goes straight to the game.
        assertTrue(Launch.next(Launch.next(splash)) instanceof MainActivity);

        // reset forgets the first dialog, so a null below means the second splash opened none,
        // which shows the agreement was stored.
        ShadowDialog.reset();
        splashHt();
        assertNull(ShadowDialog.getLatestDialog());
    }
}
