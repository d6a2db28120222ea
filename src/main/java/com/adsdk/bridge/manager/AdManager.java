/*
 * Keeps static, process-wide ad state: placements maps each place id to its ad units, sorted by
 * descending weight, and showCounts counts show attempts per placement place. init parses the
 * config into these units. loadAll and showPlacement start a waterfall load that tries the units
 * in index order and restarts the list a limited number of times. showPlacement shows the first
 * loaded unit after the begin-delay, limit and interval gates. Banner views go into a container at
 * the bottom of the activity's decor view and cycle between shown and hidden on timers until
 * hideBanner sets hidden. init has to run first, because the other calls only see the place ids it
 * registered.
 */
package com.adsdk.bridge.manager;

import android.app.Activity;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.adsdk.bridge.AppHelper;
import com.adsdk.bridge.callback.AdCallback;
import com.adsdk.bridge.callback.AdEventListener;
import com.adsdk.bridge.manager.parser.AdmobPlacementParser;
import com.adsdk.bridge.manager.parser.FacebookPlacementParser;
import com.adsdk.bridge.unit.AdUnit;
import com.adsdk.bridge.unit.PlacementParser;
import com.velraria.info.AdLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdManager {
    /**
     * Filled by init. Each list is sorted by descending weight, and each unit's index equals its
     * position, which loadWithRetry relies on to find the next unit and to recognise the last one.
     */
    private static Map<String, List<AdUnit>> placements = new HashMap<>();//广告数据集合
    /**
     * Incremented on every showWithLimits call before any gate is checked, so an attempt that is
     * later rejected still counts toward the begin-delay threshold.
     */
    private static Map<String, Integer> showCounts = new HashMap<>();//展示次数集合，按照广告类型来记录
    /**
     * Set at the start of init. showBanner measures the banner begin delay from this moment, not
     * from the load or show time.
     */
    private static long lastInitTime;//记录初始化时间戳
    /**
     * Fixed view id of the banner container, used to find the previous container in the decor view
     * so it can be replaced or hidden.
     */
    private static int containerId = 2000;//banner展示容器的id
    /**
     * Number of full passes loadWithRetry makes over a place's unit list. With 2, a second pass
     * starts after the last unit fails, and no third pass follows.
     */
    private static int retryCount = 2;//连续重试次数
    /**
     * Set by hideBanner and cleared whenever a banner container is added; while it is true, the
     * delayed hide and re-show tasks return without acting.
     */
    private static boolean hidden;//记录是否隐藏

    /**
     * Starts one waterfall per registered place id, each with the full retry budget; the loads run
     * independently of one another.
     */
    public static void loadAll(AdCallback callback) {
        for (String placeId : placements.keySet()) {
            loadWithRetry(placeId, retryCount, callback);
        }
    }

    /**
     * Reports error when the place id has no units. Otherwise it hands the first loaded unit to
     * showWithLimits, which reports the outcome. If no unit is loaded, it reports error and starts
     * a fresh waterfall load.
     */
    public static void showPlacement(final String placeId, final AdCallback callback) {
        List<AdUnit> adUnits = null;
        try {
            adUnits = placements.get(placeId);
        } catch (Throwable ignored) {
        }
        if (adUnits == null || adUnits.size() == 0) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("errMsg", "ads size is zero!please check placeId config");
            } catch (JSONException ignore) {
            }
            callback.onEvent("error", jsonObject);
            return;
        }

        boolean readCallback = false;
        // Units are in descending weight order, so the heaviest loaded unit wins. For example,
        // with weights 30 and 10 and only the 10 loaded, the 10 is shown.
        for (AdUnit adUnit : adUnits) {
            if (adUnit.isLoaded()) {
                //优先进行广告的展示逻辑（判断次数、上限、间隔）
                showWithLimits(adUnit, callback);
                readCallback = true;
                break;
            }
        }

        if (!readCallback) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("errMsg", "Ad Loaded Failed!!");
            } catch (JSONException ignore) {
            }
            callback.onEvent("error", jsonObject);

            // The new load lets a later call find a loaded unit; a banner that loads is shown by
            // the onAdLoad handler in loadWithRetry without another call.
            loadWithRetry(placeId, retryCount, callback);
        }
    }

    /**
     * Reads the enginer array, builds units with each entry's platform parser, groups them by
     * place id, then sorts each group and records the indexes. Units are appended to lists that
     * already exist, so calling init again adds to them rather than replacing them. Any exception,
     * including a missing array, is logged and leaves the units added so far in place.
     */
    public static void init(JSONObject jsonObject) {
        //记录初始化时间
        lastInitTime = System.currentTimeMillis();
        //初始化
        try {
            JSONArray jsonArray = jsonObject.optJSONArray("enginer");
            // An empty array returns before sorting and leaves placements unchanged.
            if (jsonArray.length() <= 0)
                return;

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject json = jsonArray.getJSONObject(i);
                PlacementParser parser = createParser(json);
                List<AdUnit> adUnits = parser.parseUnits(json);
                if (adUnits.size() > 0) {
                    for (AdUnit adUnit : adUnits) {
                        List<AdUnit> adUnitsTemp = placements.get(adUnit.getPlaceId());
                        if (adUnitsTemp == null) {
                            adUnitsTemp = new ArrayList<>();
                            placements.put(adUnit.getPlaceId(), adUnitsTemp);
                        }
                        adUnitsTemp.add(adUnit);
                    }
                }
            }

            for (List<AdUnit> adUnits : placements.values()) {
                // Sorts heaviest first. For example, weights 10, 50 and 30 become 50, 30 and 10,
                // with indexes 0, 1 and 2.
                Collections.sort(adUnits, new Comparator<AdUnit>() {
                    @Override
                    public int compare(AdUnit o1, AdUnit o2) {
                        return o2.getWeight() - o1.getWeight();
                    }
                });

                // The index is the unit's position after sorting; loadWithRetry uses it to pick
                // the next unit and to detect the last one.
                for (int i = 0; i < adUnits.size(); i++) {
                    adUnits.get(i).setIndex(i);
                }
            }
        } catch (Exception e) {
            AdLog.error("EnginerManager|init|jsonObject = [" + jsonObject + "]" +
                    "error:" + Log.getStackTraceString(e));
        }
    }

    /**
     * Picks the parser by the required platform field; getString throws when the field is missing,
     * and init catches and logs that.
     */
    private static PlacementParser createParser(JSONObject json) throws JSONException {
        PlacementParser parser;
        switch (json.getString("platform")) {
            case "admob":
                parser = new AdmobPlacementParser();
                break;
            case "facebook":
                parser = new FacebookPlacementParser();
                break;
            default:
                parser = null;
                break;
        }
        return parser;
    }

    /**
     * Applies three gates in order: the begin-delay show count, the show limit and the show
     * interval. A failed gate reports error with an errMsg and stops. Only when all three pass
     * does showBanner run; it is called for every unit type, and only a View result gets banner
     * layout.
     */
    private static void showWithLimits(AdUnit adUnit, final AdCallback callback) {
        //已展示次数（先自加再进行相关逻辑处理）
        Integer showTimes = showCounts.get(adUnit.getPlacementPlace());
        if (showTimes == null) {
            showTimes = 0;
        }
        // Counted before the gates. With a begin delay of 3, the first two calls get error and the
        // third moves on to the limit check.
        showTimes++;//展示次数加一
        // Keyed by placement place rather than place id, so all place ids that share a placement
        // place share one counter.
        showCounts.put(adUnit.getPlacementPlace(), showTimes);

        //开始展示延迟（在广告对应的次数第几次进行展示）
        int beginDelayShowTimes = AppHelper.AdConfig.getBeginDelayShowTimes(adUnit.getPlacementPlace());
        if (showTimes < beginDelayShowTimes) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("errMsg", "no reach begin delay show times! times=" + beginDelayShowTimes);
            } catch (JSONException ignore) {
            }
            callback.onEvent("error", jsonObject);
            return;
        }

        //是否超过展示上限
        if (AppHelper.AdConfig.isLimitReached(adUnit.getPlacementPlace())) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("errMsg", "showTimes reach limitTimes! limitTimes=" + AppHelper.AdConfig.getLimitTimes(adUnit.getPlacementPlace()));
            } catch (JSONException ignore) {
            }
            callback.onEvent("error", jsonObject);
            return;
        }

        //判断时间间隔（到达间隔才进行展示）
        if (!AppHelper.AdConfig.isDelayPassed(adUnit.getPlacementPlace())) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("errMsg", "no reach show interval! show interval=" + AppHelper.AdConfig.getDelayShowTime(adUnit.getPlacementPlace()) + "s");
            } catch (JSONException ignore) {
            }
            callback.onEvent("error", jsonObject);
            return;
        }

        showBanner(adUnit, callback);
    }

    /**
     * Installs a listener on every unit of the place, then loads only the first; the other units
     * load only in reaction to events. An error from unit i loads unit i+1. An error from the last
     * unit restarts at unit 0 with canTryNum lowered by one, as long as canTryNum > 1. Example
     * with three units and canTryNum 2: units 0, 1 and 2 fail, then 0, 1 and 2 are tried once
     * more, then loadFailed is logged.
     */
    private static void loadWithRetry(final String placeId, final int canTryNum, final AdCallback callback) {
        final List<AdUnit> adUnits = placements.get(placeId);
        if (adUnits != null && adUnits.size() != 0) {
            for (AdUnit adUnit : adUnits) {
                final AdUnit current = adUnit;
                // Replaces any listener set by an earlier call, so only the latest retry budget
                // applies to each unit.
                current.setEventListener(new AdEventListener() {
                    @Override
                    public void onEvent(String event, JSONObject jsonObject) {
                        AdUnit toLoad = null;
                        try {
                            if (jsonObject != null) {
                                AdLog.debug("callback|event=" + event +
                                        "|platform=" + current.getPlatform() +
                                        "|placeId=" + current.getPlaceId() + "|index = " + current.getIndex() +
                                        "|jsonObject = [" + jsonObject + "]"
                                );
                            } else {
                                AdLog.debug("callback|event=" + event +
                                        "|platform=" + current.getPlatform() +
                                        "|placeId=" + current.getPlaceId() + "|index = " + current.getIndex()
                                );
                            }
                            switch (event) {
                                // After a close the same unit is loaded again, so the place has a
                                // unit ready for the next show.
                                case "onAdClose": {
                                    toLoad = current;
                                }
                                break;
                                case "error": {
                                    // current.getIndex() matches the unit's list position because
                                    // init set it after sorting.
                                    if (current.getIndex() == adUnits.size() - 1) {
                                        if (canTryNum > 1) {
                                            AdLog.debug("reLoad|placeId=" + placeId + "|canTryNum=" + (canTryNum - 1));
                                            loadWithRetry(placeId, canTryNum - 1, callback);
                                        } else {
                                            AdLog.debug("loadFailed|placeId=" + placeId);
                                        }
                                    } else {
                                        toLoad = adUnits.get(current.getIndex() + 1);
                                    }
                                }
                                break;
                                case "onAdLoad": {
                                    AdLog.debug("loadSucced|placeId=" + placeId);
                                    // A banner is shown as soon as it loads, through the same
                                    // gates as showPlacement, with a callback that only logs.
                                    if (current.isBanner()) {
                                        showWithLimits(current, new AdCallback() {
                                            @Override
                                            public void onEvent(String event, JSONObject jsonObject) {
                                                if (jsonObject == null) {
                                                    AdLog.debug("callback|action=banner show|event=" + event);
                                                } else {
                                                    AdLog.debug("callback|action=banner show|event=" + event +
                                                            "|json=" + jsonObject
                                                    );
                                                }
                                            }
                                        });
                                    }
                                }
                                break;
                            }
                            // The load runs inside the same try, so a failure while starting it is
                            // logged instead of propagating into the SDK callback.
                            if (toLoad != null) {
                                toLoad.loadAd();
                            }
                        } catch (Throwable e) {
                            AdLog.error(e);
                        }
                    }
                });
            }
            // Only the head unit is loaded here; the rest follow from error events.
            adUnits.get(0).loadAd();
        }
    }

    /**
     * Reports succeed when any unit of the place is loaded, error with null details when none is,
     * and error with an errMsg when the place has no units. It never starts a load.
     */
    public static void checkReady(String placeId, AdCallback callback) {
        List<AdUnit> adUnits = null;
        try {
            adUnits = placements.get(placeId);
        } catch (Throwable ignored) {
        }
        if (adUnits == null || adUnits.size() == 0) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("errMsg", "ads size is zero");
            } catch (JSONException ignore) {
            }
            callback.onEvent("error", jsonObject);
            return;
        }

        boolean isLoaded = false;
        for (AdUnit adUnit : adUnits) {
            if (adUnit.isLoaded()) {
                isLoaded = true;
            }
        }

        callback.onEvent(isLoaded ? "succeed" : "error", null);
    }

    /**
     * Calls recordShow and attaches the caller's callback before show(), so the unit's show,
     * reward and close events reach that callback. Non-banner units finish here. A View result is
     * placed at the bottom of the decor view, either now or once the banner begin delay since init
     * has passed.
     */
    private static void showBanner(final AdUnit adUnit, final AdCallback callback) {
        AppHelper.AdConfig.recordShow(adUnit.getPlacementPlace());
        adUnit.setCallback(callback);
        Object present = adUnit.show();

        if (present instanceof View) {
            final View bannerView = (View) present;
            final Activity activity = AppHelper.getActivity();
            // The error is reported before anything is posted, so no banner timers start without
            // an activity.
            if (activity == null) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("errMsg", "hideBanner failed !found activity is null");
                } catch (JSONException ignore) {
                }
                callback.onEvent("error", jsonObject);
                return;
            }
            //如果是banner，添加到decorView底部进行展示
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    try {
                        //如果广告过展示，先进行所有的父控件的移除，再进行从父控件->decorView的移除
                        FrameLayout decorView = (FrameLayout) activity.getWindow().getDecorView();
                        // Removing the previous container and its children first keeps only one
                        // container with containerId in the decor view, and it detaches any
                        // earlier parent so the banner view can be added to the new container.
                        View containerView = decorView.findViewById(containerId);
                        if (containerView != null) {
                            if (containerView instanceof ViewGroup) {
                                ((ViewGroup) containerView).removeAllViews();
                            }
                            decorView.removeView(containerView);
                        }
                        //新建一个容器，布置广告控件
                        containerView = new FrameLayout(AppHelper.getContext());
                        containerView.setBackgroundColor(Color.TRANSPARENT);
                        containerView.setId(containerId);
                        ((FrameLayout) containerView).addView(bannerView);
                        //布置在decorView的基础上
                        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                                FrameLayout.LayoutParams.MATCH_PARENT,
                                FrameLayout.LayoutParams.WRAP_CONTENT,
                                Gravity.BOTTOM);
                        // MATCH_PARENT width, WRAP_CONTENT height and BOTTOM gravity place the
                        // banner across the bottom edge, over the activity content.
                        decorView.addView(containerView, layoutParams);
                        // A banner on screen again restarts the show/hide cycle after a hide.
                        hidden = false;
                        callback.onEvent("succeed", null);

                        //在banner展示相应的时间后，进行隐藏，之后再开始banner的延迟展示
                        AppHelper.postToMainDelayed(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // hideBanner sets hidden, which stops this cycle until a
                                    // banner is shown again.
                                    if (hidden) {
                                        return;
                                    }
                                    //隐藏banner广告
                                    hideBannerView(callback);

                                    // Timeline example: with a banner show time of 30 and a delay
                                    // show time of 60, the banner is hidden 30 s after it appears,
                                    // and showPlacement runs 60 s after that.
                                    AppHelper.postToMainDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                if (hidden){
                                                    return;
                                                }
                                                // The re-show goes through showPlacement, so
                                                // whichever loaded unit ranks highest is shown, and
                                                // the show counters and limits apply again.
                                                showPlacement(adUnit.getPlaceId(), callback);
                                            } catch (Throwable e) {
                                                AdLog.error(e);
                                            }
                                        }
                                    }, AppHelper.AdConfig.getDelayShowTime(adUnit.getPlacementPlace()) * 1000);

                                } catch (Throwable e) {
                                    AdLog.error(e);
                                }
                            }
                        }, AppHelper.AdConfig.getBannerShowTime() * 1000);
                    } catch (Throwable e) {
                        AdLog.error(e);
                    }
                }
            };
            //判断距离初始化的时间，未达到开始延迟则需要延迟显示
            //否则立即进行显示
            long costTime = System.currentTimeMillis() - lastInitTime;
            // Example: with a begin delay of 10 s and 4000 ms since init, needleft is 6000, so the
            // banner waits 6 s; once 10 s have passed it shows at once.
            long needleft = AppHelper.AdConfig.getBannerBeginDelay() * 1000 - costTime;
            if (needleft > 0) {
                //延迟是以sdk初始化的时间计算的
                AdLog.debug("banner show|has banner load,but show need delay!" +
                        "delay time=" + AppHelper.AdConfig.getBannerBeginDelay() + "s" +
                        "|need time=" + needleft / 1000 + "s");
                AppHelper.postToMainDelayed(runnable, needleft);
            } else {
                // Runs synchronously on the current thread, unlike the delayed branch, which goes
                // through AppHelper.postToMainDelayed.
                runnable.run();
            }
        }
    }

    /**
     * Sets hidden before hiding, so pending hide and re-show timers from showBanner return without
     * acting; the next banner display clears the flag.
     */
    public static void hideBanner(AdCallback callback) {
        hidden = true;
        hideBannerView(callback);
    }

    /**
     * Makes the container INVISIBLE instead of removing it; the next showBanner removes and
     * replaces it. Reports error when there is no activity or no container yet.
     */
    private static void hideBannerView(AdCallback callback) {
        Activity activity = AppHelper.getActivity();
        if (activity == null) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("errMsg", "hideBanner failed !found activity is null");
            } catch (JSONException ignore) {
            }
            callback.onEvent("error", jsonObject);
        } else {
            FrameLayout frameLayout = ((FrameLayout) activity.getWindow().getDecorView());
            View view = frameLayout.findViewById(containerId);
            if (view == null) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("errMsg", "hideBanner failed !count fond banner view,maybe haven't show");
                } catch (JSONException ignore) {
                }
                callback.onEvent("error", jsonObject);
            } else {
                view.setVisibility(View.INVISIBLE);
                callback.onEvent("succeed", null);
            }
        }
    }
}
