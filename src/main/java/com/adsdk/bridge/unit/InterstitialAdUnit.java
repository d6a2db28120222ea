/*
 * Base type for interstitial units; it adds nothing to AdUnit.
 */
package com.adsdk.bridge.unit;

public abstract class InterstitialAdUnit extends AdUnit {
}
