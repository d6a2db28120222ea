/*
 * Drives the bridge's isload command through its startup stages and expects four kinds of answer.
 * Before init no unit is known, so even a configured place answers "error|ads size is zero". After
 * init a loaded unit answers "succeed", and a configured unit that failed to load answers a bare
 * "error". A name that no engine lists keeps the empty-list answer.
 */
package com.adsdk.bridge;

import static com.adsdk.bridge.AdTestSupport.config;
import static com.adsdk.bridge.AdTestSupport.engine;
import static com.adsdk.bridge.AdTestSupport.idle;
import static com.adsdk.bridge.AdTestSupport.run;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IsLoadTest {

    @Test
    public void isloadAnswersWhetherAUnitOfThePlaceIsLoaded() throws Exception {
        // The unit "broken" has an empty third field, which the test relies on to make its load
        // fail while "inter" and "video" load.
        AdTestSupport.serve(config("", engine("admob", "inter:inter:a-inter:10", "broken:inter::10"),
                engine("facebook", "video:video:f-video:10")));
        AdTestSupport.startApp();
        assertEquals("error|ads size is zero", run("isload", "inter").last());

        run("init", null);
        idle(1);

        assertEquals("succeed", run("isload", "inter").last());
        assertEquals("succeed", run("isload", "video").last());
        assertEquals("error", run("isload", "broken").last());
        assertEquals("error|ads size is zero", run("isload", "unknown").last());
    }
}
