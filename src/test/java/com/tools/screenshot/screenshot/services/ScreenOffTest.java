/*
 * Checks, under Robolectric, how the screenshot triggers service reacts to the screen going off,
 * depending on the stop-on-lock preference. Each test marks the service as running, creates and
 * starts it, sends ACTION_SCREEN_OFF and then idles the main looper. That delivers the broadcast
 * before anything is asserted.
 */
package com.tools.screenshot.screenshot.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScreenOffTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(app);

    @Before
    public void setUp() {
        // Set before the service starts, so the stop test can see the service clear this flag when
        // it stops itself.
        preferences.edit().putBoolean("is_service_running_preference", true).commit();
    }

    private void runServiceAndTurnTheScreenOff() {
        Robolectric.buildService(ScreenshotTriggersService.class, ScreenshotTriggersService.intentStart(app))
                .create().startCommand(0, 1);
        // The broadcast only reaches receivers once the main looper runs, which is why the idle
        // call must follow it.
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void screenOffStopsTheServiceWhenTheSettingIsOn() {
        preferences.edit().putBoolean("stop_service_on_phone_lock", true).commit();

        runServiceAndTurnTheScreenOff();

        assertEquals(new ComponentName(app, ScreenshotTriggersService.class), shadowOf(app).getNextStoppedService().getComponent());
        // The read defaults to true, so false here can only mean the service wrote false, not that
        // the key is missing.
        assertFalse(preferences.getBoolean("is_service_running_preference", true));
    }

    @Test
    public void screenOffLeavesTheServiceRunningWhenTheSettingIsOff() {
        // The stop-on-lock key is never written here, so its default must leave the service
        // running.
        runServiceAndTurnTheScreenOff();

        assertNull(shadowOf(app).getNextStoppedService());
    }
}
