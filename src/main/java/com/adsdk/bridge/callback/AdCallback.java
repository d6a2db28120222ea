/*
 * Carries the result of an AdManager request as an event name plus optional JSON details.
 */
package com.adsdk.bridge.callback;

import org.json.JSONObject;

public interface AdCallback {
    void onEvent(String event, JSONObject jsonObject);
}
