/*
 * Helpers that run the ad bridge as an app does. They serve or withhold a config, start an
 * Activity on a fixed looper clock, run one action and wait for its answer, advance looper time,
 * search the SDK log, and build config JSON from compact strings. RemoteConfig.configUrl is
 * static, so each serve call redirects every later fetch; tests call serve before startApp and
 * init.
 */
package com.adsdk.bridge;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import com.adsdk.bridge.callback.AdCallback;
import com.adsdk.bridge.config.RemoteConfig;

import adconfig.server.AdConfigServer;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.time.Instant;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

/**
 * Runs the ad bridge as an app does: an Activity, AdSdk.initialize, runAction, the main looper.
 */
final class AdTestSupport {

    /** Starts the config server stand-in with this config and points RemoteConfig at it. */
    static void serve(String config) throws IOException {
        RemoteConfig.configUrl = AdConfigServer.url(AdConfigServer.start(0, config.getBytes(StandardCharsets.UTF_8)));
    }

    /** Points RemoteConfig at a closed port of this machine. */
    static void serveNothing() {
        // Port 1 on the loopback address is expected to refuse connections, so HttpUtil fails fast
        // with null instead of waiting for a timeout.
        RemoteConfig.configUrl = "http://127.0.0.1:1" + AdConfigServer.PATH;
    }

    /** Starts an Activity at noon on the looper's clock and hands it to the SDK. */
    static Activity startApp() {
        // A fixed noon keeps day boundaries far off, so daily counters do not roll over partway
        // through a test.
        SystemClock.setCurrentTimeMillis(Instant.parse("2026-01-05T12:00:00Z").toEpochMilli());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdSdk.initialize(activity, "test-app");
        return activity;
    }

    /** Runs an action and waits for its first callback. */
    static Events run(String action, String placeId) throws JSONException {
        Events events = new Events();
        // put with a null place_id removes the key, so init is sent without a place_id.
        AdSdk.runAction(new JSONObject().put("action", action).put("place_id", placeId), events);
        // Waits only for the first callback; later ones still land in events, so last() can change
        // if the looper runs again.
        events.await(1);
        return events;
    }

    /** Lets the app run for this long on the main looper's clock. */
    static void idle(long seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** The SDK's log lines that contain this text. */
    static List<String> logs(String text) {
        List<String> lines = new ArrayList<>();
        // AdSdk is the tag AdLog writes under, and ShadowLog keeps every line logged since the
        // test started.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AdSdk")) {
            if (item.msg.contains(text)) {
                lines.add(item.msg);
            }
        }
        return lines;
    }

    /** A config with these place type settings and engines. */
    static String config(String settings, String... engines) {
        // config("", e) gives {"config": {}, "enginer": [e]}; the settings text is inserted raw,
        // so it must be valid JSON members.
        return "{\"config\": {" + settings + "}, \"enginer\": [" + String.join(",", engines) + "]}";
    }

    /** An engine whose placements are given as place_id:place_type:placement_id:weight. */
    static String engine(String platform, String... placements) {
        List<String> items = new ArrayList<>();
        for (String placement : placements) {
            // The -1 limit keeps empty fields: none:inter::10 splits into none, inter, empty text
            // and 10, giving an empty placement_id. Fewer than four fields throws.
            String[] p = placement.split(":", -1);
            items.add("{\"place_id\": \"" + p[0] + "\", \"placement_place\": \"" + p[1]
                    + "\", \"placement_id\": \"" + p[2] + "\", \"weight\": " + p[3] + "}");
        }
        // init_key is the platform name followed by -key, for example admob-key.
        return "{\"platform\": \"" + platform + "\", \"init_key\": \"" + platform + "-key\", \"placement\": ["
                + String.join(",", items) + "]}";
    }

    /** What a caller's callback received, one "event|json" line each. */
    static class Events implements AdCallback {
        final List<String> received = new ArrayList<>();

        @Override
        public void onEvent(String event, JSONObject jsonObject) {
            // A null JSON object records the bare event, as succeed does in the tests; otherwise
            // errMsg is appended, or empty text when errMsg is absent.
            received.add(jsonObject == null ? event : event + "|" + jsonObject.optString("errMsg"));
        }

        /**
         * Runs the main looper until this many callbacks came, for about ten seconds at most. The
         * steps are counted, since this package's clock is the looper's and stands still here.
         */
        void await(int count) {
            // 2000 steps of 5 ms real sleep give about ten seconds. The looper is idled on each
            // step so that posted callbacks are delivered.
            for (int step = 0; received.size() < count && step < 2000; step++) {
                shadowOf(Looper.getMainLooper()).idle();
                try {
                    Thread.sleep(5);
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
            }
        }

        String last() {
            // Returns null when no callback came in time, so an assertEquals on last() fails
            // showing null.
            return received.isEmpty() ? null : received.get(received.size() - 1);
        }
    }
}
