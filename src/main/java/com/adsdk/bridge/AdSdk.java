/*
 * Static entry point that takes JSON action requests, runs them on the main thread and reports
 * outcomes as named events through callbacks. runAction wraps the caller's callback with logging,
 * then posts dispatchAction to the main thread, which routes on the "action" field to init, show,
 * hide or isload. Init fetches the config on a worker thread, trying the remote URL first and then
 * the bundled asset. It then applies the config to AppHelper.AdConfig and AdManager on the main
 * thread and sets the flag that showAd checks. initialize must be called first so that the context
 * and app id are in place.
 */
package com.adsdk.bridge;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.adsdk.bridge.callback.AdCallback;
import com.adsdk.bridge.manager.AdManager;
import com.adsdk.bridge.config.RemoteConfig;
import com.velraria.info.AdLog;
import com.velraria.info.HttpUtil;

import java.io.IOException;
import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * sdk对外类
 */
public class AdSdk {
    /**
     * Set only after the config is applied and every unit has started loading; read by initSdk and
     * showAd.
     */
    private static boolean initialized;

    /**
     * @return config
     */
    public static JSONObject getAdConfig() {
        // Builds a new RemoteConfig on every call, apart from the loadConfig path used during
        // init.
        return new RemoteConfig().loadConfig();
    }

    /**
     * 初始化sdk
     * @param context   context
     * @param cloudAppId appid
     */
    public static void initialize(Context context, String cloudAppId) {
        AppHelper.setContext(context);
        // Stored statically on RemoteConfig for later use by config code.
        RemoteConfig.appId = cloudAppId;
    }

    /**
     * 初始化广告
     *
     * @param callback
     */
    private static void initSdk(final AdCallback callback) {
        if (!initialized) {
            // Network and asset reads run on the pool thread, and the parsed config is applied
            // back on the main thread.
            AppHelper.executeAsync(new Runnable() {
                @Override
                public void run() {
                    try {
                        final JSONObject config = loadConfig();
                        AppHelper.postToMain(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    AppHelper.AdConfig.load(config);
                                    AdManager.init(config);
                                    AdManager.loadAll(callback);
                                    callback.onEvent("succeed", null);
                                    // The flag is set after the "succeed" event, so an exception
                                    // in any earlier step leaves it false and a later init tries
                                    // again.
                                    initialized = true;
                                } catch (Exception e) {
                                    JSONObject json = new JSONObject();
                                    try {
                                        json.put("errMsg", Log.getStackTraceString(e));
                                    } catch (JSONException ex) {}
                                    callback.onEvent("error", json);
                                }
                            }
                        });
                    } catch (JSONException e) {
                        // Reached when neither the remote text nor the asset yields valid JSON, or
                        // the asset can't be read. This error event fires on the worker thread,
                        // not the main thread.
                        JSONObject json = new JSONObject();
                        try {
                            json.put("errMsg", Log.getStackTraceString(e));
                        } catch (JSONException ignored) {}
                        callback.onEvent("error", json);
                    }
                }
            });
        } else {
            // Already initialized: success is reported at once without loading the config again.
            callback.onEvent("succeed", null);
        }
    }

    private static void hide(String placeId, AdCallback callback){
        AdManager.hideBanner(callback);
    }

    /**
     * 入口
     *
     * @param params 参数 json
     * @param jsCallBack 回调
     */
    public static void runAction(final JSONObject params, final AdCallback jsCallBack) {

        // Every event is logged, with its JSON when present, before it is forwarded. If jsCallBack
        // is null, events are only logged.
        final AdCallback callback = new AdCallback() {
            @Override
            public void onEvent(String event, JSONObject msg) {
                if (msg == null) {
                    AdLog.log("callback|event=" + event);
                } else {
                    AdLog.log("callback|event=" + event + "|json=" + msg);
                }
                if (jsCallBack != null) {
                    jsCallBack.onEvent(event, msg);
                }
            }
        };

        // Dispatch always runs on the main thread. Any exception a handler throws synchronously
        // becomes an "error" event with the stack trace under errMsg.
        AppHelper.postToMain(new Runnable() {
            @Override
            public void run() {
                try {
                    dispatchAction(params, callback);
                } catch (Exception e) {
                    AdLog.log(e);
                    JSONObject msg = new JSONObject();
                    try {
                        msg.put("errMsg", Log.getStackTraceString(e));
                    } catch (JSONException ex) {}
                    callback.onEvent("error", msg);
                }
            }
        });

    }

    /**
     * 显示广告
     *
     * @param placeId
     * @param callback
     */
    private static void showAd(String placeId, AdCallback callback) {
        // Before a successful init, this reports an error event instead of calling AdManager.
        if (initialized) {
            AdManager.showPlacement(placeId, callback);
        } else {
            JSONObject err = new JSONObject();
            try {
                err.put("errMsg", "sdk is not init!! please init sdk");
            } catch (JSONException e) {
            }
            callback.onEvent("error", err);
        }
    }

    /**
     * 检查点位是否加载好
     *
     * @param placeId
     * @param callback
     */
    private static void checkLoaded(String placeId, AdCallback callback){
        AdManager.checkReady(placeId, callback);
    }

    /**
     * 调用动作
     *
     * @param params
     * @param callback
     */
    private static void dispatchAction(JSONObject params, AdCallback callback) {
        // optString returns an empty string for a missing key, so an absent action or place_id is
        // treated as empty.
        String action = params.optString("action");
        String placeId = params.optString("place_id");
        if (TextUtils.isEmpty(placeId)) {
            AdLog.log("action|action=" + action);
        } else {
            AdLog.log("action|action=" + action + "|placeId=" + placeId);
        }
        // An empty action returns without firing any callback event; an unknown action also
        // reaches the silent default branch.
        if (TextUtils.isEmpty(action)) {
            return;
        }
        switch (action) {
            case "init":
                initSdk(callback);
                break;
            case "show":
                showAd(placeId, callback);
                break;
            case "hide":
                hide(placeId, callback);
                break;
            case "isload":
                checkLoaded(placeId, callback);
                break;
            default:
                break;
        }
    }

    /**
     * 加载sdk的配置
     *
     * @return jsonobject
     * @throws JSONException
     */
    private static JSONObject loadConfig() throws JSONException {
        // The remote text is tried first. An empty response or text that isn't valid JSON falls
        // through to the asset copy.
        String ret = HttpUtil.get(RemoteConfig.configUrl);//load from online
        try {
            if (!TextUtils.isEmpty(ret)) {
                return new JSONObject(ret);
            }
        } catch (JSONException e) {
        }
        // If the asset text is not valid JSON, the JSONException propagates to initSdk's error
        // branch.
        ret = readAssetConfig();
        return new JSONObject(ret);
    }

    /**
     * 从assets读取sdk配置
     *
     * @return 配置字符串
     */
    private static String readAssetConfig() throws JSONException {
        String ret = null;
        // The buffer is sized from available() and decoded as UTF-8. An IOException is rethrown as
        // JSONException, so callers handle a single exception type.
        try (InputStream in = AppHelper.getContext().getAssets().open("dataJson.txt")) {
            int length = in.available();
            byte[] buffer = new byte[length];
            in.read(buffer);
            ret = new String(buffer, "utf8");
        } catch (IOException e) {
            throw new JSONException(e);
        }
        return ret;

    }
}
