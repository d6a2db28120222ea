/*
 * Checks hide's three answers: an error when the SDK holds no Activity, an error when no banner
 * has been shown, and success that makes a shown banner's container invisible.
 */
package com.adsdk.bridge;

import static com.adsdk.bridge.AdTestSupport.config;
import static com.adsdk.bridge.AdTestSupport.engine;
import static com.adsdk.bridge.AdTestSupport.idle;
import static com.adsdk.bridge.AdTestSupport.run;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HideTest {

    @Test
    public void hideMakesTheShownBannerInvisibleAndErrsWithoutActivityOrBanner() throws Exception {
        AdTestSupport.serve(config("", engine("admob", "banner:banner:a-banner:10")));
        // Initializing with the Application instead of an Activity leaves the SDK no Activity in
        // which to look for the banner.
        AdSdk.initialize(RuntimeEnvironment.getApplication(), "test-app");
        assertEquals("error|hideBanner failed !found activity is null", run("hide", null).last());
        Activity activity = AdTestSupport.startApp();
        assertEquals("error|hideBanner failed !count fond banner view,maybe haven't show", run("hide", null).last());

        run("init", null);
        // With empty banner settings, 11 s is expected to be enough for the banner to appear.
        idle(11);
        View container = activity.getWindow().getDecorView().findViewById(2000);
        assertEquals(View.VISIBLE, container.getVisibility());
        // hide works on the same view object, which turns invisible in place.
        assertEquals("succeed", run("hide", null).last());
        assertEquals(View.INVISIBLE, container.getVisibility());
    }
}
