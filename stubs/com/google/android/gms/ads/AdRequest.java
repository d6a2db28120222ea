/*
 * Stand-in for Google Mobile Ads (stubs/): only the members this project calls, so that its admob
 * adapters run where the real SDK and its servers cannot be had. Not the real SDK.
 */
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
