/*
 * Stand-in for Google Mobile Ads (stubs/): only the members this project calls, so that its admob
 * adapters run where the real SDK and its servers cannot be had. Not the real SDK.
 */
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;

public class RewardedAd {
    /** Stands for a user who closes the video before it ends, and so earns no reward. */
    public static boolean closedBeforeReward;

    private final String adUnitId;
    private boolean loaded;

    public RewardedAd(Context context, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdRequest request, final RewardedAdLoadCallback callback) {
        MobileAds.answerLoad(adUnitId, new MobileAds.LoadAnswer() {
            @Override
            public void onLoaded() {
                loaded = true;
                callback.onRewardedAdLoaded();
            }

            @Override
            public void onError(int errorCode) {
                callback.onRewardedAdFailedToLoad(errorCode);
            }
        });
    }

    /** Whether an ad is loaded and not yet shown. */
    public boolean isLoaded() {
        return loaded;
    }

    /** Shows the loaded ad: shown, the reward, then closed; false when none is loaded. */
    public boolean show(Activity activity, final RewardedAdCallback callback) {
        if (!loaded) {
            return false;
        }
        loaded = false;
        final boolean rewarded = !closedBeforeReward;
        // Opened, reward and closed come in one burst with no video played, unlike the SDK, where
        // the reward comes only once the user has watched.
        MobileAds.postToMain(new Runnable() {
            @Override
            public void run() {
                callback.onRewardedAdOpened();
                if (rewarded) {
                    callback.onUserEarnedReward(new RewardItem());
                }
                callback.onRewardedAdClosed();
            }
        });
        return true;
    }
}
