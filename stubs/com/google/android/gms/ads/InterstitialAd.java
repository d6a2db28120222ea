/*
 * Stand-in for Google Mobile Ads (stubs/): only the members this project calls, so that its admob
 * adapters run where the real SDK and its servers cannot be had. Not the real SDK.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    private String adUnitId;
    private AdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        MobileAds.answerLoad(adUnitId, new MobileAds.LoadAnswer() {
            @Override
            public void onLoaded() {
                loaded = true;
                adListener.onAdLoaded();
            }

            @Override
            public void onError(int errorCode) {
                adListener.onAdFailedToLoad(errorCode);
            }
        });
    }

    /** Whether an ad is loaded and not yet shown. */
    public boolean isLoaded() {
        return loaded;
    }

    /** Shows the loaded ad, which reports shown and then closed; nothing when none is loaded. */
    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        // Opened and closed are reported back to back with nothing on screen, unlike the SDK,
        // where closed waits for the user to dismiss the ad.
        MobileAds.postToMain(new Runnable() {
            @Override
            public void run() {
                adListener.onAdOpened();
                adListener.onAdClosed();
            }
        });
    }
}
