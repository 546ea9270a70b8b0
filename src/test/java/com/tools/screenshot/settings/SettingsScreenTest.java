/*
 * Drives the settings screen inside HomeActivity under Robolectric and checks the results through
 * SettingsModule. Tests open it from the drawer or from a settings intent, read each preference's
 * summary, and change values through list rows and dialogs. They then check what the module reads
 * back, which event types reach the service over the event bus, and how theme and language changes
 * recreate the activity. Helpers open the screen, find the fragment in the container, click a
 * preference's row and pick from the latest list dialog. The main looper is idled after each
 * action so posted work runs before the assertions.
 */
package com.tools.screenshot.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.preference.TwoStatePreference;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.tools.screenshot.R;
import com.tools.screenshot.TestViews;
import com.tools.screenshot.domainmodel.Image;
import com.tools.screenshot.home.ui.activities.HomeActivity;
import com.tools.screenshot.home.ui.activities.HomeActivityIntentBuilder;
import com.tools.screenshot.screenshot.services.ScreenshotTriggersService;
import com.tools.screenshot.screenshot.services.ScreenshotTriggersService.ScreenshotManagerEvent;
import com.tools.screenshot.settings.ui.fragments.SettingsFragment;
import com.tools.screenshot.settings.ui.preferences.ImageFormatSetting;
import com.tools.screenshot.settings.ui.preferences.LanguageSetting;
import com.tools.screenshot.settings.ui.preferences.NativeAdPreference;
import com.tools.screenshot.settings.ui.preferences.OutputDirectorySetting;
import com.tools.screenshot.settings.ui.preferences.ScreenshotDelaySetting;
import com.tools.screenshot.settings.ui.preferences.StopServiceOnScreenOffPreference;
import com.tools.screenshot.settings.ui.preferences.ThemeSetting;
import com.tools.screenshot.settings.ui.preferences.VibrateSetting;
import com.tools.screenshot.setup.RootStatusPreference;
import com.tools.screenshot.utils.EventBusUtils;

