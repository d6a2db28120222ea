/*
 * Marks its subclasses as banners, which AdManager shows right after they load.
 */
package com.adsdk.bridge.unit;

public abstract class BannerAdUnit extends AdUnit {
    @Override
    public boolean isBanner() {
        return true;
    }
}
