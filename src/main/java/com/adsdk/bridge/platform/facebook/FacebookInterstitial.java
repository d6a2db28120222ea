/*
 * Adapts a Facebook InterstitialAd to the unit contract. load builds a new ad for the stored
 * placement id and registers a listener that maps displayed, dismissed, error and loaded to
 * onAdShow, onAdClose, error (with errCode and errMsg) and onAdLoad on eventListener. It then
 * starts loading. present shows the ad and returns the result of show(), which is not a View, so
 * AdManager skips banner layout for it. isLoaded asks the SDK object rather than AdUnit's flag.
 */
package com.adsdk.bridge.platform.facebook;

import com.adsdk.bridge.AppHelper;
import com.adsdk.bridge.unit.InterstitialAdUnit;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import org.json.JSONException;
import org.json.JSONObject;

public class FacebookInterstitial extends InterstitialAdUnit {
    private InterstitialAd interstitialAd;
    private String facebookPlacementId;

    @Override
    protected void load() {
        interstitialAd = new InterstitialAd(AppHelper.getContext(), facebookPlacementId);
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                eventListener.onEvent("onAdShow", null);
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                eventListener.onEvent("onAdClose", null);
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                JSONObject json = new JSONObject();
                try {
                    json.put("errCode", adError.getErrorCode());
                    json.put("errMsg", adError.getErrorMessage());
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

            }
        });
        // The listener is registered before loading starts, so the load result arrives through it.
        interstitialAd.loadAd();
    }

    @Override
    protected void setPlacementId(String placementId) {
        this.facebookPlacementId = placementId;
    }

    @Override
    public Object present() {
        // Success reaches the caller later, through onAdShow in AdUnit's wrapper, which reports
        // only for placement place inter.
        return interstitialAd.show();
    }

    @Override
    public boolean isLoaded() {
        // Before the first load there is no ad object, so the unit counts as not loaded.
        if (interstitialAd != null) {
            return interstitialAd.isAdLoaded();
        } else {
            return false;
        }
    }
}