import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SettingsScreenTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(app);
    private final SettingsModule module = new SettingsModule();
    /**
     * Filled by onEvent only while this test object is registered on the bus.
     */
    private final List<ScreenshotManagerEvent.EventType> posted = new ArrayList<>();
    private ActivityController<HomeActivity> controller;

    @Before
    public void setUp() {
        // Marks root as available in preferences before any activity is built.
        new RootStatusPreference(preferences).set(true);
    }

    @Subscribe
    public void onEvent(ScreenshotManagerEvent event) {
        posted.add(event.event);
    }

    private SettingsFragment openFromTheNotification() {
        // openSettings(true) makes HomeActivity show the settings fragment directly, and setup
        // runs it through to resume. The idle lets the fragment transaction finish before the
        // fragment is looked up.
        controller = Robolectric.buildActivity(HomeActivity.class,
                new HomeActivityIntentBuilder().openSettings(true).build(app)).setup();
        ShadowLooper.idleMainLooper();
        return shown();
    }

    private SettingsFragment shown() {
        // The cast fails if a fragment of another type holds the container.
        return (SettingsFragment) controller.get().getFragmentManager().findFragmentById(R.id.container);
    }

    /**
     * Finds the row by the identity of the Preference object among the adapter's items, builds
     * that row through the adapter and clicks it. The click opens the preference's dialog or
     * toggles it. The view returned is a fresh adapter view, not the one on screen. A key that is
     * not listed fails the test with the key as its message.
     */
    private static View row(SettingsFragment fragment, String key) {
        ListView list = (ListView) fragment.getView().findViewById(android.R.id.list);
        Preference preference = fragment.findPreference(key);
        for (int i = 0; i < list.getCount(); i++) {
            if (list.getItemAtPosition(i) == preference) {
                View row = list.getAdapter().getView(i, null, list);
                list.performItemClick(row, i, i);
                return row;
            }
        }
        throw new AssertionError(key);
    }

    private String title() {
        return ((Toolbar) controller.get().findViewById(R.id.toolbar)).getTitle().toString();
    }

    private static void chooseInList(int index) {
        // Expects the latest dialog to be a framework AlertDialog with a list; the click with a
        // null view selects the item at index.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((AlertDialog) dialog).getListView().performItemClick(null, index, index);
        // The list dismisses its dialog through a post on the dialog's window, which does not run here.
        dialog.dismiss();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void opensFromTheDrawerWithoutTheAdRow() {
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity activity = controller.get();
        View label = TestViews.findByText(activity.getWindow().getDecorView(), activity.getString(R.string.settings));
        // Climbs from the label to the RecyclerView's direct child, the whole drawer item, and
        // clicks that.
        while (!(label.getParent() instanceof RecyclerView)) {
            label = (View) label.getParent();
        }
        label.performClick();
        ShadowLooper.idleMainLooper();

        SettingsFragment fragment = shown();
        assertEquals("Settings", title());
        // When opened from the drawer the ad preference is left out, and twelve preferences stay
        // at the top level.
        assertNull(fragment.findPreference(NativeAdPreference.KEY));
        assertEquals(12, fragment.getPreferenceScreen().getPreferenceCount());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void opensFromTheSettingsIntentAndShowsEachValue() {
        // Each stored value differs from its default so the summaries prove it was read: format 1
        // is PNG, priority 3 is Low, and 2 s of delay shows as progress 20.
        preferences.edit()
                .putString(ImageFormatSetting.KEY, "1")
                .putString("app_notification_priority", "3")
                .putString("open_screen_after_capture", "2")
                .putFloat(ScreenshotDelaySetting.KEY, 2f)
                .putBoolean(VibrateSetting.KEY, false)
                .commit();

        SettingsFragment fragment = openFromTheNotification();

        assertEquals("PNG", fragment.findPreference(ImageFormatSetting.KEY).getSummary());
        assertEquals("Low", fragment.findPreference("app_notification_priority").getSummary());
        assertEquals("Draw", fragment.findPreference("open_screen_after_capture").getSummary());
        assertEquals(module.outputDir(preferences).getAbsolutePath(),
                fragment.findPreference("screenshot_output_dir").getSummary());
        assertTrue(fragment.findPreference(LanguageSetting.KEY).getSummary().toString().startsWith("Device language"));
        assertFalse(((TwoStatePreference) fragment.findPreference(VibrateSetting.KEY)).isChecked());
        View delay = row(fragment, ScreenshotDelaySetting.KEY);
        assertEquals(20, ((SeekBar) delay.findViewById(R.id.seekbar)).getProgress());
        Drawable icon = ((ImageView) delay.findViewById(R.id.icon)).getDrawable();
        // The icon is drawn into a 48 by 48 bitmap so one pixel can be compared with a resource
        // colour.
        Bitmap drawn = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888);
        icon.setBounds(0, 0, 48, 48);
        icon.draw(new Canvas(drawn));
        // a point on the timer's ring
        assertEquals(ContextCompat.getColor(app, R.color.md_light_secondary), drawn.getPixel(24, 6));
        assertEquals(app.getString(R.string.wait_secs_before_screenshot, 2f),
                ((TextView) delay.findViewById(R.id.summary_screenshot_delay)).getText().toString());
    }

    @Test
    public void changedSettingsAreReadBackAndPostedToTheService() {
        SettingsFragment fragment = openFromTheNotification();
        // Registered only after the screen is open, so only events caused by the changes below are
        // collected.
        EventBusUtils.register(this);

        row(fragment, ImageFormatSetting.KEY);
        // Index 1 in the format list is PNG.
        chooseInList(1);
        ScreenshotDelaySetting delay = (ScreenshotDelaySetting) fragment.findPreference(ScreenshotDelaySetting.KEY);
        SeekBar seekBar = (SeekBar) row(fragment, ScreenshotDelaySetting.KEY).findViewById(R.id.seekbar);
        // The seek bar runs from 0 to 100 for 0 to 10 s.
        seekBar.setProgress(100);
        // The preference's own handler is called with the same progress, so the saving path runs
        // no matter what listener the detached row view carries. 100 reads back as 10000 ms before
        // progress 20 sets it to 2000 ms.
        delay.onProgressChanged(seekBar, 100, true);
        assertEquals(10000L, module.delayInMillis(preferences));
        seekBar.setProgress(20);
        delay.onProgressChanged(seekBar, 20, true);
        // The two-state row starts off, so this click turns it on.
        row(fragment, StopServiceOnScreenOffPreference.KEY);
        EventBusUtils.unregister(this);

        assertEquals("PNG", fragment.findPreference(ImageFormatSetting.KEY).getSummary());
        assertTrue(module.imageGenerator(module.outputDir(preferences), module.imageFormat(app, preferences))
                .generateImage().getName().endsWith(".png"));
        assertEquals(2000L, module.delayInMillis(preferences));
        assertTrue(module.stopServiceOnScreenOff(preferences));
        // Only checks that each type appears, not how many times or in what order.
        assertTrue(posted.contains(ScreenshotManagerEvent.EventType.SETTING_CHANGED_AFTER_CAPTURE));
        assertTrue(posted.contains(ScreenshotManagerEvent.EventType.SETTING_CHANGED_STOP_SERVICE_ON_SCREEN_OFF));
    }

    @Test
    public void theFolderRowKeepsAFolderThatCannotBeMadeAndSavesOneThatCanWhereTheNextCaptureLands()
            throws IOException {
        // Any AsyncTask started during the test runs inline on the calling thread, so its work is
        // done before the next line.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Started through the projection intent with an empty result intent and RESULT_OK, and
        // kept until it is destroyed at the end.
        ServiceController<ScreenshotTriggersService> service = Robolectric.buildService(ScreenshotTriggersService.class,
                ScreenshotTriggersService.intentStartProjection(app, new Intent(), Activity.RESULT_OK)).create().startCommand(0, 1);
        SettingsFragment fragment = openFromTheNotification();
        Preference row = fragment.findPreference(OutputDirectorySetting.KEY);
        String before = row.getSummary().toString();
        // The first path cannot be made because a plain file stands in its way, while the second,
        // under the temp root, can. They are entered in that order.
        File underAFile = new File(folder.newFile("file"), "shots");
        File shots = new File(folder.getRoot(), "shots");

        for (File entered : new File[]{underAFile, shots}) {
            row(fragment, OutputDirectorySetting.KEY);
            android.support.v7.app.AlertDialog dialog = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
            EditText path = TestViews.findByType(dialog.getWindow().getDecorView(), EditText.class);
            // the path that cannot be made leaves the folder as it was
            assertEquals(before, path.getText().toString());
            path.setText(entered.getAbsolutePath());
            // The positive button submits the typed path, and the idle runs whatever it posts,
            // including the toast.
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            ShadowLooper.idleMainLooper();
        }
        // Exactly one toast, because only the first path failed.
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(app.getString(R.string.pref_output_directory_not_changed), ShadowToast.getTextOfLatestToast());
        assertEquals(shots.getAbsolutePath(), row.getSummary().toString());
        assertEquals(shots, module.outputDir(preferences));
        // A capture file in the temp root goes to the service. Afterwards the new folder holds one
        // file and the source is gone, so the capture was moved into the saved folder.
        service.get().onScreenshot(new Image(folder.newFile("capture.png")));
        ShadowLooper.idleMainLooper();
        service.destroy();

        assertEquals(1, shots.listFiles().length);
        assertFalse(new File(folder.getRoot(), "capture.png").exists());
    }

    @Test
    public void anotherThemeRecreatesTheScreenInItsColour() {
        SettingsFragment fragment = openFromTheNotification();
        HomeActivity before = controller.get();

        row(fragment, ThemeSetting.KEY);
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView swatches = (RecyclerView) findRecyclerView(dialog.getWindow().getDecorView());
        // Measuring and laying out by hand makes the RecyclerView create its children, so the
        // first swatch's height can be read.
        swatches.measure(0, 0);
        swatches.layout(0, 0, 1000, 1000);
        // scrolled a row at a time in a grid one row high, the swatches shown in recycled views keep their icon
        int rowHeight = swatches.getChildAt(0).getHeight();
        swatches.layout(0, 0, 1000, rowHeight);
        // Three scrolls of one row each; after each one, every visible swatch must still carry a
        // drawable.
        for (int row = 1; row < 4; row++) {
            swatches.scrollBy(0, rowHeight);
            for (int i = 0; i < swatches.getChildCount(); i++) {
                assertNotNull(((ImageView) swatches.getChildAt(i)).getDrawable());
            }
        }
        // Back at the top with full height, the first swatch is clicked, and the assertions below
        // show it is the blue theme.
        swatches.scrollToPosition(0);
        swatches.layout(0, 0, 1000, 1000);
        swatches.getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();

        HomeActivity after = controller.get();
        // The theme change recreates the activity, and the controller now returns the new
        // instance.
        assertTrue(before != after);
        assertFalse(dialog.isShowing());
        int blue = ContextCompat.getColor(app, R.color.blue);
        assertEquals(blue, module.primaryColor(app, preferences));
        assertEquals(R.style.BlueTheme, module.themeRes(preferences));
        // The recreated toolbar is painted in the new primary colour.
        assertEquals(blue, ((ColorDrawable) after.findViewById(R.id.toolbar).getBackground()).getColor());
        // The settings fragment is shown again after recreation.
        assertTrue(shown() instanceof SettingsFragment);
    }

    @Test
    public void anotherLanguageRecreatesTheAppInIt() {
        SettingsFragment fragment = openFromTheNotification();

        row(fragment, LanguageSetting.KEY);
        // Index 2 in the language list is Spanish, matching the rules test.
        chooseInList(2);

        HomeActivity after = controller.get();
        // The app strings, the toolbar title, the preference titles and entries, and the drawer
        // must all now come from the Spanish resources.
        assertEquals("Ajustes", after.getString(R.string.settings));
        assertEquals("Ajustes", title());
        assertEquals("Tema", shown().findPreference(ThemeSetting.KEY).getTitle());
        LanguageSetting language = (LanguageSetting) shown().findPreference(LanguageSetting.KEY);
        assertTrue(language.getEntries()[0].toString().startsWith("Idioma del dispositivo ("));
        assertEquals("Español", language.getSummary());
        assertTrue(TestViews.findByText(after.getWindow().getDecorView(), "Disparadores") != null);
    }

    /**
     * Depth-first search that returns the first RecyclerView found, or null if there is none.
     */
    private static View findRecyclerView(View view) {
        if (view instanceof RecyclerView) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findRecyclerView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
