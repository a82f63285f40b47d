/*
 * Checks what a successful SDK init leaves behind on a freshly launched game: the OAID from the
 * system setting is stored in the SDK preferences, the first-activation flag ends up true, and
 * Bugly's start is logged. The second test calls the OaidManager lookup directly, outside any
 * launch.
 */
package com.xh22.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.provider.Settings;

import com.dorratia.cdk.SharedPreferencesUtil;
import com.dorratia.cdk.util.OaidManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** What follows a successful SDK init: the OAID, the one-time activation report and Bugly. */
@RunWith(RobolectricTestRunner.class)
public class InitTest {

    @Test
    public void oaidIsKeptActivationIsReportedOnceAndBuglyStarts() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The setting is written before the game launches so that the OAID can be read during the
        // launch.
        Settings.Global.putString(app.getContentResolver(), "pps_oaid", "oaid-7f3a");
        Launch.game();

        SharedPreferencesUtil preferences = SharedPreferencesUtil.getInstance(app);
        assertEquals("oaid-7f3a", preferences.getSharedPreference("oaid_parm", ""));
        // The flag is polled because it can be set after launch returns; reading it with a Boolean
        // default makes the preference come back as a Boolean.
        Launch.waitFor(() -> (Boolean) preferences.getSharedPreference("HTSD_FIRST_ACTIVE", false));
        assertFalse(Launch.logged("HT_FUSION", "正在初始化bugly").isEmpty());
    }

    @Test
    public void theOfficialOaidLookupAnswersWithoutItsNativeLibrary() {
        List<OaidManager.OaidEntry> answers = new ArrayList<>();
        OaidManager.getInstance().getOaid("com.bratetia.cvntr.cert.pem", RuntimeEnvironment.getApplication(), answers::add);
        // Exactly one answer must already be there when the call returns, because answers is
        // checked right after it.
        assertEquals(1, answers.size());
    }
}
