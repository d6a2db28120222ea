/*
 * Supplies the facebook side of placement parsing: it maps a place type to the banner,
 * interstitial or rewarded video unit, and starts Audience Network with a key.
 */
package com.adsdk.bridge.manager.parser;

import com.adsdk.bridge.AppHelper;
import com.adsdk.bridge.platform.facebook.FacebookBanner;
import com.adsdk.bridge.platform.facebook.FacebookInterstitial;
import com.adsdk.bridge.platform.facebook.FacebookRewardedVideo;
import com.adsdk.bridge.unit.AdUnit;
import com.adsdk.bridge.unit.PlacementParser;
import com.facebook.ads.AudienceNetworkAds;

/**
 * Builds facebook units by place type.
 */
public class FacebookPlacementParser extends PlacementParser {

    @Override
    protected AdUnit createAdUnit(String placeType) {
        // The type strings match those in AdmobPlacementParser, so one config entry resolves on
        // either platform; any other type yields null.
        switch (placeType) {
            case "banner":
                return new FacebookBanner();
            case "inter":
                return new FacebookInterstitial();
            case "video":
                return new FacebookRewardedVideo();
            default:
                return null;
        }
    }

    @Override
    protected void initSdk(String key) {
        // initialize receives AppHelper's context and the key unchanged.
        AudienceNetworkAds.initialize(AppHelper.getContext(), key);
    }
}
