/*
 * Rewarded unit backed by the Mobile Ads RewardedAd. setPlacementId stores the ad unit id, and
 * load creates an ad for that id and requests content, reporting "onAdLoad" or "error" carrying
 * errCode. present shows the ad only if it has loaded. Show-time events arrive through a separate
 * callback as "onAdShow", "onAdClose" and "reward". isLoaded lets callers check readiness before
 * presenting.
 */
package com.adsdk.bridge.admob;

import com.adsdk.bridge.AppHelper;
import com.adsdk.bridge.unit.RewardedAdUnit;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class RewardedAdapter extends RewardedAdUnit{
    private RewardedAd rewardedAd;
    private String adUnitId;

    @Override
    protected void load() {
        // A new RewardedAd is built on every load, using the id stored by setPlacementId.
        rewardedAd = new RewardedAd(AppHelper.getContext(), adUnitId);

        AdRequest adRequest = new AdRequest.Builder().build();

        // This callback covers only loading; events during showing come from the callback passed
        // in present.
        rewardedAd.loadAd(adRequest, new RewardedAdLoadCallback() {
            @Override
            public void onRewardedAdLoaded() {
                super.onRewardedAdLoaded();

                eventListener.onEvent("onAdLoad", null);
            }

            @Override
            public void onRewardedAdFailedToLoad(int errCode) {
                super.onRewardedAdFailedToLoad(errCode);
                JSONObject msg = new JSONObject();
                try {
                    msg.put("errCode", errCode);
                } catch (JSONException e) {}
                eventListener.onEvent("error", msg);
            }
        });
    }

    @Override
    protected void setPlacementId(String placementId) {
        adUnitId = placementId;
    }

    @Override
    public Object present() {

        boolean result = false;

        if (rewardedAd.isLoaded()) {
            // Shown on AppHelper.getActivity(), which is null unless the stored context is an
            // Activity.
            rewardedAd.show(AppHelper.getActivity(), new RewardedAdCallback() {

                @Override
                public void onRewardedAdOpened() {
                    super.onRewardedAdOpened();
                    eventListener.onEvent("onAdShow", null);
                }

                @Override
                public void onRewardedAdClosed() {
                    super.onRewardedAdClosed();
                    eventListener.onEvent("onAdClose", null);
                }

                @Override
                public void onUserEarnedReward(RewardItem rewardItem) {
                    super.onUserEarnedReward(rewardItem);
                    // The "reward" event carries no amount or type from the RewardItem.
                    eventListener.onEvent("reward", null);
                }
            });

            // True means the show was requested, not that a reward was earned.
            result = true;
        }
        return result;
    }

    @Override
    public boolean isLoaded() {
        // Null-guarded, so a query before load returns false.
        if (rewardedAd != null) {
            return rewardedAd.isLoaded();
        }
        return false;
    }
}
