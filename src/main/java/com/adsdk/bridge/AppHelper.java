/*
 * Static, process-wide helpers shared by the ad bridge: a stored context, a lazily created
 * main-thread Handler, a lazily created thread pool, and AdConfig. AdConfig reads per-ad-type
 * settings from the loaded config and tracks how often each type is shown in preferences.
 * setContext must run before AdConfig.load, because load captures the context used for every
 * preference read and write. Failures while scheduling are caught and ignored, so a runnable that
 * can't be posted or executed is simply not run.
 */
package com.adsdk.bridge;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.velraria.info.PreferenceStore;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class AppHelper {

    @SuppressLint("StaticFieldLeak")
    private static Context appContext;
    private static ThreadPoolExecutor executor;

    private static Handler mainHandler;

    public static void setContext(Context context){
        appContext = context;
    }

    public static Context getContext() {
        return appContext;
    }

    public static void postToMain(Runnable runnable) {
        try {
            // Created on first use and bound to the main looper, whichever thread calls.
            if (mainHandler == null) {
                mainHandler = new Handler(Looper.getMainLooper());
            }
            mainHandler.post(runnable);
        } catch (Exception e) {
        }
    }

    public static void postToMainDelayed(Runnable runnable, long delay) {
        try {
            if (mainHandler == null) {
                mainHandler = new Handler(Looper.getMainLooper());
            }
            mainHandler.postDelayed(runnable, delay);
        } catch (Exception e) {
        }
    }

    /**
     * Gives every thread it creates the same name.
     */
    public static class NamedThreadFactory implements ThreadFactory {
        String name;

        NamedThreadFactory(String name) {
            this.name = name;
        }

        @Override
        public Thread newThread(Runnable runnable) {
            return new Thread(runnable, name);
        }
    }

    public static void executeNamed(final Runnable runnable, String name) {
        try {
            if (executor == null) {
                // The pool is created once, using the name from the first call; later names have
                // no effect. It has 10 core threads, a maximum of 128 and a 30-second keep-alive.
                // Because the LinkedBlockingQueue is unbounded, queueing always succeeds, so the
                // pool never grows past its 10 core threads.
                executor = new ThreadPoolExecutor(
                        10,
                        128,
                        30,
                        TimeUnit.SECONDS,
                        new LinkedBlockingQueue(),
                        new NamedThreadFactory(name)
                );
            }
            executor.execute(runnable);
        } catch (Exception e) {}

    }

    public static Activity getActivity(){
        if (appContext instanceof Activity){
            return (Activity) appContext;
        }
        return null;
    }

    public static void executeAsync(final Runnable runnable){
        executeNamed(runnable, "");
    }

    public static class AdConfig {
        private static JSONObject config;
        private static Context context;

        public static void load(JSONObject jsonObject){
            // Only the nested "config" object is kept; each getter looks up a per-ad-type entry
            // inside it.
            config = jsonObject.optJSONObject("config");
            context = getContext();
        }

        public static int getBannerShowTime(){
            try {
                // Falls back to 120 when the banner entry or key is missing or not an int.
                return config.getJSONObject("banner").getInt("show_time_long");
            } catch (JSONException e) {
            }
            return 2 * 60;
        }

        public static boolean isAdEnabled(String adType){
            try {
                // A type is enabled when ad_switch is positive; a missing entry or key counts as
                // enabled.
                return config.getJSONObject(adType).getInt("ad_switch") > 0;
            } catch (JSONException e) {
            }
            return true;
        }

        public static int getBannerBeginDelay(){
            try {
                return config.getJSONObject("banner").getInt("begin_delay_show_time");
            } catch (JSONException e) {
            }
            return 10;
        }

        public static int getLimitTimes(String adType){
            try {
                return config.getJSONObject(adType).getInt("limit_times");
            } catch (JSONException e) {
            }
            // A missing limit defaults to 99 shows per day.
            return 99;
        }

        public static int getBeginDelayShowTimes(String adType){
            try {
                return config.getJSONObject(adType).getInt("begin_delay_show_times");
            } catch (JSONException e) {
            }
            return 1;
        }

        public static int getDelayShowTime(String adType){
            try {
                return config.getJSONObject(adType).getInt("delay_show_time");
            } catch (JSONException e) {
            }
            return 0;
        }

        public static void recordShow(String adType){
            long current = System.currentTimeMillis();
            //记录最近展示时间
            PreferenceStore.putChestLong(context, "last_show_time" + adType, current);

            //记录当日展示次数
            long days = current / (1000 * 60 * 60 * 24);
            // The day index is epoch milliseconds divided by 86,400,000. The count is read before
            // writing, so a third show on day 1234 stores "1234_3", and the first show on a new
            // day stores "<day>_1".
            String value = days + "_" + (getShowTimesToday(adType) + 1);
            PreferenceStore.putChestString(context, "show_times" + adType, value);
        }

        public static boolean isDelayPassed(String adType){
            long current = System.currentTimeMillis();
            long last = PreferenceStore.getChestLong(context, "last_show_time" + adType);
            // The configured delay is in seconds. With delay_show_time 30, more than 30000 ms must
            // have passed since the last recorded show.
            return (current - last) > getDelayShowTime(adType) * 1000;
        }

        public static boolean isLimitReached(String adType){
            int showTimes = getShowTimesToday(adType);
            // True once today's count reaches limit_times. With the default of 99, the 99th show
            // makes it true.
            return getLimitTimes(adType) <= showTimes;
        }

        private static int getShowTimesToday(String adType){
            long days = System.currentTimeMillis() / (1000 * 60 * 60 * 24);
            //读取当日展示次数
            String value = PreferenceStore.getChestString(context, "show_times" + adType);
            // Counts from an earlier day, values without an underscore and non-numeric counts all
            // read as 0.
            if (value.contains("_")){
                String[] items = value.split("_");
                if (items[0].equals(String.valueOf(days))){
                    try {
                        return Integer.valueOf(items[1]);
                    } catch (Exception e) {
                    }
                }
            }
            return 0;
        }
    }
}
