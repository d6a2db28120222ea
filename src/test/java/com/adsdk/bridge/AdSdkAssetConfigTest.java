/*
 * Checks that init falls back to the config bundled in assets when the config server cannot be
 * reached. Without the asset file, init fails and names dataJson.txt; with the app's assets, init
 * succeeds and ads load.
 */
package com.adsdk.bridge;

import static com.adsdk.bridge.AdTestSupport.idle;
import static com.adsdk.bridge.AdTestSupport.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContextWrapper;
import android.content.res.AssetManager;
import android.content.res.Resources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdSdkAssetConfigTest {

    @Test
    public void initFallsBackToTheBundledAssetConfigWhenTheServerDoesNotAnswer() throws Exception {
        AdTestSupport.serveNothing();
        // The system AssetManager has no copy of the app's dataJson.txt, so the fallback has
        // nothing to read.
        AdSdk.initialize(new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public AssetManager getAssets() {
                return Resources.getSystem().getAssets();
            }
        }, "test-app");
        String result = run("init", null).last();
        assertTrue(result, result.startsWith("error|") && result.contains("dataJson.txt"));

        // configUrl still points at the closed port, so this init can only succeed from the
        // bundled asset.
        AdTestSupport.startApp();

        assertEquals("succeed", run("init", null).last());
        // One second of looper time lets the loads started by init finish before isload is asked.
        idle(1);
        assertEquals("succeed", run("isload", "inter").last());
        assertEquals("succeed", run("isload", "video").last());
    }
}
