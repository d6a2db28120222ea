/*
 * Supplies the admob side of placement parsing: it maps a place type to the banner, interstitial
 * or rewarded adapter, and starts the MobileAds SDK with a key.
 */
package com.adsdk.bridge.manager.parser;

import com.adsdk.bridge.AppHelper;
import com.adsdk.bridge.admob.BannerAdapter;
import com.adsdk.bridge.admob.InterstitialAdapter;
import com.adsdk.bridge.admob.RewardedAdapter;
import com.adsdk.bridge.unit.AdUnit;
import com.adsdk.bridge.unit.PlacementParser;
import com.google.android.gms.ads.MobileAds;

/**
 * Builds admob units by place type.
 */
public class AdmobPlacementParser extends PlacementParser {

    @Override
    protected AdUnit createAdUnit(String placeType) {
        // Any other place type yields null rather than an error, so the caller receives no unit
        // for that placement.
        switch (placeType) {
            case "banner":
                return new BannerAdapter();
            case "inter":
                return new InterstitialAdapter();
            case "video":
                return new RewardedAdapter();
            default:
                return null;
        }
    }

    @Override
    protected void initSdk(String key) {
        // initialize receives AppHelper's context and the key unchanged.
        MobileAds.initialize(AppHelper.getContext(), key);
    }
}
