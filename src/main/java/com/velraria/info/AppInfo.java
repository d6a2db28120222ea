/*
 * Reads facts about the running app from a Context: its package name, last update time and APK
 * path.
 */
package com.velraria.info;

import android.content.Context;

/**
 * 应用信息
 */
public class AppInfo {

    /**
     * The app's identity: its package name.
     */
    public static String getAppKey(Context context) {
        return context.getPackageName();
    }

    /**
     * The package's last update time, or 0 when PackageManager does not know it.
     */
    public static long getAppTime(Context context) {
        try {
            // lastUpdateTime is in milliseconds since the epoch; any failure, such as an unknown
            // package, returns 0.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).lastUpdateTime;
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * The installed APK's path.
     */
    public static String getAppPath(Context context) {
        // sourceDir is the installed base APK's path, which is the kind of input FileValidator and
        // Md5Calculator take.
        return context.getApplicationInfo().sourceDir;
    }
}
