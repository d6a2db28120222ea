/*
 * Stand-in for the Facebook Audience Network SDK (stubs/): only the members this project calls, so
 * that its facebook units run where the real SDK and its servers cannot be had. Not the real SDK.
 */
package com.facebook.ads;

/** What an interstitial and a rewarded video share: loading, and showing once per load. */
abstract class FullScreenAd<L extends AdListener> implements Ad {
    private final String placementId;
    L adListener;
    private boolean loaded;

    FullScreenAd(String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(L adListener) {
        this.adListener = adListener;
    }

    public void loadAd() {
        AudienceNetworkAds.answerLoad(placementId, new AudienceNetworkAds.LoadAnswer() {
            @Override
            public void onLoaded() {
                loaded = true;
                adListener.onAdLoaded(FullScreenAd.this);
            }

            @Override
            public void onError(AdError error) {
                adListener.onError(FullScreenAd.this, error);
            }
        });
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    /** Shows the loaded ad, which then reports what it does; false when none is loaded. */
    public boolean show() {
        if (!loaded) {
            return false;
        }
        loaded = false;
        AudienceNetworkAds.postToMain(new Runnable() {
            @Override
            public void run() {
                reportShow();
            }
        });
        return true;
    }

    abstract void reportShow();
}
