/*
 * Banner unit backed by an AdView from the Mobile Ads library. setPlacementId stores the ad unit
 * id, load builds a standard-size banner and starts a request, and present hands the view back for
 * the caller to attach. Load results and openings reach the unit's eventListener as "onAdLoad",
 * "error" carrying errCode, and "onAdShow".
 */
package com.adsdk.bridge.admob;

import android.content.Context;

import com.adsdk.bridge.AppHelper;
import com.adsdk.bridge.unit.BannerAdUnit;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import org.json.JSONException;
import org.json.JSONObject;

public class BannerAdapter extends BannerAdUnit{

    private AdView adView;
    private String adUnitId;

    @Override
    public void load() {

        Context context = AppHelper.getContext();

        // Step 1 - Create an AdView and set the ad unit ID on it.
        adView = new AdView(context);
        adView.setAdSize(AdSize.BANNER);
        // setPlacementId must run before load, because the id is read here.
        adView.setAdUnitId(adUnitId);

        // Step 2 - Create an ad request.
        AdRequest adRequest = new AdRequest.Builder().build();

        // Step 3 - Load an ad into the AdView.
        adView.loadAd(adRequest);

        // Step 4 - Set a listener
        AdListener listener = new AdListener(){
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // Fires each time the view finishes loading an ad.
                eventListener.onEvent("onAdLoad", null);
            }

            @Override
            public void onAdFailedToLoad(int errCode) {
                super.onAdFailedToLoad(errCode);
                JSONObject msg = new JSONObject();
                try {
                    msg.put("errCode", errCode);
                } catch (JSONException e) {}
                eventListener.onEvent("error", msg);
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                eventListener.onEvent("onAdShow", null);
            }
        };
        adView.setAdListener(listener);
    }

    @Override
    public void setPlacementId(String placementId) {
        this.adUnitId = placementId;
    }

    @Override
    public Object present() {
        // Returns null before load; after load it returns the view, which may still be loading.
        return adView;
    }
}
