/*
 * Reads two system properties through SystemPropertyReader and expects the value for a known key
 * and an empty string for an unknown one.
 */
package com.velraria.info;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SystemPropertyReaderTest {

    @Test
    public void readsAndroidsSystemPropertiesAndEmptyForAnUnknownOne() {
        Application context = RuntimeEnvironment.getApplication();

        // This holds only when Robolectric runs the test at SDK level 35.
        assertEquals("35", SystemPropertyReader.getSystemProperty(context, "ro.build.version.sdk"));
        assertEquals("", SystemPropertyReader.getSystemProperty(context, "no.such.property"));
    }
}
