/*
 * Stand-in for Google Mobile Ads (stubs/): only the members this project calls, so that its admob
 * adapters run where the real SDK and its servers cannot be had. Not the real SDK.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    /** The ad loaded. */
    public void onAdLoaded() {
    }

    /** The ad was shown. */
    public void onAdOpened() {
    }

    /** The ad was closed. */
    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
