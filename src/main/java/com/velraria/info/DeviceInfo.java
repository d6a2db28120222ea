/*
 * Gathers device and app facts: memory figures parsed from /proc/meminfo, the kernel string from
 * running cat on /proc/version, the Android ID and display metrics. It also produces three cached
 * identifiers that are stored in the "chest" preferences through PreferenceStore. The device id is
 * derived from the Android ID, or is random, and is computed only once. The device-app id hashes
 * the device id together with the app key. The APK MD5 is recomputed when the install time
 * changes. Errors are mostly swallowed, and the method then returns 0, an empty string or whatever
 * value was already held.
 */
package com.velraria.info;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.UUID;

/**
 * 设备信息
 */
public class DeviceInfo {

    public static long getTotalMemory() {
        return readMemInfo("MemTotal");
    }

    /**
     * 读取 /proc/meminfo 中指定项的值（字节）
     */
    public static long readMemInfo(String key) {
        // Scans lines until the first one that contains the key anywhere, then parses the second
        // whitespace-separated token. For example, "MemTotal:   3844540 kB" splits into
        // ["MemTotal:", "3844540", "kB"], giving 3844540.
        try {
            FileReader fileReader = new FileReader("/proc/meminfo");
            BufferedReader bufferedReader = new BufferedReader(fileReader, 4096);
            String line = null;
            while (true) {
                line = bufferedReader.readLine();
                if (line == null) {
                    break;
                }
                if (line.contains(key)) {
                    break;
                }
            }
            bufferedReader.close();
            Integer kiloBytes = Integer.valueOf(line.split("\\s+")[1]);
            // kB -> 字节
            return 1024L * kiloBytes;
        } catch (IOException e) {

        }
        return 0;
    }

    public static synchronized String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * 可用内存大小
     */
    public static long getFreeMemory() {
        return readMemInfo("MemFree");
    }

    /**
     * Synchronized so that two concurrent first calls cannot each generate and store a different
     * random id.
     */
    public static synchronized String getDeviceId(Context context) {
        String deviceId = PreferenceStore.getChestString(context, "device_id");
        if (TextUtils.isEmpty(deviceId)) {
            try {
                String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                UUID deviceUuid = null;
                // A missing Android ID, or one equal to this fixed value, falls back to a random
                // UUID. Because that UUID is stored, it stays stable until the preferences are
                // cleared.
                if (TextUtils.isEmpty(androidId) || androidId.equals("9774d56d682e549c")) {
                    deviceUuid = UUID.randomUUID();
                } else {
                    // A name-based UUID always gives the same output for the same Android ID, so
                    // the id survives a preference wipe in this case.
                    deviceUuid = UUID.nameUUIDFromBytes(androidId.getBytes("utf8"));
                }

                if (deviceUuid != null) {
                    deviceId = deviceUuid.toString();
                }
                if (!TextUtils.isEmpty(deviceId)) {
                    PreferenceStore.putChestString(context, "device_id", deviceId);
                }
            } catch (Exception ex) {
            }
        }
        return deviceId;
    }

    public static String getKernelVersion() {
        Process process = null;
        String kernelVersion = "";
        String[] commands = {"/system/bin/cat", "/proc/version"};
        try {

            ProcessBuilder builder = new ProcessBuilder(commands);
            builder.directory(new File("/system/bin/"));
            // Error output is merged into stdout, so any error text would also be appended to the
            // result.
            builder.redirectErrorStream(true);
            process = builder.start();
            // get the output line
            InputStream outs = process.getInputStream();
            InputStreamReader reader = new InputStreamReader(outs);
            BufferedReader buff = new BufferedReader(reader, 8192);
            String line;
            while ((line = buff.readLine()) != null) {
                // Lines are concatenated with no separator between them.
                kernelVersion += line;
            }
            outs.close();
        } catch (Exception exception) {

        } finally {
            if (process != null) {
                // The process is destroyed in every case, including after a failure partway
                // through reading.
                process.destroy();
            }
        }
        return kernelVersion;
    }

    /**
     * 获取设备-应用唯一id
     */
    public static String getDeviceAppId(Context context) {

        String appId = PreferenceStore.getChestString(context, "device_app_id");
        if (TextUtils.isEmpty(appId)) {
            try {
                // For example, device id "abc" and app key "k1" hash the string "abc/k1". The same
                // pair always yields the same UUID.
                String source = getDeviceId(context) + "/" + AppInfo.getAppKey(context);
                appId = UUID.nameUUIDFromBytes(source.getBytes("utf8")).toString();
            } catch (Exception ex) {
                // If hashing fails, the empty stored value is returned and nothing is written.
                return appId;
            }
            try {
                if (!TextUtils.isEmpty(appId)) {
                    PreferenceStore.putChestString(context, "device_app_id", appId);
                }
            } catch (Exception ex) {

            }
        }

        return appId;
    }

    public static String getAppMd5(Context context) {
        String md5Str = PreferenceStore.getChestString(context, "device_app_md5");
        long installTime = AppInfo.getAppTime(context);
        long lastTime = PreferenceStore.getChestLong(context, "device_app_Last_Time");

        // The hash is computed when none is stored or the install time differs from the recorded
        // one, so an update gets a new hash. A missing time reads as -1.
        if (TextUtils.isEmpty(md5Str) || lastTime != installTime) {
            String apkPath = AppInfo.getAppPath(context);
            // If the path is rejected, neither the hash nor the time is updated. The old stored
            // hash, possibly empty, is returned, and the next call tries again.
            if (FileValidator.isValid(apkPath)) {
                md5Str = Md5Calculator.calculate(apkPath);
                PreferenceStore.putChestString(context, "device_app_md5", md5Str);
                PreferenceStore.putChestLong(context, "device_app_Last_Time", installTime);
            }
        }
        return md5Str;
    }

    public static DisplayMetrics getDisplayMetrics2(Context context) {
        return context.getResources().getDisplayMetrics();
    }
}
