/*
 * Checks what the boot receiver does. With auto start on, a boot broadcast opens HomeActivity with
 * the startScreenCapture extra. The home screen then asks for capture consent and, once it is
 * granted, starts ScreenshotTriggersService. Without auto start, or for a package-replaced
 * broadcast, no activity is opened. Preferences are written by key before each broadcast.
 */
package com.tools.screenshot.receivers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.Button;

import com.tools.screenshot.R;
import com.tools.screenshot.home.ui.activities.HomeActivity;
import com.tools.screenshot.screenshot.services.ScreenshotTriggersService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OnRebootReceiverTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(app);

    /**
     * Sends the broadcast through the app and drains the main looper, where the registered
     * receiver runs.
     */
    private void boot() {
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void withAutoStartTheHomeScreenOpensAndStartsCaptureWhateverTheLastSessionLeftRunning() {
        // The running flag is already true from an earlier session, yet capture must still be
        // started afresh after the boot.
        preferences.edit().putBoolean("auto_start_service", true).putBoolean("root_status_pref", true)
                .putBoolean("is_service_running_preference", true).commit();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        boot();
        // The receiver starts the home screen rather than the service itself.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(new ComponentName(app, HomeActivity.class), intent.getComponent());
        // This extra makes the home screen ask for capture consent as soon as it is built.
        assertTrue(intent.getBooleanExtra("startScreenCapture", false));
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        // The consent request is the next activity started for a result, and answering it OK with
        // an empty intent lets the capture start.
        ShadowActivity.IntentForResult consent = shadowOf(home).getNextStartedActivityForResult();
        shadowOf(home).receiveResult(consent.intent, Activity.RESULT_OK, new Intent());

        List<Intent> services = shadowOf(app).getAllStartedServices();
        // The last service started is the triggers service.
        assertEquals(new ComponentName(app, ScreenshotTriggersService.class), services.get(services.size() - 1).getComponent());
        assertTrue(preferences.getBoolean("is_service_running_preference", false));
        // The toggle then offers stop, matching the running preference.
        assertEquals(app.getString(R.string.stop_service),
                ((Button) home.findViewById(R.id.btn_service_toggle)).getText().toString());
    }

    @Test
    public void withoutAutoStartOrOnAnotherBroadcastNothingOpens() {
        // With no preferences written, auto start is off and the boot opens nothing.
        boot();
        assertNull(shadowOf(app).getNextStartedActivity());

        preferences.edit().putBoolean("auto_start_service", true).commit();
        // onReceive is called directly with another action while auto start is on, so the receiver
        // must check the action and not only the preference.
        new OnRebootReceiver().onReceive(app, new Intent(Intent.ACTION_MY_PACKAGE_REPLACED));
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
