/*
 * Base for one ad slot of one platform. parseConfig reads its ids and weight, loadAd clears the
 * loaded flag and calls the subclass load, and show marks a show as pending and returns the
 * subclass's present result. setEventListener wraps AdManager's listener, so subclass events first
 * update loaded and showPending and report succeed or error to the caller's callback, then are
 * forwarded. setCallback must be called before a reward, an inter onAdShow or a pending video
 * close arrives.
 */
package com.adsdk.bridge.unit;

import com.adsdk.bridge.callback.AdCallback;
import com.adsdk.bridge.callback.AdEventListener;
import com.velraria.info.AdLog;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class AdUnit {
    protected String placementId;
    protected AdEventListener eventListener;
    protected AdCallback callback;
    protected String platform;
    protected int index;
    /**
     * Set only by the first onAdLoad after loadAd; subclasses may override isLoaded to ask their
     * SDK instead.
     */
    private boolean loaded = false;
    private String placeId;
    private String placementPlace;
    private int weight;
    /**
     * True from show until a reward, an inter onAdShow or a video close; a video close while it is
     * still true means no reward was earned.
     */
    private boolean showPending;

    protected abstract void load();

    public void setIndex(int index) {
        this.index = index;
    }

    public void setEventListener(final AdEventListener listener) {
        this.eventListener = new AdEventListener() {
            @Override
            public void onEvent(String event, JSONObject jsonObject) {
                switch (event) {
                    case "onAdLoad": {
                        // Repeated onAdLoad events for the same load return early and are not
                        // forwarded, so AdManager shows a banner at most once per load.
                        if (!loaded) {
                            loaded = true;
                        } else {
                            return;
                        }
                    }
                    break;
                    case "reward": {
                        showPending = false;
                        AdUnit.this.callback.onEvent("succeed", null);
                    }
                    break;
                    case "onAdShow": {
                        // Only placement place inter reports success on display; a video reports
                        // success only on reward.
                        if ("inter".equals(getPlacementPlace())) {
                            showPending = false;
                            AdUnit.this.callback.onEvent("succeed", null);
                        }
                    }
                    break;
                    case "onAdClose": {
                        //视频关闭时如果仍未领奖，则回调视频被跳过的错误
                        if ("video".equals(getPlacementPlace()) && showPending) {
                            showPending = false;
                            JSONObject json = new JSONObject();
                            try {
                                json.put("errMsg", "Video Is Skipped!!");
                            } catch (JSONException ignored) {
                            }
                            AdUnit.this.callback.onEvent("error", json);
                        }
                    }
                    break;
                }
                // Every event except a duplicate onAdLoad reaches AdManager's listener after the
                // state updates above.
                listener.onEvent(event, jsonObject);
            }
        };
    }

    public void setCallback(AdCallback callback) {
        this.callback = callback;
    }

    /**
     * placement_id is required, and getString throws when it is missing; the other fields fall
     * back to the optString and optInt defaults. The subclass receives the id through
     * setPlacementId.
     */
    public void parseConfig(JSONObject jsonObject) throws JSONException {
        placementId = jsonObject.getString("placement_id");
        placeId = jsonObject.optString("place_id");
        placementPlace = jsonObject.optString("placement_place");
        weight = jsonObject.optInt("weight");
        setPlacementId(placementId);
    }

    protected abstract void setPlacementId(String placementId);

    protected abstract Object present();

    public int getIndex() {
        return index;
    }

    public int getWeight() {
        return weight;
    }

    public String getPlaceId() {
        return placeId;
    }

    public String getPlacementPlace() {
        return placementPlace;
    }

    public boolean isBanner() {
        return false;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void loadAd() {
        AdLog.debug(
                "action=load|platform=" + getPlatform() +
                        "|placeId=" + getPlaceId() + "|index = " + getIndex() +
                        "|placementId=" + placementId
        );

        // Clearing the flag first keeps isLoaded false for the whole load and lets the next
        // onAdLoad be accepted.
        loaded = false;
        load();
    }

    public Object show() {
        showPending = true;
        AdLog.debug(
                "action=show|platform=" + getPlatform() +
                        "|placeId=" + getPlaceId() + "|index = " + getIndex() +
                        "|placementId=" + placementId
        );
        return present();
    }
}
