/*
 * Stand-in for the Facebook Audience Network SDK (stubs/): only the members this project calls, so
 * that its facebook units run where the real SDK and its servers cannot be had. Not the real SDK.
 */
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd extends FullScreenAd<InterstitialAdListener> {

    public InterstitialAd(Context context, String placementId) {
        super(placementId);
    }

    /** A shown interstitial reports displayed, then dismissed. */
    @Override
    void reportShow() {
        // Dismisses at once, unlike the real ad, which waits for the user.
        adListener.onInterstitialDisplayed(this);
        adListener.onLoggingImpression(this);
        adListener.onInterstitialDismissed(this);
    }
}
