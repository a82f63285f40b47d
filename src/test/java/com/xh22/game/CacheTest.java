package com.xh22.game;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** The game's resource cache on the device's storage, filled from the game CDN. */
@RunWith(RobolectricTestRunner.class)
public class CacheTest {

    private static final byte[] HERO = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};

    private static void onCdn(String path, byte[] content) throws Exception {
        File file = new File(System.getProperty("standin.cdn"), path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), content);
    }

    @Before
    public void storageMounted() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        onCdn("resource/native_md5_v2.json", "{\"a.png\":\"1\"}".getBytes(StandardCharsets.UTF_8));
        onCdn("resource/assets/hero.png", HERO);
        Launch.game();
        // Setup has to answer r = 1 before any test body runs, so a failed setup stops the test
        // here instead of in a later assertion.
        Launch.fromGame(SendKey.cache_setup, new JSONObject().put("filename", "native_md5_v2.json"));
        assertEquals(1, Launch.awaitToGame(SendKey.cache_setup, 0).getInt("r"));
    }

    @Test
    public void resourcesComeFromTheCdnIntoTheCache() throws Exception {
        assertTrue(new File(UpdateProxy.rootPath, "resource/native_md5_v2.json").isFile());

        // A successful update echoes the requested url with r = 1, and the cached bytes must equal
        // the CDN bytes exactly.
        Launch.fromGame(SendKey.res_update, new JSONObject().put("url", "resource/assets/hero.png"));
        JSONObject update = Launch.awaitToGame(SendKey.res_update, 0);
        assertEquals("resource/assets/hero.png", update.getString("url"));
        assertEquals(1, update.getInt("r"));
        assertArrayEquals(HERO, Files.readAllBytes(new File(UpdateProxy.rootPath, "resource/assets/hero.png").toPath()));

        // A path that is absent from the CDN answers r = 0; it is the second res_update message,
        // so index 1 is awaited.
        Launch.fromGame(SendKey.res_update, new JSONObject().put("url", "resource/assets/missing.png"));
        assertEquals(0, Launch.awaitToGame(SendKey.res_update, 1).getInt("r"));
    }

    @Test
    public void savedVersionsAreWrittenAfterFiveChangesAndCleanEmptiesTheCache() throws Exception {
        File localMd5 = new File(UpdateProxy.rootPath, "resource/local_md5.json");
        // Four changes in one save message must not write local_md5.json yet; the sleep gives a
        // background write time to appear if one were made.
        GameSdkUtils.egretNative.gameCall(GameSdkUtils.SEND_TO_SAVE, "{\"a\":\"1\",\"b\":\"2\",\"c\":\"3\",\"d\":\"4\"}");
        Thread.sleep(300);
        assertTrue(!localMd5.exists());
        // The fifth change brings the total to five, and the file then holds the merged map of all
        // five entries.
        GameSdkUtils.egretNative.gameCall(GameSdkUtils.SEND_TO_SAVE, "{\"e\":\"5\"}");
        Launch.waitFor(() -> localMd5.exists());
        // Both sides are parsed into JSONObject again, so the comparison does not depend on the
        // whitespace in the written file.
        assertEquals(new JSONObject("{\"a\":\"1\",\"b\":\"2\",\"c\":\"3\",\"d\":\"4\",\"e\":\"5\"}").toString(),
                new JSONObject(new String(Files.readAllBytes(localMd5.toPath()), StandardCharsets.UTF_8)).toString());

        Launch.fromGame(SendKey.clean, null);
        assertEquals("OK!", Launch.awaitToGame(SendKey.clean, 0).getString("clean"));
        // After clean, the root directory itself still exists but has no entries.
        assertEquals(0, new File(UpdateProxy.rootPath).list().length);
    }
}
