/*
 * Shows a rewarded video from each engine and checks the result that each show reports once its
 * callbacks have run. A rewarded show gives "succeed", and an admob video closed before its reward
 * gives "error|Video Is Skipped!!".
 */
package com.adsdk.bridge;

import static com.adsdk.bridge.AdTestSupport.config;
import static com.adsdk.bridge.AdTestSupport.engine;
import static com.adsdk.bridge.AdTestSupport.idle;
import static com.adsdk.bridge.AdTestSupport.run;
import static org.junit.Assert.assertEquals;

import com.google.android.gms.ads.rewarded.RewardedAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RewardedShowTest {

    @Test
    public void aRewardedVideoSucceedsOnTheRewardAndErrsWhenSkipped() throws Exception {
        AdTestSupport.serve(config("\"video\": {\"delay_show_time\": 0}",
                engine("admob", "video_admob:video:a-video:10"), engine("facebook", "video_fb:video:f-video:10")));
        AdTestSupport.startApp();
        run("init", null);
        idle(1);

        // Show results arrive through callbacks, so received is read only after idle(1) has run
        // them.
        AdTestSupport.Events admob = run("show", "video_admob");
        idle(1);
        assertEquals("[succeed]", admob.received.toString());
        AdTestSupport.Events facebook = run("show", "video_fb");
        idle(1);
        assertEquals("[succeed]", facebook.received.toString());

        // This is a static flag on RewardedAd, so it holds for every later admob show in this
        // test.
        RewardedAd.closedBeforeReward = true;
        AdTestSupport.Events skipped = run("show", "video_admob");
        idle(1);
        assertEquals("[error|Video Is Skipped!!]", skipped.received.toString());
    }
}
