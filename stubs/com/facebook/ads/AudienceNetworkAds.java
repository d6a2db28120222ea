/*
 * Stand-in for the Facebook Audience Network SDK (stubs/): only the members this project calls, so
 * that its facebook units run where the real SDK and its servers cannot be had. Not the real SDK.
 */
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class AudienceNetworkAds {
    private static boolean initialized;

    /** Initializes the platform with the app's key; an empty key leaves it uninitialized. */
    public static void initialize(Context context, String appKey) {
        initialized = !TextUtils.isEmpty(appKey);
    }

    /** Answers a load later on the main looper: onError with the failure, or onLoaded. */
    static void answerLoad(String placementId, final LoadAnswer answer) {
        // Unlike the real SDK, which fetches ads over the network and may get no fill, this fails
        // only when uninitialized or when the placement id is empty.
        final AdError error = !initialized ? new AdError(AdError.INTERNAL_ERROR_CODE, "Audience Network is not initialized")
                : TextUtils.isEmpty(placementId) ? new AdError(AdError.INVALID_PLACEMENT_CODE, "Placement id is empty") : null;
        postToMain(new Runnable() {
            @Override
            public void run() {
                if (error == null) {
                    answer.onLoaded();
                } else {
                    answer.onError(error);
                }
            }
        });
    }

    static void postToMain(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    interface LoadAnswer {
        void onLoaded();

        void onError(AdError error);
    }
}
