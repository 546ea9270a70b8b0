/*
 * Runs ScreenshotTriggersService through whole captures. The service is started the way
 * ScreenshotManager starts it after consent, and a trigger is fired. The capture is let run until
 * it stops at getMediaProjection, and then frames are fed to an ImageSaver through the shadowed
 * ImageReader. The screenshoter's listener records each Screenshot and forwards it to the service,
 * which restarts the triggers and handles the image as the settings say. A fake media store
 * provider feeds the service's media store observer with images saved outside the capture.
 */
package com.tools.screenshot.screenshot.screenshoter;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.ImageReader;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;

import com.tools.screenshot.application.ApplicationModule;
import com.tools.screenshot.domainmodel.Image;
import com.tools.screenshot.screenshot.DaggerScreenshotComponent;
import com.tools.screenshot.screenshot.manager.ScreenshotManager;
import com.tools.screenshot.screenshot.services.ScreenshotTriggersService;
import com.tools.screenshot.settings.ui.preferences.DisplayMessageSetting;
import com.tools.screenshot.settings.ui.preferences.ImageFormatSetting;
import com.tools.screenshot.settings.ui.preferences.OpenScreenSetting;
import com.tools.screenshot.settings.ui.preferences.PlaySoundSetting;
import com.tools.screenshot.triggers.preferences.ButtonsComboPreference;
import com.tools.screenshot.triggers.preferences.OverlayButtonPreference;
import com.tools.screenshot.triggers.preferences.ShakeForcePreference;
import com.tools.screenshot.triggers.preferences.ShakePreference;
import com.tools.screenshot.viewer.ui.activities.ImageSliderActivity;

import org.apache.commons.io.FileUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowImageReader;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;

