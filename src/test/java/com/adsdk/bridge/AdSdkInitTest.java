/*
 * Checks init against a served config in which each platform offers banner, inter and video
 * placements at different weights. Init should start every place on its highest-weight platform, a
 * second init should start no new loads, getAdConfig should return the served JSON, and an empty
 * action should answer nothing.
 */
package com.adsdk.bridge;

import static com.adsdk.bridge.AdTestSupport.config;
import static com.adsdk.bridge.AdTestSupport.engine;
import static com.adsdk.bridge.AdTestSupport.idle;
import static com.adsdk.bridge.AdTestSupport.logs;
import static com.adsdk.bridge.AdTestSupport.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdSdkInitTest {
    /**
     * Highest weights: banner on admob (20 over 10), inter on facebook (40 over 10), and video on
     * admob (30 over 5).
     */
    private static final String CONFIG = config("\"banner\": {\"begin_delay_show_time\": 600}",
            engine("admob", "banner:banner:a-banner:20", "inter:inter:a-inter:10", "video:video:a-video:30"),
            engine("facebook", "banner:banner:f-banner:10", "inter:inter:f-inter:40", "video:video:f-video:5"));

    /**
     * Runs before each test, so every test gets a fresh server and a freshly initialized Activity.
     */
    @Before
    public void startApp() throws Exception {
        AdTestSupport.serve(CONFIG);
        AdTestSupport.startApp();
    }

    @Test
    public void initLoadsTheServerConfigOnceAndStartsEveryPlaceAtItsHighestWeight() throws Exception {
        assertEquals("succeed", run("init", null).last());
        assertTrue(logs("action=load|platform=admob|placeId=banner|index = 0").size() > 0);
        assertTrue(logs("action=load|platform=facebook|placeId=inter|index = 0").size() > 0);
        assertTrue(logs("action=load|platform=admob|placeId=video|index = 0").size() > 0);
        // Lets outstanding loads settle so that the count below includes them.
        idle(1);
        int loads = logs("action=load").size();

        assertEquals("succeed", run("init", null).last());
        idle(1);
        // An unchanged count shows that the second init started no new loads.
        assertEquals(loads, logs("action=load").size());
    }

    @Test
    public void getAdConfigReturnsTheServersConfig() throws Exception {
        assertEquals(new JSONObject(CONFIG).toString(), AdSdk.getAdConfig().toString());
    }

    @Test
    public void anEmptyActionDoesNothing() throws Exception {
        AdTestSupport.Events events = new AdTestSupport.Events();
        // An empty action name must produce neither a callback nor any log line that contains
        // callback.
        AdSdk.runAction(new JSONObject().put("action", ""), events);
        idle(1);

        assertTrue(events.received.isEmpty());
        assertTrue(logs("callback").isEmpty());
    }
}
