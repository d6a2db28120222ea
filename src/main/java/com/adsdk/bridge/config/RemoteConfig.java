/*
 * Fetches the ad configuration for appId over HTTP and parses it as JSON. appId and configUrl are
 * static and shared, so they must be set before loadConfig runs; the tests repoint configUrl at a
 * local server.
 */
package com.adsdk.bridge.config;

import android.text.TextUtils;

import com.velraria.info.HttpUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 在线广告配置
 */
public class RemoteConfig {
    public static String appId;
    /**
     * The config server's address; point it at another server before init.
     */
    public static String configUrl = "http://203.0.113.10/app/v1/getAdConfig";

    /**
     * @return this appId's config from the config server, or null when no JSON came back
     */
    public JSONObject loadConfig() {
        try {
            // String.valueOf turns a null appId into the text null instead of failing, and the id
            // is URL-encoded as UTF-8.
            String ret = HttpUtil.get(configUrl + "?app_id=" + URLEncoder.encode(String.valueOf(appId), "UTF-8"));
            if (!TextUtils.isEmpty(ret)) {
                return new JSONObject(ret);
            }
        } catch (JSONException | UnsupportedEncodingException e) {
        }
        return null;
    }
}
