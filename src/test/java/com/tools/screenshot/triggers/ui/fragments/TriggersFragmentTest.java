/*
 * Robolectric tests that build HomeActivity with the triggers fragment in its container, click its
 * views and hand permission and activity results to the fragment directly. They then check the
 * default SharedPreferences, the started services and activities, and the text on screen. setUp
 * sets the root-status preference to true before each test, so open() shows the full panels; the
 * unsupported-device test sets it back to false before opening. Every test calls open() before
 * toggle() or panelButton(), because those read the activity field it fills.
 */
package com.tools.screenshot.triggers.ui.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.media.projection.MediaProjectionManager;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.tools.screenshot.R;
import com.tools.screenshot.TestViews;
import com.tools.screenshot.home.ui.activities.HomeActivity;
import com.tools.screenshot.screenshot.services.ScreenshotTriggersService;
import com.tools.screenshot.setup.RootStatusPreference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;

@RunWith(RobolectricTestRunner.class)
public class TriggersFragmentTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The same default preferences the screen writes to, so tests read its keys straight from
     * here.
     */
    private final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(app);
    /**
     * Filled by open(); null until a test opens the activity.
     */
    private HomeActivity activity;

    @Before
    public void setUp() {
        // With false the fragment shows the unsupported-device banner instead of the panels, as
        // the banner test shows.
        new RootStatusPreference(preferences).set(true);
    }

    private TriggersFragment open() {
        // setup() takes the activity through create, start and resume, so the fragment's views
        // exist when this returns; the cast throws if the container holds another fragment.
        activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        return (TriggersFragment) activity.getFragmentManager().findFragmentById(R.id.container);
    }

    private void grantStorage() {
        // Granting both storage permissions before the toggle is clicked skips the permission
        // request, so the first click goes straight to the capture consent.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** The capture service's start intent; the billing library binds its own service too. */
    private Intent startedCaptureService() {
        // Checks each started service and returns the first whose component class is the capture
        // service; intents with no component are skipped, and null means it was never started.
        for (Intent intent : shadowOf(app).getAllStartedServices()) {
            if (intent.getComponent() != null && ScreenshotTriggersService.class.getName().equals(intent.getComponent().getClassName())) {
                return intent;
            }
        }
        return null;
    }

    private Intent consentRequest() {
        // Builds the platform's consent intent so tests can compare only its component with what
        // the fragment launched.
        return ((MediaProjectionManager) app.getSystemService(Context.MEDIA_PROJECTION_SERVICE)).createScreenCaptureIntent();
    }

    /** ButterKnife's click debouncing is re-armed through the main looper. */
    private void clickToggle() {
        toggle().performClick();
        ShadowLooper.idleMainLooper();
    }

    private Button toggle() {
        return (Button) activity.findViewById(R.id.btn_service_toggle);
    }

    private Button panelButton(int panelId, int buttonId) {
        // The lookup is scoped to the panel because every panel uses the same positive and
        // negative button ids.
        return (Button) activity.findViewById(panelId).findViewById(buttonId);
    }

    @Test
    public void startsAndStopsTheCaptureServiceAfterTheScreenCaptureConsent() {
        grantStorage();
        TriggersFragment fragment = open();

        clickToggle();
        // Storage is already granted, so the first click launches the capture-consent activity.
        assertEquals(consentRequest().getComponent(), shadowOf(activity).getNextStartedActivity().getComponent());
        // Robolectric never answers the consent itself, so the result is handed to the fragment;
        // the action on the data intent lets the test find it again inside the service's extras.
        fragment.onActivityResult(21231, Activity.RESULT_OK, new Intent("consent"));

        // The consent data and result code reach the capture service as extras, and the toggle
        // switches to its stop label.
        Intent start = startedCaptureService();
        assertEquals("consent", ((Intent) start.getParcelableExtra("EXTRA_PROJECTION_DATA")).getAction());
        assertEquals(Activity.RESULT_OK, start.getIntExtra("EXTRA_RESULT_CODE", 0));
        assertEquals(activity.getString(R.string.stop_service), toggle().getText().toString());

        clickToggle();

        // The default of true makes this fail if the running flag was never written.
        assertFalse(preferences.getBoolean("is_service_running_preference", true));
        assertEquals(activity.getString(R.string.start_service), toggle().getText().toString());
    }

    @Test
    public void aRefusedConsentAsksToTryAgain() {
        grantStorage();
        TriggersFragment fragment = open();
        clickToggle();

        // A cancelled result with no data intent; idling lets the try-again message appear before
        // it is looked for.
        fragment.onActivityResult(21231, Activity.RESULT_CANCELED, null);
        ShadowLooper.idleMainLooper();

        assertNull(startedCaptureService());
        assertNotNull(TestViews.findByText(
                activity.getWindow().getDecorView(), activity.getString(R.string.plz_try_again)));
        assertEquals(activity.getString(R.string.start_service), toggle().getText().toString());
    }

    @Test
    public void storagePermissionsAreAskedBeforeTheConsent() {
        // No storage grant here, so the first click asks for permissions before any consent.
        TriggersFragment fragment = open();
        clickToggle();

        // Robolectric records the permission request as a started activity with this action.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(activity).getNextStartedActivity().getAction());
        grantStorage();
        // The grant is applied first and the result then reports two granted entries (0 is
        // PERMISSION_GRANTED) with an empty names array; the consent request follows.
        fragment.onRequestPermissionsResult(2, new String[0], new int[]{0, 0});

        assertEquals(consentRequest().getComponent(), shadowOf(activity).getNextStartedActivity().getComponent());
    }

    @Test
    public void eachPanelWritesItsPreference() {
        // Reports the draw-over-other-apps permission as granted for this test.
        ShadowSettings.setCanDrawOverlays(true);
        TriggersFragment fragment = open();

        // The assertions below expect three of these clicks to leave their preference false and
        // the shake click to leave it true.
        panelButton(R.id.buttons_combo, R.id.positive_button).performClick();
        panelButton(R.id.overlay_button, R.id.positive_button).performClick();
        panelButton(R.id.notification, R.id.positive_button).performClick();
        panelButton(R.id.shake_device, R.id.positive_button).performClick();
        activity.findViewById(R.id.switch_hide_notification_icon).performClick();
        ((Spinner) activity.findViewById(R.id.spinner_shake_force)).setSelection(1);
        // Idling lets the spinner's selection callback run before the shake force is read.
        ShadowLooper.idleMainLooper();
        SeekBar size = (SeekBar) activity.findViewById(R.id.sb_size);
        SeekBar opacity = (SeekBar) activity.findViewById(R.id.sb_opacity);
        size.setProgress(80);
        opacity.setProgress(40);
        // The progress is also reported with fromUser set to true, so the fragment's listener runs
        // as it would for a drag.
        fragment.onProgressChanged(size, 80, true);
        fragment.onProgressChanged(opacity, 40, true);

        assertFalse(preferences.getBoolean("buttons_combo_preference", true));
        assertFalse(preferences.getBoolean("overlay_button_preference", true));
        assertFalse(preferences.getBoolean("notification_preference", true));
        assertTrue(preferences.getBoolean("shake_preference", false));
        assertTrue(preferences.getBoolean("hide_notification_icon_preference", false));
        // Spinner position 1 is expected to be stored as 13, not as the position itself.
        assertEquals(13, preferences.getInt("shake_force_preference", 0));
        assertEquals(80, preferences.getInt("overlay_button_size_preference", 0));
        assertEquals(40, preferences.getInt("overlay_button_opacity_preference", 0));
        // The combo panel's subtitle follows its preference and reads off after the click.
        assertEquals(activity.getString(R.string.off),
                ((TextView) activity.findViewById(R.id.buttons_combo).findViewById(R.id.subtitle)).getText().toString());
    }

    @Test
    public void aVideoLinkOpensTheBrowser() {
        // One activity is registered for the view intent so the link click has somewhere to
        // resolve.
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new android.content.pm.ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("https://youtu.be/WiNcAc5xbnc")), browser);
        open();

        // The shake panel's negative button opens the video link.
        panelButton(R.id.shake_device, R.id.negative_button).performClick();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("https://youtu.be/WiNcAc5xbnc", started.getDataString());
    }

    @Test
    public void aDeviceThatCannotCaptureGetsTheBannerWithDontShowAgain() {
        // Reset after setUp but before the activity is built, so the fragment opens in the
        // unsupported state.
        new RootStatusPreference(preferences).set(false);
        open();

        assertEquals(activity.getString(R.string.unsupported_device),
                ((TextView) activity.findViewById(R.id.label_reason)).getText().toString());
        // In this state the panels are not shown at all.
        assertNull(activity.findViewById(R.id.overlay_button));
        activity.findViewById(R.id.dont_show_again).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        assertTrue(preferences.getBoolean("dont_show_triggers_message_pref", false));
        assertNull(activity.findViewById(R.id.label_reason));
    }

    @Test
    public void theNativeAdFailsToLoadAndItsContainerGoes() throws InterruptedException {
        open();
        // Both ad networks fail without network access; the second one answers after a while.
        for (int i = 0; i < 240 && activity.findViewById(R.id.ad_container) != null; i++) {
            Thread.sleep(250);
            ShadowLooper.idleMainLooper();
        }

        assertNull(activity.findViewById(R.id.ad_container));
    }
}
