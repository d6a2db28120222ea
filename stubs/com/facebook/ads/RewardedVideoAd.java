/*
 * Stand-in for the Facebook Audience Network SDK (stubs/): only the members this project calls, so
 * that its facebook units run where the real SDK and its servers cannot be had. Not the real SDK.
 */
package com.facebook.ads;

import android.content.Context;

public class RewardedVideoAd extends FullScreenAd<RewardedVideoAdListener> {

    public RewardedVideoAd(Context context, String placementId) {
        super(placementId);
    }

    /** A shown video reports its impression, its completion, then closed. */
    @Override
    void reportShow() {
        // Always completes, unlike the real SDK, which rewards only a watched video.
        adListener.onLoggingImpression(this);
        adListener.onRewardedVideoCompleted();
        adListener.onRewardedVideoClosed();
    }
}
