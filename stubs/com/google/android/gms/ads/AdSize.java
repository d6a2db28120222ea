/*
 * Stand-in for Google Mobile Ads (stubs/): only the members this project calls, so that its admob
 * adapters run where the real SDK and its servers cannot be had. Not the real SDK.
 */
package com.google.android.gms.ads;

/**
 * Keeps only a height, unlike the SDK's AdSize, which also carries a width.
 */
public class AdSize {
    /** The standard banner, 320 x 50 dp. */
    public static final AdSize BANNER = new AdSize(50);

    final int height;

    private AdSize(int height) {
        this.height = height;
    }
}
