/*
 * Receives raw per-unit events such as onAdLoad, error, onAdClose, onAdShow and reward.
 */
package com.adsdk.bridge.callback;

import org.json.JSONObject;

public interface AdEventListener {
    void onEvent(String event, JSONObject jsonObject);
}
