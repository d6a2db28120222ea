/*
 * Stand-in for Google Mobile Ads (stubs/): only the members this project calls, so that its admob
 * adapters run where the real SDK and its servers cannot be had. Not the real SDK.
 */
package com.google.android.gms.ads.rewarded;

public abstract class RewardedAdCallback {
    /** The ad was shown. */
    public void onRewardedAdOpened() {
    }

    /** The ad was closed. */
    public void onRewardedAdClosed() {
    }

    public void onUserEarnedReward(RewardItem rewardItem) {
    }
}
