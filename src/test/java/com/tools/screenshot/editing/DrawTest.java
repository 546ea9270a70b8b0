/*
 * Opens the draw editor from the slider on a generated 200×100 white PNG. Tests draw with touch
 * events on the canvas, change brush and text settings in panels that back closes, and use the
 * menu for undo, redo, clear, save new and replace original, answering confirmation dialogs
 * through their buttons. Pixel scans cover 320×160, the canvas size that the saved width of 320
 * and the 2:1 image imply.
 */
package com.tools.screenshot.editing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.android.graphics.CanvasView;
import com.tools.screenshot.R;
import com.tools.screenshot.editing.ui.activities.DrawActivity;
import com.tools.screenshot.utils.Constants;
import com.tools.screenshot.viewer.ui.activities.ImageSliderActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

/**
 * Native graphics, so that what is drawn can be read back from the canvas and the saved file.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DrawTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private File original;
    private ImageSliderActivity slider;
    private Intent started;
    private DrawActivity draw;
    private CanvasView canvas;

    @Before
    public void openDrawFromTheSlider() throws Exception {
        original = Editors.image(folder.getRoot(), "a.png", 200, 100);
        slider = Editors.openSlider(original);
        started = Editors.pick(slider, R.id.draw, 102);
        assertEquals(original.getAbsolutePath(), started.getStringExtra(Constants.EXTRA_FILE_NAME));
        draw = Robolectric.buildActivity(DrawActivity.class, started).setup().get();
        canvas = (CanvasView) draw.findViewById(R.id.view_canvas);
        // Waits until Glide has sized the canvas to the image's 2:1 shape before any touch.
        Editors.awaitImage(canvas);
    }

    /**
     * A horizontal stroke at height y from x 20 to x 300, with one move in between.
     */
    private void stroke(float y) {
        touch(MotionEvent.ACTION_DOWN, 20, y);
        touch(MotionEvent.ACTION_MOVE, 150, y);
        touch(MotionEvent.ACTION_UP, 300, y);
    }

    private void slideToMax(int seekBarId) {
        Editors.slideToMax((SeekBar) draw.findViewById(seekBarId));
    }

    private void touch(int action, float x, float y) {
        Editors.touch(canvas, action, x, y);
    }

    /**
     * Picks a swatch by its position in the colours row; the tests expect index 2 to be red and
     * index 4 blue.
     */
    private void pickColour(int index) {
        ((LinearLayout) draw.findViewById(R.id.colors)).getChildAt(index).performClick();
        Editors.idle();
    }

    private void menu(int item) {
        shadowOf(draw).clickMenuItem(item);
        Editors.idle();
    }

    private void back() {
        draw.onBackPressed();
        Editors.idle();
    }

    private static void answer(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        Editors.idle();
    }

    /** Within a few steps of each channel, as the saved JPEG keeps colours. */
    private static boolean near(int pixel, int colour) {
        return Math.abs(Color.red(pixel) - Color.red(colour)) < 16 && Math.abs(Color.green(pixel) - Color.green(colour)) < 16
                && Math.abs(Color.blue(pixel) - Color.blue(colour)) < 16;
    }

    /**
     * Scans the half-open box from left, top up to right, bottom and stops at the first pixel near
     * the colour.
     */
    private static boolean hasColour(Bitmap bitmap, int colour, int left, int top, int right, int bottom) {
        for (int x = left; x < right; x++) {
            for (int y = top; y < bottom; y++) {
                if (near(bitmap.getPixel(x, y), colour)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void brushAndTextSettingsShapeTheDrawingWhichSaveNewWritesToANewFile() {
        menu(R.id.action_brush);
        pickColour(2);
        slideToMax(R.id.brush_size);
        back();
        // Back closes the brush panel, so its seek bar is no longer in the view tree.
        assertNull(draw.findViewById(R.id.brush_size));
        stroke(40);

        menu(R.id.action_text_mode);
        ((EditText) draw.findViewById(R.id.text)).setText("Hi");
        pickColour(4);
        slideToMax(R.id.text_size);
        back();
        // A tap in text mode; the blue found later between y 90 and 150 comes from it.
        touch(MotionEvent.ACTION_DOWN, 100, 150);
        touch(MotionEvent.ACTION_UP, 100, 150);

        // No black anywhere, while the default brush draws black in the other tests, shows the
        // stroke took the picked colour.
        assertFalse(hasColour(canvas.getBitmap(), Color.BLACK, 0, 0, 320, 160));
        assertTrue(hasColour(canvas.getBitmap(), Color.BLUE, 100, 90, 200, 150));
        // Undo takes back only the latest action, the text, and redo puts it back before saving.
        menu(R.id.action_undo);
        assertFalse(hasColour(canvas.getBitmap(), Color.BLUE, 100, 90, 200, 150));
        menu(R.id.action_redo);
        menu(R.id.save_new);

        assertTrue(draw.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(draw).getResultCode());
        File added = new File(shadowOf(draw).getResultIntent().getStringExtra(Constants.EXTRA_IMAGES_ADDED));
        assertEquals(folder.getRoot(), added.getParentFile());
        assertTrue(original.exists());
        Bitmap saved = BitmapFactory.decodeFile(added.getAbsolutePath());
        // The file keeps the canvas width of 320, not the original's 200.
        assertEquals(320, saved.getWidth());
        // 40 pixels wide in red, so 15 pixels off the stroke's line is still red
        assertTrue(near(saved.getPixel(160, 55), Color.RED));
        assertTrue(hasColour(saved, Color.BLUE, 100, 90, 200, 150));
        assertTrue(near(saved.getPixel(300, 100), Color.WHITE));

        Editors.returnResult(slider, started, draw);
        assertEquals(2, Editors.pages(slider));
    }

    @Test
    public void opacitySlidersShowTheValueSetWhenTheSettingsOpenAgain() {
        // Runs the same check for the brush and the text panels, each pair being the menu item and
        // its opacity seek bar.
        for (int[] settings : new int[][]{{R.id.action_brush, R.id.brush_opacity}, {R.id.action_text_mode, R.id.text_opacity}}) {
            menu(settings[0]);
            SeekBar opacity = (SeekBar) draw.findViewById(settings[1]);
            // The track's centre between the paddings: with a width of 300 and 20 pixels of
            // padding on each side, 20 + 260 / 2 = 150.
            float middle = opacity.getPaddingLeft() + (opacity.getWidth() - opacity.getPaddingLeft() - opacity.getPaddingRight()) / 2f;
            Editors.touch(opacity, MotionEvent.ACTION_DOWN, middle, opacity.getHeight() / 2f);
            Editors.touch(opacity, MotionEvent.ACTION_UP, middle, opacity.getHeight() / 2f);
            assertEquals(50, opacity.getProgress());
            back();
            // The panel is opened again, so the 50 read next comes from the stored setting and not
            // from the bar that was touched.
            menu(settings[0]);

            assertEquals(50, ((SeekBar) draw.findViewById(settings[1])).getProgress());
            back();
        }
    }

    @Test
    public void clearAsksFirstAndThenRemovesEveryStroke() {
        stroke(40);
        menu(R.id.action_clear);
        // Declining the clear keeps the stroke, still in the default black on its line at y 40.
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(Color.BLACK, canvas.getBitmap().getPixel(160, 40));

        menu(R.id.action_clear);
        answer(DialogInterface.BUTTON_POSITIVE);
        // Undo then redo of the clear must leave it applied, so the stroke's pixel is white again
        // and the screen stays open.
        menu(R.id.action_undo);
        menu(R.id.action_redo);

        assertEquals(Color.WHITE, canvas.getBitmap().getPixel(160, 40));
        assertFalse(draw.isFinishing());
    }

    @Test
    public void replaceOriginalDeletesTheSource() {
        stroke(40);
        menu(R.id.replace_original);

        Intent result = shadowOf(draw).getResultIntent();
        assertEquals(original.getAbsolutePath(), result.getStringExtra(Constants.EXTRA_IMAGES_DELETED));
        File added = new File(result.getStringExtra(Constants.EXTRA_IMAGES_ADDED));
        assertFalse(original.exists());
        assertTrue(near(BitmapFactory.decodeFile(added.getAbsolutePath()).getPixel(160, 40), Color.BLACK));
        // One file remains: the edited copy has taken the original's place.
        assertEquals(1, folder.getRoot().listFiles().length);

        Editors.returnResult(slider, started, draw);
        assertEquals(1, Editors.pages(slider));
    }

    @Test
    public void backWithChangesAsksBeforeLeaving() {
        stroke(40);
        // Back with an unsaved stroke asks first; confirming leaves without a result intent and
        // without writing any file.
        back();
        assertFalse(draw.isFinishing());
        answer(DialogInterface.BUTTON_POSITIVE);

        assertTrue(draw.isFinishing());
        assertNull(shadowOf(draw).getResultIntent());
        assertEquals(1, folder.getRoot().listFiles().length);
    }
}
