/*
 * Checks DeviceInfo's readings against values the test computes itself, under Robolectric on the
 * host JVM. Memory comes from the host's /proc/meminfo. The device id and device-app id are
 * name-based UUIDs kept in the "chest" preferences, so they outlive a change of ANDROID_ID and
 * change only when that store is cleared. The APK's MD5 is stored alongside the app time and is
 * expected to be recomputed only when the package's lastUpdateTime moves. Missing files give empty
 * strings.
 */
package com.velraria.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.provider.Settings;

import java.io.File;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.UUID;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DeviceInfoTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final Application context = RuntimeEnvironment.getApplication();

    @Test
    public void memoryIsReadFromProcMeminfoInBytes() throws Exception {
        long memTotalKb = 0;
        for (String line : Files.readAllLines(Paths.get("/proc/meminfo"))) {
            if (line.startsWith("MemTotal:")) {
                // Splitting "MemTotal:  16384000 kB" on whitespace gives the number at index 1, in
                // kilobytes; times 1024 it becomes the expected byte count, here 16777216000.
                memTotalKb = Long.parseLong(line.split("\\s+")[1]);
            }
        }

        assertEquals(memTotalKb * 1024, DeviceInfo.getTotalMemory());
        assertEquals(memTotalKb * 1024, DeviceInfo.readMemInfo("MemTotal"));
        assertTrue(DeviceInfo.getFreeMemory() > 0);
    }

    @Test
    public void deviceIdIsAStoredUuidFromAndroidIdOrRandom() throws Exception {
        setAndroidId("0123456789abcdef");
        assertEquals("0123456789abcdef", DeviceInfo.getAndroidId(context));
        String id = DeviceInfo.getDeviceId(context);
        assertEquals(UUID.nameUUIDFromBytes("0123456789abcdef".getBytes(StandardCharsets.UTF_8)).toString(), id);
        setAndroidId("fedcba9876543210");
        // The stored id wins over the new ANDROID_ID.
        assertEquals(id, DeviceInfo.getDeviceId(context));

        clearStore();
        // With the store cleared, the id is rebuilt from the current ANDROID_ID, fedcba9876543210,
        // so it differs.
        assertNotEquals(id, DeviceInfo.getDeviceId(context));

        // For these two values the id is expected to be random: two reads after clearing differ,
        // and neither read is the UUID of the value.
        for (String unusable : new String[] {"", "9774d56d682e549c"}) {
            setAndroidId(unusable);
            clearStore();
            String first = DeviceInfo.getDeviceId(context);
            clearStore();
            assertNotEquals(first, DeviceInfo.getDeviceId(context));
            assertNotEquals(UUID.nameUUIDFromBytes(unusable.getBytes(StandardCharsets.UTF_8)).toString(), first);
        }
    }

    @Test
    public void deviceAppIdIsAStoredUuidOfDeviceIdAndAppKey() throws Exception {
        setAndroidId("0123456789abcdef");
        String source = DeviceInfo.getDeviceId(context) + "/" + context.getPackageName();

        String appId = DeviceInfo.getDeviceAppId(context);
        assertEquals(UUID.nameUUIDFromBytes(source.getBytes(StandardCharsets.UTF_8)).toString(), appId);
        setAndroidId("fedcba9876543210");
        // Changing ANDROID_ID and blanking the stored device id must still leave the stored app id
        // in place.
        PreferenceStore.putChestString(context, "device_id", "");
        assertEquals(appId, DeviceInfo.getDeviceAppId(context));
    }

    @Test
    public void appMd5IsTheApksMd5ComputedOnceAndStored() throws Exception {
        File apk = folder.newFile("app.apk");
        Files.write(apk.toPath(), "first build".getBytes(StandardCharsets.UTF_8));
        context.getApplicationInfo().sourceDir = apk.getPath();
        // %032x of a positive BigInteger writes the 16-byte digest as 32 lowercase hex digits and
        // keeps leading zeros.
        String md5 = String.format("%032x", new BigInteger(1,
                MessageDigest.getInstance("MD5").digest(Files.readAllBytes(apk.toPath()))));

        assertEquals(md5, DeviceInfo.getAppMd5(context));
        assertEquals(AppInfo.getAppTime(context), PreferenceStore.getChestLong(context, "device_app_Last_Time"));
        Files.write(apk.toPath(), "second build".getBytes(StandardCharsets.UTF_8));
        // The file changed but the app time did not, so the stored MD5 of the first build is
        // expected back.
        assertEquals(md5, DeviceInfo.getAppMd5(context));

        // Moving lastUpdateTime by 1000 changes the app time, which the test expects to make
        // getAppMd5 hash the APK again.
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName()).lastUpdateTime += 1000;
        assertEquals(String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(
                "second build".getBytes(StandardCharsets.UTF_8)))), DeviceInfo.getAppMd5(context));
    }

    @Test
    public void appMd5IsEmptyAndNotStoredWhenTheApkIsMissing() {
        context.getApplicationInfo().sourceDir = new File(folder.getRoot(), "missing.apk").getPath();

        assertEquals("", DeviceInfo.getAppMd5(context));
        // -1 is getChestLong's default for a key never stored, so this shows that nothing was
        // written.
        assertEquals(-1, PreferenceStore.getChestLong(context, "device_app_Last_Time"));
    }

    @Test
    public void kernelVersionIsEmptyWhereSystemBinCatIsMissing() {
        // This holds on a host machine, where Android's /system/bin/cat does not exist.
        assertTrue(!new File("/system/bin/cat").exists());
        assertEquals("", DeviceInfo.getKernelVersion());
    }

    @Test
    public void displayMetricsAreTheContexts() {
        assertSame(context.getResources().getDisplayMetrics(), DeviceInfo.getDisplayMetrics2(context));
        assertTrue(DeviceInfo.getDisplayMetrics2(context).widthPixels > 0);
    }

    private void setAndroidId(String androidId) {
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, androidId);
    }

    private void clearStore() {
        // commit writes synchronously, so the next read sees the empty store.
        context.getSharedPreferences("chest", Context.MODE_PRIVATE).edit().clear().commit();
    }
}
