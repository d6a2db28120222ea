/*
 * Wraps a Facebook ads SDK AdView of 50 dp banner height as a banner unit. load creates a new
 * AdView for the stored placement id, starts loading, and forwards error, loaded and impression
 * callbacks to eventListener as error, onAdLoad and onAdShow. present returns the view for
 * AdManager to lay out. setPlacementId, via parseConfig, and the event listener must both be set
 * before load runs.
 */
package com.adsdk.bridge.platform.facebook;

import android.content.Context;

import com.adsdk.bridge.AppHelper;
import com.adsdk.bridge.unit.BannerAdUnit;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

import org.json.JSONException;
import org.json.JSONObject;

public class FacebookBanner extends BannerAdUnit {
    private AdView adView;
    private String facebookPlacementId;

    @Override
    public void load() {
        Context context = AppHelper.getContext();
        // Each load builds a fresh AdView, so the view that present returns changes after every
        // reload.
        adView = new AdView(context, facebookPlacementId, AdSize.BANNER_HEIGHT_50);
        adView.loadAd();
        adView.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                JSONObject json = new JSONObject();
                try {
                    json.put("errCode",adError.getErrorCode());
                    json.put("errMsg",adError.getErrorMessage());
                } catch (JSONException ignored) {
                }
                eventListener.onEvent("error", json);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                eventListener.onEvent("onAdLoad", null);
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {
                eventListener.onEvent("onAdShow", null);
            }
        });
    }

    @Override
    public void setPlacementId(String placementId) {
        this.facebookPlacementId = placementId;
    }

    @Override
    public Object present() {
        return adView;
    }
}
