/*
 * Checks the values SettingsModule derives from stored preferences: format index to name and
 * compress format, delay in seconds to milliseconds, and the output folder with its default. It
 * also checks that OutputDirectorySetting refuses a folder it cannot create and that the image
 * generator hands out unused names. Each test reads and writes the app's default SharedPreferences
 * through the module.
 */
package com.tools.screenshot.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.preference.PreferenceManager;

import com.tools.screenshot.settings.ui.preferences.ImageFormatSetting;
import com.tools.screenshot.settings.ui.preferences.OutputDirectorySetting;
import com.tools.screenshot.settings.ui.preferences.ScreenshotDelaySetting;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class SettingsModuleTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final Context context = RuntimeEnvironment.getApplication();
    private final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
    private final SettingsModule module = new SettingsModule();

    @Test
    public void imageFormatIsAnIndexIntoTheFormats() {
        // With nothing stored, index 0 applies, giving JPG and JPEG. Storing the string "1" moves
        // both readings to PNG.
        assertEquals("JPG", module.imageFormat(context, preferences));
        assertEquals(Bitmap.CompressFormat.JPEG, module.compressFormat(preferences));

        preferences.edit().putString(ImageFormatSetting.KEY, "1").commit();

        assertEquals("PNG", module.imageFormat(context, preferences));
        assertEquals(Bitmap.CompressFormat.PNG, module.compressFormat(preferences));
    }

    @Test(expected = IllegalStateException.class)
    public void anUnknownFormatIndexIsRefused() {
        // Only indexes 0 and 1 are valid here, so "2" must throw rather than fall back to a
        // default.
        preferences.edit().putString(ImageFormatSetting.KEY, "2").commit();

        module.compressFormat(preferences);
    }

    @Test
    public void delayIsStoredInSecondsAndReadInMillis() {
        // With no value stored the delay is 500 ms. The stored float is in seconds, so 2.37 reads
        // back as 2370 ms.
        assertEquals(500L, module.delayInMillis(preferences));

        preferences.edit().putFloat(ScreenshotDelaySetting.KEY, 2.37f).commit();

        assertEquals(2370L, module.delayInMillis(preferences));
    }

    @Test
    public void outputDirDefaultsToPicturesScreenshotsAndIsCreated() {
        File dir = module.outputDir(preferences);

        assertEquals("Screenshots", dir.getName());
        // outputDir also creates the folder, not just the path.
        assertTrue(dir.isDirectory());
    }

    @Test
    public void anOutputDirThatCannotBeCreatedIsNotSaved() throws IOException {
        // A plain file sits where the parent folder should be, so nothing can be made under it.
        // set must return false and leave the stored folder at its default.
        File blocker = folder.newFile("file");

        assertFalse(OutputDirectorySetting.set(preferences, new File(blocker, "dir")));
        assertEquals("Screenshots", module.outputDir(preferences).getName());
    }

    @Test
    public void generatedNamesAreNewAndCarryTheFormat() throws IOException {
        File dir = folder.newFolder();
        ImageGenerator generator = module.imageGenerator(dir, "PNG");

        File first = generator.generateImage();
        // The first name is created on disk, so the next call has to avoid a name that is now
        // taken.
        assertTrue(first.createNewFile());
        File second = generator.generateImage();

        assertEquals(dir, second.getParentFile());
        assertTrue(second.getName().endsWith(".png"));
        assertFalse(first.equals(second));
    }
}