/**
 * The capture service started as the Triggers screen starts it on a rooted device. Robolectric has
 * no screen-capture service, so a capture runs up to getMediaProjection; the frames its ImageReader
 * would deliver are made here and handed to an ImageSaver joined to the service's screenshoter.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = CaptureServiceTest.ShadowFrameReader.class)
public class CaptureServiceTest {

    /** An ImageReader whose latest image is the next frame the test queued, or none. */
    @Implements(ImageReader.class)
    public static class ShadowFrameReader extends ShadowImageReader {
        /**
         * Static, so it is shared between the shadow and the test and is emptied in setUp before
         * each test.
         */
        static final ArrayDeque<android.media.Image> frames = new ArrayDeque<>();

        @Implementation
        protected android.media.Image acquireLatestImage() {
            // poll removes the frame it returns, so each queued frame is served to one call only,
            // and an empty queue gives null.
            return frames.poll();
        }
    }

    /** The media store's images table as MediaStoreImageQuery reads it: the newest row after a time. */
    public static class MediaImages extends ContentProvider {
        /**
         * Each row is a path and a date added in seconds; static, and cleared in setUp.
         */
        static final List<Object[]> rows = new ArrayList<>();

        static void add(File file) {
            // The date is the current time plus 100 seconds plus the row index, so a row passes a
            // query for rows after the present and every later row is strictly newer; the second
            // row added gets now + 101.
            rows.add(new Object[]{file.getAbsolutePath(), System.currentTimeMillis() / 1000 + 100 + rows.size()});
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // addRow needs as many values as the projection has columns, so the reader's
            // projection must be path then date.
            MatrixCursor cursor = new MatrixCursor(projection);
            // Only the first selection argument is used, as seconds; the selection text and sort
            // order are ignored.
            for (int i = rows.size() - 1; i >= 0; i--) {
                if ((long) rows.get(i)[1] > Long.parseLong(args[0])) {
                    cursor.addRow(rows.get(i));
                    break;
                }
            }
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Two distinct pixel values, so pixels of the image can be told apart from row padding in a
     * saved file.
     */
    private static final int SCREEN = 0xFF0000FF;
    private static final int PADDING = 0x0000FFFF;

    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
    private final SensorManager sensorManager = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
    /**
     * Added to the sensor manager in setUp, so the shake trigger finds an accelerometer to listen
     * on.
     */
    private final Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
    /**
     * Shadows of each MediaPlayer created, in order; the capture sound's player is the first.
     */
    private final List<ShadowMediaPlayer> players = new ArrayList<>();
    /**
     * Each Screenshot the screenshoter reports, in order.
     */
    private final List<Screenshoter.Screenshot> taken = new ArrayList<>();
    private ScreenshotManager manager;
    private ServiceController<ScreenshotTriggersService> controller;
    private MediaProjectionScreenshoter screenshoter;
    private ImageSaver saver;

    @Before
    public void setUp() {
        // Static queues outlive a test, so they are emptied first.
        ShadowFrameReader.frames.clear();
        MediaImages.rows.clear();
        // Root status, shake trigger, sound and toast message are on; every other setting keeps
        // its default.
        prefs.edit().putBoolean("root_status_pref", true).putBoolean(ShakePreference.KEY, true)
                .putBoolean(PlaySoundSetting.KEY, true).putBoolean(DisplayMessageSetting.KEY, true).commit();
        // AsyncTask work runs on the calling thread, so saving completes inside deliver.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Any media source is accepted, so the sound's player can prepare and start.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        shadowOf(sensorManager).addSensor(accelerometer);
        // Registers the fake provider under the media store authority, so queries for images reach
        // it.
        Robolectric.setupContentProvider(MediaImages.class, MediaStore.AUTHORITY);
    }

    @After
    public void tearDown() {
        // Destroying the service ends its triggers and observers along with the test.
        if (controller != null) {
            controller.destroy();
        }
    }

    /** Starts the service with the intent that the Triggers screen's start sends after the capture consent. */
    private void startService() {
        // A fresh component for each start; the manager is kept for the tests that tell it about
        // changed settings.
        manager = DaggerScreenshotComponent.builder().applicationModule(new ApplicationModule(app)).build()
                .screenshotManager();
        // Earlier starts are cleared, so the next started service is the one the consent result
        // causes.
        shadowOf(app).clearStartedServices();
        // The consent result makes the manager start the service, and that intent is then driven
        // through create and one start command.
        manager.handleActivityResult(21231, Activity.RESULT_OK, new Intent());
        controller = Robolectric.buildService(ScreenshotTriggersService.class, shadowOf(app).getNextStartedService())
                .create().startCommand(0, 1);
        // The service's private screenshoter is read so its trigger name can be checked and its
        // listener replaced.
        screenshoter = ReflectionHelpers.getField(controller.get(), "screenshoter");
        // The listener records each report and then hands it to the service's own
        // onScreenshotTaken, as the service would receive it.
        screenshoter.setListener(screenshot -> {
            taken.add(screenshot);
            controller.get().onScreenshotTaken(screenshot);
        });
    }

    /**
     * Fires a trigger; its capture stops at getMediaProjection, which is null here. The ImageSaver that
     * setupImageReader would join to the screenshoter is made instead, for 4x2 frames.
     */
    private void captureUpToTheProjection(Runnable trigger) {
        trigger.run();
        try {
            // Half a second lets the trigger's delayed work reach getMediaProjection, whose null
            // result surfaces as an IllegalStateException thrown out of the looper.
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
            // Reaching here means the capture did not stop where expected.
            fail("the capture went past getMediaProjection");
        } catch (IllegalStateException e) {
            assertTrue(e.getMessage(), e.getMessage().startsWith("media projection is null"));
        }
        // Built with the screenshoter's own domain model, notification manager and analytics, for
        // a 4x2 screen, so saved frames take the same path as a real capture.
        saver = new ImageSaver(ReflectionHelpers.getField(screenshoter, "domainModel"), new Point(4, 2), screenshoter,
                ReflectionHelpers.getField(screenshoter, "notificationManager"),
                ReflectionHelpers.getField(screenshoter, "analytics"));
    }

    private void tapNotification() {
        // The service's foreground notification; its content intent is replayed as a second start
        // command, as tapping it would send.
        Notification notification = shadowOf(controller.get()).getLastForegroundNotification();
        controller.withIntent(shadowOf(notification.contentIntent).getSavedIntent()).startCommand(0, 2);
    }

    private void tapOverlayButton() {
        View button = overlayViews().get(0);
        long now = SystemClock.uptimeMillis();
        // A down at (5, 5) and an up 50 ms later at the same point make a tap on the first overlay
        // view.
        button.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0));
    }

    private void shake(float acceleration) {
        // Four readings 100 ms apart on the x axis, timestamps in nanoseconds; for example
        // shake(13) sends 13 four times.
        for (int i = 0; i < 4; i++) {
            shadowOf(sensorManager).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer)
                    .setValues(new float[]{acceleration, 0, 0}).setTimestamp(i * 100_000_000L).build());
        }
    }

    private List<View> overlayViews() {
        // The views the service added through its window manager, where the overlay button appears
        // while that trigger runs.
        ShadowWindowManagerImpl windowManager = Shadow.extract(controller.get().getSystemService(Context.WINDOW_SERVICE));
        return windowManager.getViews();
    }

    /** Hands frames to the capture's ImageSaver as its ImageReader would, null for a call with no image ready. */
    private void deliver(Frame... frames) {
        // A 4x2 reader to pass to onImageAvailable; its shadow serves the queued frames no matter
        // what it was created with.
        ImageReader reader = ImageReader.newInstance(4, 2, PixelFormat.RGBA_8888, 4);
        for (Frame frame : frames) {
            // A null entry queues nothing, so that call finds no image.
            if (frame != null) {
                ShadowFrameReader.frames.add(frame);
            }
            saver.onImageAvailable(reader);
        }
        // Drains the main looper after all frames, so work that saving posted has run.
        shadowOf(getMainLooper()).idle();
    }

    private void saveAFrame() {
        // Two frames, because the first frame of a capture is skipped and only the second is
        // saved.
        deliver(new Frame(4, 2, 0, SCREEN, SCREEN), new Frame(4, 2, 0, SCREEN, SCREEN));
    }

    /** Reports a new image to the media store observer and waits for its thread and the main thread. */
    private void addToMediaStore(File file) {
        // The service's media store observer runs on a thread named image_handler; its looper is
        // idled only while that thread is alive, and then the main looper runs what it posted.
        MediaImages.add(file);
        app.getContentResolver().notifyChange(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null);
        for (Looper looper : ShadowLooper.getAllLoopers()) {
            if (looper.getThread().getName().equals("image_handler") && looper.getThread().isAlive()) {
                shadowOf(looper).idle();
            }
        }
        shadowOf(getMainLooper()).idle();
    }

    private static File outputDir() {
        // The public Pictures/Screenshots folder where saved and moved images are expected.
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Screenshots");
    }

    @Test
    public void theNotificationActionTheOverlayButtonAndAShakeEachReachTheScreenshoterWithTheirName() {
        startService();

        // Each trigger is followed by a saved frame, so the triggers have restarted before the
        // next one is fired.
        captureUpToTheProjection(this::tapNotification);
        // The trigger's name is on the screenshoter as soon as the capture starts.
        assertEquals("trigger_notification", screenshoter.trigger);
        saveAFrame();
        captureUpToTheProjection(this::tapOverlayButton);
        assertEquals("trigger_overlay_button", screenshoter.trigger);
        saveAFrame();
        captureUpToTheProjection(() -> shake(20));
        assertEquals("trigger_shake_device", screenshoter.trigger);
        saveAFrame();

        // Three reports in firing order, each carrying the name of its trigger.
        assertEquals(3, taken.size());
        assertEquals("trigger_notification", taken.get(0).trigger);
        assertEquals("trigger_overlay_button", taken.get(1).trigger);
        assertEquals("trigger_shake_device", taken.get(2).trigger);
    }

    @Test
    public void aSavedFrameIsANewImageThatIsHandledAsTheSettingsSayAndTheTriggersRestart() {
        startService();
        captureUpToTheProjection(this::tapOverlayButton);
        // While a capture runs, the overlay button is removed and the shake listener is
        // unregistered.
        assertTrue(overlayViews().isEmpty());
        assertTrue(shadowOf(sensorManager).getListeners().isEmpty());

        saveAFrame();

        Image image = taken.get(0).image;
        assertEquals(outputDir(), image.getParentFile());
        assertTrue(image.isFile());
        // A save is followed by a 100 ms vibration, the capture sound starting and the saved
        // toast.
        assertEquals(100, shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());
        assertEquals("Screenshot saved", ShadowToast.getTextOfLatestToast());
        // The viewer opens on the saved image with applyAfterCaptureSetting set.
        Intent viewer = shadowOf(app).getNextStartedActivity();
        assertEquals(ImageSliderActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals(image.getAbsolutePath(), viewer.getStringExtra("path"));
        assertTrue(viewer.getBooleanExtra("applyAfterCaptureSetting", false));
        // The triggers are back: one overlay view and a shake listener.
        assertEquals(1, overlayViews().size());
        assertFalse(shadowOf(sensorManager).getListeners().isEmpty());
        // A second later the sound has played out and its player has been released.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());
    }

    @Test
    public void theTriggersRestartOnceWhenTwoCapturesReportBeforeTheRestart() {
        startService();
        // Two reports arrive before the main looper runs any restart, and still only one overlay
        // button may be added.
        controller.get().onScreenshotTaken(new Screenshoter.Screenshot(null, "trigger_overlay_button"));
        controller.get().onScreenshotTaken(new Screenshoter.Screenshot(null, "trigger_shake_device"));
        shadowOf(getMainLooper()).idle();

        assertEquals(1, overlayViews().size());
    }

    @Test
    public void theFirstFrameIsSkippedAndRowPaddingIsCroppedFromTheNext() {
        prefs.edit().putString(ImageFormatSetting.KEY, "1").commit();
        startService();
        captureUpToTheProjection(this::tapOverlayButton);
        Frame first = new Frame(4, 2, 8, SCREEN, PADDING);

        // The first frame is closed and produces no report.
        deliver(first);
        assertTrue(taken.isEmpty());
        assertTrue(first.closed);
        deliver(new Frame(4, 2, 8, SCREEN, PADDING));

        // The saved file must be exactly 4x2 and of one pixel value throughout, so nothing of the
        // padding value is left after cropping.
        Bitmap saved = BitmapFactory.decodeFile(taken.get(0).image.getAbsolutePath());
        assertEquals(4, saved.getWidth());
        assertEquals(2, saved.getHeight());
        for (int x = 0; x < 4; x++) {
            assertEquals(saved.getPixel(0, 0), saved.getPixel(x, 0));
            assertEquals(saved.getPixel(0, 0), saved.getPixel(x, 1));
        }
    }

    @Test
    public void noImageAfterFiveFramesReportsNullAndUnwritableStorageIsNotified() {
        startService();
        captureUpToTheProjection(this::tapOverlayButton);
        // Storage is unmounted before any frame arrives.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);

        // Four calls with no image report nothing yet.
        deliver(null, null, null, null);
        assertTrue(taken.isEmpty());
        // The fifth call with no image gives up and reports a Screenshot whose image is null.
        deliver((Frame) null);

        assertEquals(1, taken.size());
        assertNull(taken.get(0).image);
        // The failure is posted as notification 104, no viewer opens, and the triggers still
        // restart.
        Notification notification = shadowOf((android.app.NotificationManager) app.getSystemService(
                Context.NOTIFICATION_SERVICE)).getNotification(104);
        assertEquals("Failed to save the image", notification.extras.getString(Notification.EXTRA_TITLE));
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(1, overlayViews().size());
    }

    @Test
    public void aScreenshotInAWatchedFolderIsMovedIntoTheOutputDirAndShownButTheAppsOwnImagesAreIgnored()
            throws IOException {
        startService();
        captureUpToTheProjection(this::tapOverlayButton);
        saveAFrame();
        assertEquals(ImageSliderActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // The app's own saved image, once reported by the media store, opens nothing.
        addToMediaStore(taken.get(0).image);
        assertNull(shadowOf(app).getNextStartedActivity());

        // A file in a watched DCIM folder, reported as a new image.
        File system = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),
                "Screenshots/Screenshot_1.png");
        FileUtils.forceMkdirParent(system);
        assertTrue(system.createNewFile());
        addToMediaStore(system);

        // The viewer opens on the moved copy in the output folder, and the original is gone.
        File moved = new File(shadowOf(app).getNextStartedActivity().getStringExtra("path"));
        assertEquals(outputDir(), moved.getParentFile());
        assertTrue(moved.isFile());
        assertFalse(system.exists());
        assertEquals(1, players.size()); // the click of the app's own capture: none for the buttons combo
    }

    @Test
    public void savingSilentlyPostsTheSavedNotificationInsteadOfOpeningTheViewer() throws IOException {
        // Open screen setting 5 announces a saved image by notification instead of opening the
        // viewer.
        prefs.edit().putString(OpenScreenSetting.KEY, "5").commit();
        startService();
        File system = new File(outputDir(), "Screenshot_2.png");
        assertTrue(system.createNewFile());

        addToMediaStore(system);

        Notification notification = shadowOf((android.app.NotificationManager) app.getSystemService(
                Context.NOTIFICATION_SERVICE)).getNotification(102);
        assertEquals("Screenshot saved", notification.extras.getString(Notification.EXTRA_TITLE));
        // The notification's text is the file name without its extension.
        assertEquals("Screenshot_2", notification.extras.getString(Notification.EXTRA_TEXT));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void triggersStartOnlyWhileTheirPreferenceIsOnAndRestartWhenItChanges() {
        // All three triggers are off before the service starts.
        prefs.edit().putBoolean(ShakePreference.KEY, false).putBoolean(OverlayButtonPreference.KEY, false)
                .putBoolean(ButtonsComboPreference.KEY, false).commit();
        startService();

        // No overlay view, shake listener or media store observer is registered.
        assertTrue(overlayViews().isEmpty());
        assertTrue(shadowOf(sensorManager).getListeners().isEmpty());
        assertTrue(shadowOf(app.getContentResolver()).getContentObservers(MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
                .isEmpty());

        prefs.edit().putBoolean(ShakePreference.KEY, true).commit();
        // Changing the preference alone starts nothing; the manager's change callback restarts the
        // shake trigger with the new value.
        manager.onShakeDeviceTriggerSettingChanged();

        assertFalse(shadowOf(sensorManager).getListeners().isEmpty());
    }

    @Test
    public void aShakeForceChangedWhileRunningIsUsedWhenTheShakeTriggerRestarts() {
        // The force is 15 when the service starts and is changed to 11 while it runs.
        prefs.edit().putInt(ShakeForcePreference.KEY, 15).commit();
        startService();

        prefs.edit().putInt(ShakeForcePreference.KEY, 11).commit();
        manager.onShakeDeviceTriggerSettingChanged();

        // stronger than light (11), weaker than heavy (15)
        captureUpToTheProjection(() -> shake(13));
        // A shake of 13 starts a capture only if the restarted trigger read the new force.
        assertEquals("trigger_shake_device", screenshoter.trigger);
    }
}
