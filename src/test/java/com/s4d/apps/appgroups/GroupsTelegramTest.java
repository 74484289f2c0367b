/*
 * Checks that Robolectric starts the app as GroupsTelegram and that its start-up has called
 * Fabric.with, which is what makes isInitialized return true.
 */
package com.s4d.apps.appgroups;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.fabric.sdk.android.Fabric;

@RunWith(RobolectricTestRunner.class)
public class GroupsTelegramTest {

    @Test
    public void appStartsCrashReporting() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof GroupsTelegram);
        assertTrue(Fabric.isInitialized());
    }
}
