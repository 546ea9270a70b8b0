/*
 * Exercises the domain model that Dagger builds from the Robolectric application against a real
 * temporary output folder: saving bitmaps in the format set in preferences, a save that fails,
 * listing a folder, favourites and their removal on delete, and moving files. setUp points the
 * output directory preference at a fresh Screenshots folder, and each step asks for a new model,
 * so anything carried between calls lives in the preferences, the favourites database or the
 * files.
 */
package com.tools.screenshot.domainmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.preference.PreferenceManager;

import com.tools.screenshot.application.ApplicationModule;
import com.tools.screenshot.settings.ui.preferences.ImageFormatSetting;
import com.tools.screenshot.settings.ui.preferences.OutputDirectorySetting;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ImageStoreTest {

    /**
     * A new folder for each test, removed afterwards, so files never carry over between tests.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private SharedPreferences preferences;
    private File outputDir;

    @Before
    public void setUp() throws IOException {
        preferences = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        outputDir = folder.newFolder("Screenshots");
        assertTrue(OutputDirectorySetting.set(preferences, outputDir));
    }

    /**
     * Builds a whole new component on each call, so no model object is shared between the calls in
     * a test.
     */
    private IDomainModel domainModel() {
        return DaggerDomainModelComponent.builder()
                .applicationModule(new ApplicationModule(RuntimeEnvironment.getApplication()))
                .build()
                .domainModel();
    }

    private static int firstByte(File file) throws IOException {
        try (FileInputStream in = new FileInputStream(file)) {
            return in.read();
        }
    }

    @Test
    public void savesABitmapInTheOutputDirUnderANewNameInTheChosenFormat() throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);

        Image jpeg = domainModel().save(bitmap);
        // commit writes the format choice synchronously, so the next save sees it; the test
        // expects the default to give JPEG and "1" to give PNG.
        preferences.edit().putString(ImageFormatSetting.KEY, "1").commit();
        Image png = domainModel().save(bitmap);

        assertEquals(outputDir, jpeg.getParentFile());
        assertTrue(jpeg.getName().endsWith(".jpg"));
        // 0xFF opens every JPEG stream and 0x89 every PNG one, so these checks prove the bytes are
        // encoded in the named format, not only that the extension matches.
        assertEquals(0xFF, firstByte(jpeg));
        assertEquals(outputDir, png.getParentFile());
        assertTrue(png.getName().endsWith(".png"));
        assertEquals(0x89, firstByte(png));
        // Saving the same bitmap twice must give two distinct files.
        assertFalse(jpeg.equals(png));
    }

    /**
     * With the format and the target file passed directly, a failed write makes save return null
     * instead of an Image.
     */
    @Test
    public void aBitmapThatCannotBeWrittenIsNotSaved() {
        // Every write to /dev/full fails as on a full disk.
        assertNull(domainModel().save(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888), Bitmap.CompressFormat.PNG,
                new File("/dev/full")));
    }

    @Test
    public void listsAFolderNewestFirstWithTheImageFormatsOnly() throws IOException {
        File older = new File(outputDir, "a.png");
        File newer = new File(outputDir, "b.JPG");
        // c.txt must be left out, and the upper-case b.JPG must still count as an image.
        assertTrue(older.createNewFile() && newer.createNewFile() && new File(outputDir, "c.txt").createNewFile());
        // Fixed modification times make b.JPG the newer file whatever the order of creation.
        assertTrue(older.setLastModified(1000000L) && newer.setLastModified(2000000L));

        List<Image> images = domainModel().getImages(outputDir.getAbsolutePath());

        assertEquals(2, images.size());
        assertEquals(newer, images.get(0));
        assertEquals(older, images.get(1));
    }

    @Test
    public void favouritesPersistAndGoWithTheDeletedFile() throws IOException {
        File file = new File(outputDir, "a.png");
        assertTrue(file.createNewFile());

        assertTrue(domainModel().toggleFavoriteStatus(file.getAbsolutePath()));
        assertTrue(domainModel().getImages(outputDir.getAbsolutePath()).get(0).isFavorite());
        assertEquals(1, domainModel().getFavorites().size());

        // delete reports one file removed, and the test expects the favourite row to go with it.
        assertEquals(1, domainModel().delete(new Image(file)));
        assertFalse(file.exists());
        assertTrue(domainModel().getFavorites().isEmpty());
    }

    @Test
    public void favouriteTogglesOff() throws IOException {
        File file = new File(outputDir, "a.png");
        assertTrue(file.createNewFile());

        domainModel().toggleFavoriteStatus(file.getAbsolutePath());
        domainModel().toggleFavoriteStatus(file.getAbsolutePath());

        assertFalse(domainModel().getImages(outputDir.getAbsolutePath()).get(0).isFavorite());
    }

    @Test
    public void movesAFile() throws IOException {
        File from = new File(outputDir, "a.png");
        File to = new File(folder.newFolder("other"), "b.png");
        assertTrue(from.createNewFile());

        assertTrue(domainModel().move(from, to));

        assertFalse(from.exists());
        assertTrue(to.exists());
    }
}
