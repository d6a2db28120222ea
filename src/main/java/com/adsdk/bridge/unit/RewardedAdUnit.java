/*
 * Base type for rewarded video units; it adds nothing to AdUnit.
 */
package com.adsdk.bridge.unit;

public abstract class RewardedAdUnit extends AdUnit {
}
