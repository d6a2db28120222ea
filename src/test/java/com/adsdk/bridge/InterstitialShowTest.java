/*
 * Walks interstitial show through each refusal and success. It covers calling show before init, an
 * unknown place, a place whose only placement has an empty id, the begin-delay count, the interval
 * shared by all inter places, the daily limit kept in preferences, and the reset a day later.
 */
package com.adsdk.bridge;

import static com.adsdk.bridge.AdTestSupport.config;
import static com.adsdk.bridge.AdTestSupport.engine;
import static com.adsdk.bridge.AdTestSupport.idle;
import static com.adsdk.bridge.AdTestSupport.logs;
import static com.adsdk.bridge.AdTestSupport.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InterstitialShowTest {

    @Test
    public void showAnswersSucceedOnlyWhenLoadedAndNotBlockedByALimit() throws Exception {
        // As the steps below show, these settings refuse the first show request, require shows to
        // be 60 s apart, and allow two shows per day.
        AdTestSupport.serve(config(
                "\"inter\": {\"begin_delay_show_times\": 2, \"limit_times\": 2, \"delay_show_time\": 60}",
                engine("admob", "inter:inter:a-inter:20", "none:inter::10"),
                engine("facebook", "inter:inter:f-inter:10", "inter_fb:inter:f-inter2:10")));
        AdTestSupport.startApp();
        assertEquals("error|sdk is not init!! please init sdk", run("show", "inter").last());
        run("init", null);
        idle(1);

        assertEquals("error|ads size is zero!please check placeId config", run("show", "unknown").last());
        int loads = logs("action=load|platform=admob|placeId=none").size();
        // Place none has an empty placement_id, so loading fails; show answers with an error and
        // starts another load.
        assertEquals("error|Ad Loaded Failed!!", run("show", "none").last());
        assertTrue(logs("action=load|platform=admob|placeId=none").size() > loads);

        assertEquals("error|no reach begin delay show times! times=2", run("show", "inter").last());
        // admob's inter weight of 20 beats facebook's 10, so the single show is logged for admob.
        assertEquals("succeed", run("show", "inter").last());
        assertEquals(1, logs("action=show|platform=admob|placeId=inter").size());
        // inter_fb is a different place yet is still refused, so the 60 s interval spans all inter
        // places.
        assertEquals("error|no reach show interval! show interval=60s", run("show", "inter_fb").last());
        idle(61);
        assertEquals("succeed", run("show", "inter_fb").last());
        idle(61);
        // Two shows have already happened, which reaches limit_times 2 even though the interval
        // has passed.
        assertEquals("error|showTimes reach limitTimes! limitTimes=2", run("show", "inter").last());

        // The day's count is kept in preferences; the next day starts again.
        String count = RuntimeEnvironment.getApplication().getSharedPreferences("chest", Context.MODE_PRIVATE)
                .getString("show_timesinter", "");
        // The stored value ends with _2, the day's count of shows.
        assertTrue(count, count.endsWith("_2"));
        // A full day later the count no longer applies, so show succeeds again.
        idle(24 * 60 * 60);
        assertEquals("succeed", run("show", "inter").last());
    }
}
