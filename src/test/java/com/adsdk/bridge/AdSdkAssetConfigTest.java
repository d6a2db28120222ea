package com.adsdk.bridge;

import static com.adsdk.bridge.AdTestSupport.idle;
import static com.adsdk.bridge.AdTestSupport.run;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdSdkAssetConfigTest {

    @Test
    public void initFallsBackToTheBundledAssetConfigWhenTheServerDoesNotAnswer() throws Exception {
        AdTestSupport.serveNothing();
        AdTestSupport.startApp();

        assertEquals("succeed", run("init", null).last());
        idle(1);
        assertEquals("succeed", run("isload", "inter").last());
        assertEquals("succeed", run("isload", "video").last());
    }
}
