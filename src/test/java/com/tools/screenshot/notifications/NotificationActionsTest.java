/*
 * Exercises the actions on the app's notifications by sending their PendingIntents and checking
 * what follows. NotificationModule builds the NotificationManager from real preferences and its
 * own pending intent provider. The image-saved notification carries share and delete actions, and
 * the service notification carries a content intent plus two actions. Each tap sends an intent and
 * then drains the main looper, so the broadcasts, service stops and activity starts it causes are
 * recorded before the assertions run.
 */
package com.tools.screenshot.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import com.tools.screenshot.R;
import com.tools.screenshot.TestViews;
import com.tools.screenshot.home.ui.activities.HomeActivity;
import com.tools.screenshot.screenshot.services.ScreenshotTriggersService;
import com.tools.screenshot.triggers.preferences.HideNotificationIconPreference;
import com.tools.screenshot.triggers.preferences.NotificationPreference;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class NotificationActionsTest {

    /**
     * Gives the delete test a real file that is removed with the folder after the test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private Application app;
    private SharedPreferences preferences;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        preferences = PreferenceManager.getDefaultSharedPreferences(app);
    }

    /**
     * Builds the manager through the module's provider methods on each call, so the notifications
     * carry the module's real pending intents.
     */
    private NotificationManager notificationManager() {
        NotificationModule module = new NotificationModule();
        return module.notificationProvider(app, new HideNotificationIconPreference(preferences),
                new NotificationPreference(preferences), module.providePendingIntentProvider(app),
                NotificationCompat.PRIORITY_HIGH, false);
    }

    /**
     * Posts the image-saved notification for the path and reads it back from the system
     * notification manager's shadow under id 102.
     */
    private Notification savedNotification(String path) {
        notificationManager().showImageSavedNotification(path);
        return shadowOf((android.app.NotificationManager) app.getSystemService(Application.NOTIFICATION_SERVICE))
                .getNotification(102);
    }

    /**
     * Walks up from a label to the row that is the RecyclerView's direct child, since that row
     * holds the selected state.
     */
    private static View drawerRow(View label) {
        while (!(label.getParent() instanceof RecyclerView)) {
            label = (View) label.getParent();
        }
        return label;
    }

    /**
     * Sending only queues the work; idling the main looper runs it, so its effects are visible to
     * the next assertion.
     */
    private static void tap(PendingIntent pendingIntent) throws PendingIntent.CanceledException {
        pendingIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void shareOpensAChooserWithTheImageAndTheDownloadLine() throws Exception {
        // An activity of another package that accepts image send intents, so the share action has
        // a target for its chooser.
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType("image/*");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(new ComponentName("other.app", "other.app.Share"));
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(new ComponentName("other.app", "other.app.Share"), filter);

        // actions[0] of the saved notification is share.
        tap(savedNotification("/sdcard/Pictures/Screenshots/shot.png").actions[0].actionIntent);

        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The stream extra is the file uri built from the path the notification was posted for.
        assertEquals(Uri.parse("file:///sdcard/Pictures/Screenshots/shot.png"), send.getParcelableExtra(Intent.EXTRA_STREAM));
        // The text is the download string, the app name and the app's link, separated by single
        // spaces.
        assertEquals(app.getString(R.string.download) + " " + app.getString(R.string.app_name) + " https://share.example/app",
                send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void deleteRemovesTheFileAndItsFavouriteRow() throws Exception {
        File image = folder.newFile("shot.png");
        // The images database with the favourites table the delete action cleans up, version 1,
        // and one favourite row keyed by the image's absolute path.
        SQLiteDatabase db = app.openOrCreateDatabase("Images.db", 0, null);
        db.execSQL("CREATE TABLE imagemetadata(uri TEXT PRIMARY KEY, favoritestatus INTEGER)");
        db.setVersion(1);
        db.execSQL("INSERT INTO imagemetadata VALUES(?, 1)", new Object[]{image.getAbsolutePath()});
        // AsyncTask work runs inline, so the delete has finished once the tap returns.
        ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());

        // actions[1] of the saved notification is delete.
        tap(savedNotification(image.getAbsolutePath()).actions[1].actionIntent);

        assertFalse(image.exists());
        assertEquals(0, DatabaseUtils.queryNumEntries(db, "imagemetadata", "uri=?", new String[]{image.getAbsolutePath()}));
        db.close();
        // After deleting, no notification is left posted.
        assertTrue(shadowOf((android.app.NotificationManager) app.getSystemService(Application.NOTIFICATION_SERVICE))
                .getAllNotifications().isEmpty());
    }

    @Test
    public void stopEndsTheServiceAndTheTriggersScreenShowsItStopped() throws Exception {
        // Marks capture as running, so the triggers screen's toggle starts out offering stop.
        preferences.edit().putBoolean("is_service_running_preference", true).commit();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Button toggle = (Button) home.findViewById(R.id.btn_service_toggle);
        assertEquals(app.getString(R.string.stop_service), toggle.getText().toString());

        Notification service = notificationManager().notificationScreenshotService();
        // actions[1] of the service notification stops the service.
        tap(service.actions[1].actionIntent);

        // The service is stopped, and the home screen that is already open flips its toggle to
        // start without being rebuilt.
        assertEquals(new ComponentName(app, ScreenshotTriggersService.class), shadowOf(app).getNextStoppedService().getComponent());
        assertEquals(app.getString(R.string.start_service), toggle.getText().toString());
    }

    @Test
    public void openAndSettingsOpenTheHomeScreen() throws Exception {
        Notification service = notificationManager().notificationScreenshotService();

        // The content intent and actions[0] are sent in turn, each read back right away, since
        // getNextStartedActivity consumes the started intents in order.
        tap(service.contentIntent);
        Intent open = shadowOf(app).getNextStartedActivity();
        tap(service.actions[0].actionIntent);
        Intent settings = shadowOf(app).getNextStartedActivity();

        assertEquals(new ComponentName(app, HomeActivity.class), open.getComponent());
        assertEquals(new ComponentName(app, HomeActivity.class), settings.getComponent());
        // Only the settings action sets openSettings to true.
        assertTrue(settings.getBooleanExtra("openSettings", false));
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, settings).setup().get();
        // the drawer's row, not the screen's title
        RecyclerView drawer = TestViews.findByType(home.getWindow().getDecorView(), RecyclerView.class);
        // The settings row of the drawer is the selected one; the search is limited to the
        // RecyclerView because the screen's title shows the same text.
        assertTrue(drawerRow(TestViews.findByText(drawer, home.getString(R.string.settings))).isSelected());
    }
}
