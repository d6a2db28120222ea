/*
 * Stand-in for the Facebook Audience Network SDK (stubs/): only the members this project calls, so
 * that its facebook units run where the real SDK and its servers cannot be had. Not the real SDK.
 */
package com.facebook.ads;

import android.content.Context;

public class RewardedVideoAd implements Ad {
    private final String placementId;
    private RewardedVideoAdListener adListener;
    private boolean loaded;

    public RewardedVideoAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(RewardedVideoAdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd() {
        AudienceNetworkAds.answerLoad(placementId, new AudienceNetworkAds.LoadAnswer() {
            @Override
            public void onLoaded() {
                loaded = true;
                adListener.onAdLoaded(RewardedVideoAd.this);
            }

            @Override
            public void onError(AdError error) {
                adListener.onError(RewardedVideoAd.this, error);
            }
        });
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    /** Shows the loaded ad: shown, the video completed, then closed; false when none is loaded. */
    public boolean show() {
        if (!loaded) {
            return false;
        }
        loaded = false;
        AudienceNetworkAds.postToMain(new Runnable() {
            @Override
            public void run() {
                adListener.onLoggingImpression(RewardedVideoAd.this);
                adListener.onRewardedVideoCompleted();
                adListener.onRewardedVideoClosed();
            }
        });
        return true;
    }
}
