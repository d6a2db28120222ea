/*
 * Stand-in for a piece of the Facebook SDK (stubs/) that the codeless click logging calls; written
 * from its callers, with only the members they call. Not the real SDK.
 */
package com.facebook;

import android.content.Context;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/** The SDK's shared state: its executor and the application context. */
public class j {
    private static final Executor executor = Executors.newSingleThreadExecutor();
    private static volatile Context applicationContext;

    /** Called by the app's start-up to hand its context to the SDK. */
    public static void setApplicationContext(Context context) {
        applicationContext = context.getApplicationContext();
    }

    /** The SDK's executor. */
    public static Executor f() {
        return executor;
    }

    /** The application context the app's start-up handed in. */
    public static Context h() {
        return applicationContext;
    }
}
