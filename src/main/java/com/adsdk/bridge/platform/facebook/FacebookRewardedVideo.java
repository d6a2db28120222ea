/*
 * Adapts a Facebook RewardedVideoAd to the unit contract. Its listener maps completed to reward,
 * closed to onAdClose, error to error with errCode and errMsg, loaded to onAdLoad and impression
 * to onAdShow. AdUnit's wrapper then turns reward into succeed, and a close without a reward into
 * a skipped-video error for video placements. load needs setPlacementId to have run, and isLoaded
 * returns false before the first load.
 */
package com.adsdk.bridge.platform.facebook;

import com.adsdk.bridge.AppHelper;
import com.adsdk.bridge.unit.RewardedAdUnit;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;

import org.json.JSONException;
import org.json.JSONObject;

public class FacebookRewardedVideo extends RewardedAdUnit {
    private RewardedVideoAd rewardedVideoAd;
    private String facebookPlacementId;

    @Override
    protected void load() {
        rewardedVideoAd = new RewardedVideoAd(
                AppHelper.getContext(),
                facebookPlacementId
        );
        rewardedVideoAd.setAdListener(new RewardedVideoAdListener() {
            @Override
            public void onRewardedVideoCompleted() {
                // Clears AdUnit's pending flag, so the close that follows does not report the
                // video as skipped.
                eventListener.onEvent("reward", null);//领奖时机
            }

            @Override
            public void onRewardedVideoClosed() {
                eventListener.onEvent("onAdClose", null);
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                JSONObject json = new JSONObject();
                try {
                    json.put("errCode",  adError.getErrorCode());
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
                eventListener.onEvent("onAdShow", null);
            }
        });
        rewardedVideoAd.loadAd();
    }

    @Override
    protected void setPlacementId(String placementId) {
        this.facebookPlacementId = placementId;
    }

    @Override
    public Object present() {
        // Returns the result of show() rather than a View, so AdManager does no banner layout for
        // this unit.
        return rewardedVideoAd.show();
    }

    @Override
    public boolean isLoaded() {
        if (rewardedVideoAd != null) {
            return rewardedVideoAd.isAdLoaded();
        } else {
            return false;
        }
    }
}
