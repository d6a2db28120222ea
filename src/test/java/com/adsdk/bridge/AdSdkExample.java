/*
 * Drives the ad bridge the way an app would and prints each step instead of asserting. A local
 * config server serves the bundled dataJson.txt; then init, isload, show inter and show video run
 * in turn, followed by eleven seconds for the banner and then a hide. Each action waits for its
 * callback before the next starts, because the bridge answers asynchronously.
 */
package com.adsdk.bridge;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import com.adsdk.bridge.config.RemoteConfig;
import com.sun.net.httpserver.HttpServer;

import adconfig.server.AdConfigServer;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * An app's calls to the ad bridge, under Robolectric: run with `mvn -q test -Dtest=AdSdkExample`.
 */
@RunWith(RobolectricTestRunner.class)
public class AdSdkExample {
    /**
     * Counts callbacks across all actions; action compares it with the value from before its call
     * to know that its own answer came.
     */
    private int callbacks;

    @Test
    public void run() throws Exception {
        // Port 0 lets the system choose a free port, and AdConfigServer.url builds the address
        // from the server that was started.
        HttpServer server = AdConfigServer.start(0, Files.readAllBytes(Paths.get("src/main/assets/dataJson.txt")));
        // Robolectric's clock starts in 1970; an app's starts now.
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        AdSdk.initialize(activity, "example-app");
        // From here on, config fetches go to the local server.
        RemoteConfig.configUrl = AdConfigServer.url(server);
        System.out.println("getAdConfig: " + AdSdk.getAdConfig().getJSONArray("enginer").length() + " engines");
        action("{\"action\":\"init\"}");
        action("{\"action\":\"isload\",\"place_id\":\"inter\"}");
        action("{\"action\":\"show\",\"place_id\":\"inter\"}");
        action("{\"action\":\"show\",\"place_id\":\"video\"}");

        // Eleven seconds of looper time let the timed banner work run before the decor view is
        // searched.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        // 2000 is the id of the banner container in the decor view, which BannerTest also relies
        // on.
        View banner = activity.getWindow().getDecorView().findViewById(2000);
        System.out.println("banner container in the decor view: " + (banner != null)
                + (banner != null && banner.getVisibility() == View.VISIBLE ? ", visible" : ""));
        action("{\"action\":\"hide\"}");
        System.out.println("banner container visible after hide: " + (banner.getVisibility() == View.VISIBLE));
        server.stop(0);
    }

    /** Runs one action and lets the app run until its callback comes. */
    private void action(String json) throws Exception {
        int before = callbacks;
        System.out.println("runAction " + json);
        AdSdk.runAction(new JSONObject(json), (event, msg) -> {
            callbacks++;
            System.out.println("  callback: " + event + (msg == null ? "" : " " + msg));
        });
        // Up to 1000 steps, each of 10 ms looper time and 5 ms real sleep. The real sleep lets
        // network and worker threads make progress, which idling the looper alone does not do.
        for (int i = 0; i < 1000 && callbacks == before; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(5);
        }
    }
}
