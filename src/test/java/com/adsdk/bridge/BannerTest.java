/*
 * Follows a banner through its timed cycle. With a 10 s begin delay, 30 s of show time and a 60 s
 * delay between shows, the container appears at the bottom of the decor view only after the begin
 * delay, turns invisible when its show time ends, and returns after the delay.
 */
package com.adsdk.bridge;

import static com.adsdk.bridge.AdTestSupport.config;
import static com.adsdk.bridge.AdTestSupport.engine;
import static com.adsdk.bridge.AdTestSupport.idle;
import static com.adsdk.bridge.AdTestSupport.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BannerTest {

    @Test
    public void aLoadedBannerShowsAfterTheBeginDelayHidesAndShowsAgain() throws Exception {
        AdTestSupport.serve(config(
                "\"banner\": {\"begin_delay_show_time\": 10, \"show_time_long\": 30, \"delay_show_time\": 60}",
                engine("admob", "banner:banner:a-banner:10"), engine("facebook", "banner:banner:f-banner:20")));
        Activity activity = AdTestSupport.startApp();
        View decor = activity.getWindow().getDecorView();
        run("init", null);

        // 5 s is short of the 10 s begin delay, so no container with id 2000 exists yet.
        idle(5);
        assertNull(decor.findViewById(2000));
        // 5 + 6 = 11 s, which passes the begin delay.
        idle(6);
        ViewGroup container = decor.findViewById(2000);
        assertEquals(View.VISIBLE, container.getVisibility());
        assertEquals(Gravity.BOTTOM, ((FrameLayout.LayoutParams) container.getLayoutParams()).gravity);
        // facebook's weight of 20 beats admob's 10, so the child shown is a facebook AdView.
        assertTrue(container.getChildAt(0) instanceof com.facebook.ads.AdView);

        // When the 30 s of show time ends, the container is made invisible rather than removed.
        idle(30);
        assertEquals(View.INVISIBLE, container.getVisibility());
        // After the 60 s delay, the view with the same id is visible again.
        idle(60);
        assertEquals(View.VISIBLE, decor.findViewById(2000).getVisibility());
    }
}
