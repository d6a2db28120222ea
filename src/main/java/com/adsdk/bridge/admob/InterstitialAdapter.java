/*
 * Interstitial unit backed by the Mobile Ads InterstitialAd. setPlacementId must be called first,
 * then load creates the ad, attaches a listener and requests content. present shows the ad only if
 * it has loaded. Outcomes reach eventListener as "onAdLoad", "error" carrying errCode, "onAdShow"
 * and "onAdClose", and isLoaded lets callers check readiness before presenting.
 */
package com.adsdk.bridge.admob;

import com.adsdk.bridge.AppHelper;
import com.adsdk.bridge.unit.InterstitialAdUnit;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import org.json.JSONException;
import org.json.JSONObject;

public class InterstitialAdapter extends InterstitialAdUnit {
    private InterstitialAd interstitialAd;
    private String adUnitId;

    @Override
    protected void load() {
        interstitialAd = new InterstitialAd(AppHelper.getContext());

        // Uses the id stored by setPlacementId, so that call must come first.
        interstitialAd.setAdUnitId(adUnitId);

        // set listener
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                eventListener.onEvent("onAdLoad", null);
            }

            @Override
            public void onAdFailedToLoad(int errCode) {
                super.onAdFailedToLoad(errCode);
                JSONObject msg = new JSONObject();
                try {
                    msg.put("errCode", errCode);
                } catch (JSONException e) {}
                // The only failure detail passed on is the integer errCode.
                eventListener.onEvent("error", msg);
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                eventListener.onEvent("onAdShow", null);
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                // Reported when the full-screen ad is dismissed.
                eventListener.onEvent("onAdClose", null);
            }
        });

        // Step - load an ad into the InterstitialAd.
        AdRequest adRequest = new AdRequest.Builder().build();
        // The listener is attached before the request, so the load outcome is always reported.
        interstitialAd.loadAd(adRequest);
    }

    @Override
    protected void setPlacementId(String placementId) {
        adUnitId = placementId;
    }

    @Override
    public Object present() {

        boolean result = false;

        // Returns Boolean true only when a loaded ad was shown, boxed as Object.
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
            result = true;
        }
        return result;
    }

    @Override
    public boolean isLoaded() {
        // Null-guarded, so a query before load returns false.
        if (interstitialAd != null) {
            return interstitialAd.isLoaded();
        }
        return false;
    }
}
