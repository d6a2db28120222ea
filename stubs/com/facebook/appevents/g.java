/*
 * Stand-in for a piece of the Facebook SDK (stubs/) that the codeless click logging calls; written
 * from its callers, with only the members they call. Not the real SDK.
 */
package com.facebook.appevents;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

/** App-events logger: the analytics service is out of reach, so each event is written to the log. */
public class g {
    public static final String TAG = "AppEvents";

    private final String packageName;

    private g(Context context) {
        packageName = context.getPackageName();
    }

    public static g a(Context context) {
        return new g(context);
    }

    /** Logs an app event with its parameters. */
    public void a(String eventName, Bundle parameters) {
        StringBuilder line = new StringBuilder(packageName).append('|').append(eventName);
        for (String key : parameters.keySet()) {
            line.append('|').append(key).append('=').append(parameters.get(key));
        }
        Log.i(TAG, line.toString());
    }
}
