/*
 * Checks PreferenceStore's helpers against the SharedPreferences file "chest" that they write to.
 * Stored values must read back both directly and through the helpers, and a missing key gives -1
 * or "". The OrDefault readers take a file name and a default. A null context or an empty key
 * stores nothing and reads back the default.
 */
package com.velraria.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PreferenceStoreTest {
    private final Application context = RuntimeEnvironment.getApplication();

    @Test
    public void chestValuesAreStoredInTheChestFileWithTheirDefaults() {
        PreferenceStore.putChestLong(context, "count", 42L);
        PreferenceStore.putChestString(context, "name", "value");

        SharedPreferences chest = context.getSharedPreferences("chest", Context.MODE_PRIVATE);
        assertEquals(42L, chest.getLong("count", 0));
        assertEquals("value", chest.getString("name", null));
        assertEquals(42L, PreferenceStore.getChestLong(context, "count"));
        assertEquals("value", PreferenceStore.getChestString(context, "name"));
        assertEquals(-1, PreferenceStore.getChestLong(context, "missing"));
        assertEquals("", PreferenceStore.getChestString(context, "missing"));
        assertEquals(7, PreferenceStore.getLongOrDefault(context, "chest", "missing", 7));
        // No helper writes to the file "other", so its key falls back to "d".
        assertEquals("d", PreferenceStore.getStringOrDefault(context, "other", "name", "d"));
    }

    @Test
    public void aNullContextOrEmptyKeyGivesTheDefaultAndStoresNothing() {
        PreferenceStore.putChestString(context, "", "value");
        PreferenceStore.putChestLong(null, "count", 1);

        // The empty key is checked in the file itself, not through a helper that would return the
        // default anyway.
        assertFalse(context.getSharedPreferences("chest", Context.MODE_PRIVATE).contains(""));
        assertEquals(-1, PreferenceStore.getChestLong(null, "count"));
        assertEquals("", PreferenceStore.getChestString(context, ""));
        assertEquals(5, PreferenceStore.getLongOrDefault(context, "chest", null, 5));
    }
}
