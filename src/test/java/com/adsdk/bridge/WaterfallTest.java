/*
 * Walks the load waterfall of three places that two engines share, checked through the log lines
 * written for each load and show. A place's units are tried in falling weight, and a failed unit
 * hands on to the next index. A place whose units all fail is walked a second time and then given
 * up. Show picks the loaded unit of higher weight, and a closed ad starts a new load of the same
 * unit.
 */
package com.adsdk.bridge;

import static com.adsdk.bridge.AdTestSupport.config;
import static com.adsdk.bridge.AdTestSupport.engine;
import static com.adsdk.bridge.AdTestSupport.idle;
import static com.adsdk.bridge.AdTestSupport.logs;
import static com.adsdk.bridge.AdTestSupport.run;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WaterfallTest {

    @Test
    public void loadingHandsOnByWeightRetriesTheListAndReloadsAClosedAd() throws Exception {
        // The three units with an empty third field are the ones expected to fail: facebook's
        // handon and both retry units.
        AdTestSupport.serve(config("\"inter\": {\"delay_show_time\": 0}",
                engine("admob", "handon:inter:a-handon:20", "retry:video::20", "order:inter:a-order:10"),
                engine("facebook", "handon:inter::30", "retry:video::10", "order:inter:f-order:40")));
        AdTestSupport.startApp();
        run("init", null);
        idle(1);

        // The failing facebook unit (weight 30) hands on to admob (weight 20).
        assertEquals(1, logs("action=load|platform=facebook|placeId=handon|index = 0").size());
        assertEquals(1, logs("action=load|platform=admob|placeId=handon|index = 1").size());
        assertEquals("succeed", run("isload", "handon").last());

        // Two units that both fail: the list is walked twice, then loading ends.
        assertEquals(2, logs("action=load|platform=admob|placeId=retry|index = 0").size());
        assertEquals(2, logs("action=load|platform=facebook|placeId=retry|index = 1").size());
        assertEquals(1, logs("reLoad|placeId=retry|canTryNum=1").size());
        assertEquals(1, logs("loadFailed|placeId=retry").size());
        assertEquals("error", run("isload", "retry").last());

        // Both loaded: the higher weight shows.
        assertEquals("succeed", run("show", "order").last());
        // For order, facebook weighs 40 against admob's 10.
        assertEquals(1, logs("action=show|platform=facebook|placeId=order").size());
        idle(1);

        // The shown ad closes and the same unit loads again.
        assertEquals("succeed", run("show", "handon").last());
        idle(1);
        assertEquals(2, logs("action=load|platform=admob|placeId=handon|index = 1").size());
        assertEquals("succeed", run("isload", "handon").last());
    }
}
