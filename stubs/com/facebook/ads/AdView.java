/*
 * Stand-in for the Facebook Audience Network SDK (stubs/): only the members this project calls, so
 * that its facebook units run where the real SDK and its servers cannot be had. Not the real SDK.
 */
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

/** A banner: a plain solid block of the ad size's height. */
public class AdView extends View implements Ad {
    private final String placementId;
    private final AdSize adSize;
    private AdListener adListener;
    private boolean loaded;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.placementId = placementId;
        this.adSize = adSize;
        setBackgroundColor(Color.rgb(24, 119, 242));
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd() {
        AudienceNetworkAds.answerLoad(placementId, new AudienceNetworkAds.LoadAnswer() {
            @Override
            public void onLoaded() {
                loaded = true;
                adListener.onAdLoaded(AdView.this);
            }

            @Override
            public void onError(AdError error) {
                adListener.onError(AdView.this, error);
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (loaded && adListener != null) {
            adListener.onLoggingImpression(this);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (adSize.height * getResources().getDisplayMetrics().density);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }
}
