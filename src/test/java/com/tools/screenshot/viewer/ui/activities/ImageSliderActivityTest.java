/*
 * Robolectric tests for the full-screen image pager. Each test writes real PNG files into a
 * Screenshots folder under the app's files dir, opens the activity from an intent, and checks the
 * pages, the details menu, the dialogs, the favourites table and the intents it starts. setUp
 * makes AsyncTasks run inline, so loading is done once the looper idles in open() and the helpers.
 * Every test except the refused-permission one grants storage before opening; that test answers
 * the permission request itself.
 */
package com.tools.screenshot.viewer.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;

import com.tools.screenshot.R;
import com.tools.screenshot.TestApps;
import com.tools.screenshot.TestViews;
import com.tools.screenshot.adapters.ImageSliderAdapter;
import com.tools.screenshot.domainmodel.Favorites;
import com.tools.screenshot.editing.ui.activities.ApplyFiltersActivity;
import com.tools.screenshot.editing.ui.activities.CropActivity;
import com.tools.screenshot.editing.ui.activities.DrawActivity;
import com.tools.screenshot.settings.ui.preferences.OpenScreenSetting;
import com.tools.screenshot.utils.Constants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.text.DateFormat;
import java.util.Collections;
import java.util.Date;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class ImageSliderActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private File dir;
    /**
     * The two images every test starts with, one and two minutes old, so the folder's newest-first
     * order puts newer at page 0.
     */
    private File newer;
    private File older;
    private ImageSliderActivity slider;

    @Before
    public void setUp() throws IOException {
        // Runs every AsyncTask on the calling thread, so its result is posted by the time the
        // looper is idled.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        dir = new File(app.getFilesDir(), "Screenshots");
        // mkdirs returns false when the folder already exists, so a leftover folder fails setUp.
        assertTrue(dir.mkdirs());
        // The sizes 40 x 30 and 20 x 10 are what the resolution lines are checked against.
        newer = image("newer.png", 40, 30, 1);
        older = image("older.png", 20, 10, 2);
    }

    private File image(String name, int width, int height, int minutesAgo) throws IOException {
        File file = new File(dir, name);
        // A real, all-black PNG of the given size, so the activity can read its resolution.
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", file);
        // Now is rounded down to whole seconds before the minutes are taken off, so lastModified
        // reads back exactly; at 1,000,500 ms and one minute ago this gives (1000 - 60) * 1000 =
        // 940,000.
        assertTrue(file.setLastModified((System.currentTimeMillis() / 1000 - minutesAgo * 60) * 1000));
        return file;
    }

    private void grantStorage() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private void open(Intent intent) {
        slider = Robolectric.buildActivity(ImageSliderActivity.class, intent).setup().get();
        // Runs the work the activity posted during setup before the test looks at its views.
        ShadowLooper.idleMainLooper();
    }

    /** As a tap in the grid opens it. */
    private void open(File image) {
        grantStorage();
        // Carries only the tapped image's path; its folder supplies the other pages.
        open(new ImageSliderActivityIntentBuilder().path(image.getAbsolutePath()).build(app));
    }

    private ViewPager pager() {
        return (ViewPager) slider.findViewById(R.id.view_pager);
    }

    private void choose(int item) {
        // Acts as if the item were chosen from the options menu, then idles so dialogs and started
        // activities are in place.
        shadowOf(slider).getOptionsMenu().performIdentifierAction(item, 0);
        ShadowLooper.idleMainLooper();
    }

    /** A line of the details menu, filled for the image on screen. */
    private String fact(int line) {
        Menu menu = shadowOf(slider).getOptionsMenu();
        // Run again on every call, so after a swipe the details describe the new page.
        menu.performIdentifierAction(R.id.action_info, 0);
        return menu.findItem(line).getTitle().toString();
    }

    private AlertDialog dialog() {
        // The most recent dialog; tests call it right after the action that opens it.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private void press(int button) {
        dialog().getButton(button).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The button on the page on screen: each page's button carries its image. */
    private FloatingActionButton favouriteButton() {
        // The pager also keeps its neighbouring pages as children, so the button is chosen by
        // matching its tag with the current page's image, not by its child index.
        Object image = ((ImageSliderAdapter) pager().getAdapter()).getImage(pager().getCurrentItem());
        for (int i = 0; i < pager().getChildCount(); i++) {
            View button = pager().getChildAt(i).findViewById(R.id.favorite);
            if (image.equals(button.getTag())) {
                return (FloatingActionButton) button;
            }
        }
        // Reached when no child page carries the current image.
        throw new AssertionError("no page on screen");
    }

    private int favouriteIcon() {
        // The drawable resource the icon was made from, compared with the two favourite icons.
        return shadowOf(favouriteButton().getDrawable()).getCreatedFromResId();
    }

    @Test
    public void opensOnTheImageInItsFolderWithItsFactsAndSwipes() {
        open(older);

        assertEquals(2, pager().getAdapter().getCount());
        // Opening older, the second newest, lands on position 1 of two pages.
        assertEquals(1, pager().getCurrentItem());
        assertEquals("older.png", fact(R.id.file_name));
        assertEquals(dir.getAbsolutePath(), fact(R.id.file_location));
        assertEquals("20 x 10", fact(R.id.file_resolution));
        assertEquals(older.length() + " bytes", fact(R.id.file_size));
        // The time line uses the default date-time format of the file's modification time.
        assertEquals(DateFormat.getDateTimeInstance().format(new Date(older.lastModified())), fact(R.id.file_time));

        pager().setCurrentItem(0);
        assertEquals("newer.png", fact(R.id.file_name));
        assertEquals("40 x 30", fact(R.id.file_resolution));
    }

    @Test
    public void theFavouriteButtonTogglesTheIconAndTheDatabase() {
        open(newer);
        assertEquals(R.drawable.ic_favorite_border_white_24dp, favouriteIcon());

        // Each click toggles both the icon and the favourites row that holds this file's absolute
        // path.
        favouriteButton().performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(R.drawable.ic_favorite_white_24dp, favouriteIcon());
        assertEquals(Collections.singletonList(newer.getAbsolutePath()), Favorites.rows());

        favouriteButton().performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(R.drawable.ic_favorite_border_white_24dp, favouriteIcon());
        assertTrue(Favorites.rows().isEmpty());
    }

    @Test
    public void renameMovesTheFileAndReplacesThePageUnlessTheNameIsTaken() {
        open(older);

        choose(R.id.action_rename);
        // A name that is already taken in the folder leaves both the file and the page unchanged.
        TestViews.findByType(dialog().getWindow().getDecorView(), EditText.class).setText("newer.png");
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(older.exists());
        assertEquals("older.png", fact(R.id.file_name));

        choose(R.id.action_rename);
        // A free name moves the file and replaces the page, so the page count stays at 2.
        TestViews.findByType(dialog().getWindow().getDecorView(), EditText.class).setText("renamed.png");
        press(DialogInterface.BUTTON_POSITIVE);
        assertFalse(older.exists());
        assertTrue(new File(dir, "renamed.png").exists());
        assertEquals("renamed.png", fact(R.id.file_name));
        assertEquals(2, pager().getAdapter().getCount());
    }

    @Test
    public void deleteConfirmedRemovesTheImageAndTheLastOneLeavesNoImages() {
        open(newer);

        choose(R.id.action_delete);
        // Confirming removes newer, moves to older and sets the result to OK, which the grid's
        // test shows makes it reload.
        press(DialogInterface.BUTTON_POSITIVE);
        assertFalse(newer.exists());
        assertEquals("older.png", fact(R.id.file_name));
        assertEquals(Activity.RESULT_OK, shadowOf(slider).getResultCode());

        // Deleting the last image shows the empty view, and the activity stays open.
        choose(R.id.action_delete);
        press(DialogInterface.BUTTON_POSITIVE);
        assertFalse(older.exists());
        assertEquals(View.VISIBLE, slider.findViewById(R.id.no_images).getVisibility());
        assertFalse(slider.isFinishing());
    }

    @Test
    public void shareSetAsAndOpenWithHandTheFileOn() {
        TestApps.takingImages(Intent.ACTION_SEND);
        open(newer);
        Uri file = Uri.fromFile(newer);

        choose(R.id.action_share);
        // The started activity wraps the real intent in EXTRA_INTENT, as a chooser does; each one
        // carries the file URI.
        Intent send = shadowOf(slider).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(file, send.getParcelableExtra(Intent.EXTRA_STREAM));

        choose(R.id.action_set_as);
        Intent attach = shadowOf(slider).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        assertEquals(file, attach.getData());

        // Open-with is started for a result, unlike share and set-as.
        choose(R.id.open_with);
        Intent edit = shadowOf(slider).getNextStartedActivityForResult().intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_EDIT, edit.getAction());
        assertEquals(file, edit.getData());
    }

    @Test
    public void startsEachEditorForResultAndTakesTheImagesItReports() throws IOException {
        open(older);

        choose(R.id.draw);
        // Each editor is started for a result; only the crop intent's file extra is checked.
        assertEquals(DrawActivity.class.getName(), shadowOf(slider).getNextStartedActivityForResult().intent.getComponent().getClassName());
        choose(R.id.apply_filters);
        assertEquals(ApplyFiltersActivity.class.getName(), shadowOf(slider).getNextStartedActivityForResult().intent.getComponent().getClassName());
        choose(R.id.crop);
        ShadowActivity.IntentForResult crop = shadowOf(slider).getNextStartedActivityForResult();
        assertEquals(CropActivity.class.getName(), crop.intent.getComponent().getClassName());
        assertEquals(older.getAbsolutePath(), crop.intent.getStringExtra(Constants.EXTRA_FILE_NAME));

        // Written now, so it is the newest file in the folder.
        File cropped = image("cropped.png", 5, 5, 0);
        // Reporting one added and one removed path leaves two pages, cropped and newer, opened on
        // cropped at position 0, and sets the activity's own result to OK.
        shadowOf(slider).receiveResult(crop.intent, Activity.RESULT_OK, new Intent()
                .putExtra(Constants.EXTRA_IMAGES_ADDED, cropped.getAbsolutePath())
                .putExtra(Constants.EXTRA_IMAGES_DELETED, older.getAbsolutePath()));

        assertEquals(2, pager().getAdapter().getCount());
        assertEquals(0, pager().getCurrentItem());
        assertEquals("cropped.png", fact(R.id.file_name));
        pager().setCurrentItem(1);
        assertEquals("newer.png", fact(R.id.file_name));
        assertEquals(Activity.RESULT_OK, shadowOf(slider).getResultCode());
    }

    @Test
    public void afterACaptureItStartsTheEditorTheSettingNames() {
        // With the setting at "3" the test expects the filters editor to start at once, on the
        // same file.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString(OpenScreenSetting.KEY, "3").commit();
        grantStorage();

        open(new ImageSliderActivityIntentBuilder().path(newer.getAbsolutePath()).applyAfterCaptureSetting(true).build(app));

        Intent editor = shadowOf(slider).getNextStartedActivityForResult().intent;
        assertEquals(ApplyFiltersActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals(newer.getAbsolutePath(), editor.getStringExtra(Constants.EXTRA_FILE_NAME));
    }

    @Test
    public void anotherAppsViewIntentOpensTheImageInItsFolder() {
        grantStorage();
        // A plain view intent from another app, carrying a file URI and a PNG type; the next lines
        // check that the manifest sends it here.
        Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(older), "image/png");
        assertEquals(ImageSliderActivity.class.getName(),
                app.getPackageManager().resolveActivity(view, 0).activityInfo.name);

        // setClass keeps the data and type while naming the activity to build.
        open(view.setClass(app, ImageSliderActivity.class));

        assertEquals(2, pager().getAdapter().getCount());
        assertEquals("older.png", fact(R.id.file_name));
    }

    @Test
    public void withoutAnImageItSaysNoImagesFoundAndCloses() {
        grantStorage();
        // An empty path makes the activity show the no-images toast and finish.
        open(new ImageSliderActivityIntentBuilder().path("").build(app));

        assertEquals(app.getString(R.string.no_images_found), ShadowToast.getTextOfLatestToast());
        assertTrue(slider.isFinishing());
    }

    @Test
    public void refusedPermissionsLeaveNothingLoaded() {
        // No grant here, so the activity asks for permissions when it opens.
        open(new ImageSliderActivityIntentBuilder().path(newer.getAbsolutePath()).build(app));
        ShadowActivity.PermissionsRequest request = shadowOf(slider).getLastRequestedPermission();
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, request.requestedPermissions[0]);

        // The denial goes back with the request's own code and names.
        slider.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        ShadowLooper.idleMainLooper();

        // Nothing loads, yet the no-images view stays hidden and the activity stays open, unlike
        // the empty-path case.
        assertEquals(0, pager().getAdapter().getCount());
        assertEquals(View.GONE, slider.findViewById(R.id.no_images).getVisibility());
        assertFalse(slider.isFinishing());
    }
}
