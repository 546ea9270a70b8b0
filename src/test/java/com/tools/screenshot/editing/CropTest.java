/*
 * Opens the crop editor from the slider on a generated 200×100 white PNG, drags the frame to half
 * its size, and checks the three ways out: save new, replace original and cancel. Each test then
 * hands the editor's result back to the slider and counts its pages, so the slider's handling of
 * the added and deleted paths is covered too.
 */
package com.tools.screenshot.editing;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.tools.screenshot.R;
import com.tools.screenshot.editing.ui.activities.CropActivity;
import com.tools.screenshot.utils.Constants;
import com.tools.screenshot.viewer.ui.activities.ImageSliderActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class CropTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private File original;
    private ImageSliderActivity slider;
    private Intent started;
    private CropActivity crop;

    @Before
    public void openCropFromTheSlider() throws IOException {
        original = Editors.image(folder.getRoot(), "a.png", 200, 100);
        slider = Editors.openSlider(original);
        assertEquals(1, Editors.pages(slider));
        // The test expects request code 101 for crop.
        started = Editors.pick(slider, R.id.crop, 101);
        assertEquals(original.getAbsolutePath(), started.getStringExtra(Constants.EXTRA_FILE_NAME));
        crop = Robolectric.buildActivity(CropActivity.class, started).setup().get();
        Editors.idle();
    }

    /** Drags the frame's bottom right corner halfway to the top left. */
    private void shrinkTheFrame() {
        View view = crop.findViewById(R.id.crop_view);
        // The left padding is taken as the inset on both sides, and the image is fitted to the
        // width between them.
        int padding = view.getPaddingLeft();
        float right = view.getWidth() - padding;
        // View pixels per image pixel: with 400 pixels between the paddings, scale is 2.
        float scale = (right - padding) / 200f;
        // The frame's bottom edge sits half the image's 100-pixel height below the view's centre,
        // e.g. 100 pixels lower at scale 2.
        float bottom = view.getHeight() / 2f + 50 * scale;
        Editors.touch(view, MotionEvent.ACTION_DOWN, right, bottom);
        // Moving the corner by 100 and 50 image pixels leaves a 100×50 frame, the size the tests
        // then expect in the saved file.
        Editors.touch(view, MotionEvent.ACTION_MOVE, right - 100 * scale, bottom - 50 * scale);
        Editors.touch(view, MotionEvent.ACTION_UP, right - 100 * scale, bottom - 50 * scale);
    }

    private File[] files() {
        // Whole arrays are compared only where one file is expected, so the unspecified listFiles
        // order cannot matter.
        return folder.getRoot().listFiles();
    }

    @Test
    public void saveNewAddsTheSmallerImageBesideTheOriginal() {
        shrinkTheFrame();
        shadowOf(crop).clickMenuItem(R.id.save_new);
        Editors.idle();

        assertTrue(crop.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        File added = new File(shadowOf(crop).getResultIntent().getStringExtra(Constants.EXTRA_IMAGES_ADDED));
        assertEquals(folder.getRoot(), added.getParentFile());
        assertArrayEquals(new int[]{100, 50}, Editors.size(added));
        assertTrue(original.exists());
        assertEquals(2, files().length);

        // One path added and none deleted, so the slider gains a page.
        Editors.returnResult(slider, started, crop);
        assertEquals(2, Editors.pages(slider));
    }

    @Test
    public void replaceOriginalKeepsOnlyTheCroppedImage() {
        shrinkTheFrame();
        shadowOf(crop).clickMenuItem(R.id.replace_original);
        Editors.idle();

        Intent result = shadowOf(crop).getResultIntent();
        // Replace reports the original as deleted as well as the new file as added, so the
        // slider's page count stays at 1.
        assertEquals(original.getAbsolutePath(), result.getStringExtra(Constants.EXTRA_IMAGES_DELETED));
        File added = new File(result.getStringExtra(Constants.EXTRA_IMAGES_ADDED));
        assertFalse(original.exists());
        assertArrayEquals(new File[]{added}, files());
        assertArrayEquals(new int[]{100, 50}, Editors.size(added));

        Editors.returnResult(slider, started, crop);
        assertEquals(1, Editors.pages(slider));
    }

    @Test
    public void cancelLeavesTheFolderAsItWas() {
        shrinkTheFrame();
        shadowOf(crop).clickMenuItem(R.id.action_cancel);

        assertTrue(crop.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(crop).getResultCode());
        // Cancel leaves no result intent at all.
        assertNull(shadowOf(crop).getResultIntent());
        assertArrayEquals(new File[]{original}, files());

        Editors.returnResult(slider, started, crop);
        assertEquals(1, Editors.pages(slider));
    }
}
