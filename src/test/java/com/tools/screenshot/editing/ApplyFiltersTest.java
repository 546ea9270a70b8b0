/*
 * Drives the filter editor as a user would: builds a 200×100 PNG, opens the slider on it, picks
 * its apply filters item and starts the resulting intent under a kept ActivityController. Filters
 * are chosen by tapping named rows in a bottom sheet; the tests then read the filter group on the
 * image view, the applied count, the title, the seek bar and the save item, and one test saves and
 * restores the screen as a rotation would.
 */
package com.tools.screenshot.editing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ConfigurationInfo;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.tools.screenshot.R;
import com.tools.screenshot.TestViews;
import com.tools.screenshot.editing.ui.activities.ApplyFiltersActivity;
import com.tools.screenshot.utils.Constants;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImageBoxBlurFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageCGAColorspaceFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.GPUImageView;

/**
 * No GPU here: the filters are followed as the screen hands them to its GPUImageView, which never
 * renders or captures.
 */
@RunWith(RobolectricTestRunner.class)
public class ApplyFiltersTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private Intent started;
    private ActivityController<ApplyFiltersActivity> controller;
    private ApplyFiltersActivity screen;

    @Before
    public void openFiltersFromTheSlider() throws Exception {
        File original = Editors.image(folder.getRoot(), "a.png", 200, 100);
        // The test expects the slider to start this editor with request code 103.
        started = Editors.pick(Editors.openSlider(original), R.id.apply_filters, 103);
        assertEquals(original.getAbsolutePath(), started.getStringExtra(Constants.EXTRA_FILE_NAME));
        screen = start(null);
        // Blocks until Glide has sized the view to the image's 2:1 shape.
        Editors.awaitImage(screen.findViewById(R.id.image_view));
        assertFalse(shadowOf(screen).getOptionsMenu().findItem(R.id.action_save).isVisible());
    }

    /** The screen as the framework starts it, with OpenGL ES 2 reported before its views are made. */
    private ApplyFiltersActivity start(Bundle state) {
        controller = Robolectric.buildActivity(ApplyFiltersActivity.class, started).create(state);
        ConfigurationInfo gles2 = new ConfigurationInfo();
        // reqGlEsVersion keeps the major version in its upper 16 bits, so 0x20000 reports 2.0.
        gles2.reqGlEsVersion = 0x20000;
        shadowOf((ActivityManager) controller.get().getSystemService(Context.ACTIVITY_SERVICE))
                .setDeviceConfigurationInfo(gles2);
        // With a saved Bundle the state is restored between start and postCreate, the order the
        // framework uses when it recreates an activity.
        if (state == null) {
            controller.start().postCreate(null);
        } else {
            controller.start().restoreInstanceState(state).postCreate(state);
        }
        controller.resume().visible();
        Editors.idle();
        return controller.get();
    }

    private void click(int id) {
        screen.findViewById(id).performClick();
        Editors.idle();
    }

    /** Taps the row showing the text in the sheet on top. */
    private void tapRow(int name) {
        // The bottom sheet shown most recently; a row is found by its visible label, then the
        // click goes to the item view that is the RecyclerView's direct child.
        Dialog sheet = ShadowDialog.getLatestDialog();
        View row = TestViews.findByText(sheet.getWindow().getDecorView(), screen.getString(name));
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        row.performClick();
        Editors.idle();
    }

    private void pick(int name) {
        click(R.id.choose_filter);
        tapRow(name);
    }

    private List<GPUImageFilter> shown() {
        // The view's filter is a group holding the picked filters in the order they were picked.
        return ((GPUImageFilterGroup) ((GPUImageView) screen.findViewById(R.id.image_view)).getFilter()).getFilters();
    }

    private float brightness() {
        // Reads the library's private mBrightness field from the last filter, so it is valid only
        // while brightness was the filter picked last.
        return ReflectionHelpers.getField(shown().get(shown().size() - 1), "mBrightness");
    }

    private String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void picksFiltersAdjustsTheLastAndKeepsThemAcrossRecreation() {
        pick(R.string.cga_colorspace);
        // The CGA filter has nothing to adjust, so the seek bar is hidden.
        assertEquals(View.GONE, screen.findViewById(R.id.seekbar).getVisibility());
        pick(R.string.brightness);

        assertEquals(screen.getString(R.string.brightness), screen.getTitle().toString());
        // The count label reads 2, and the new filter starts at progress 50, which the test
        // expects to give brightness 1.5; progress 100 gives 3.0.
        assertEquals("2", text(R.id.show_applied));
        assertEquals(50, ((SeekBar) screen.findViewById(R.id.seekbar)).getProgress());
        assertEquals(1.5f, brightness(), 0f);
        assertTrue(shadowOf(screen).getOptionsMenu().findItem(R.id.action_save).isVisible());

        Editors.slideToMax((SeekBar) screen.findViewById(R.id.seekbar));
        assertEquals("100%", text(R.id.percentage));
        assertEquals(3.0f, brightness(), 0f);

        // recreated as after a rotation
        Bundle state = new Bundle();
        // The old screen goes through pause, save, stop and destroy; start then builds a new one
        // from the same intent and this Bundle.
        controller.pause().saveInstanceState(state).stop().destroy();
        screen = start(state);

        assertEquals(2, shown().size());
        assertTrue(shown().get(0) instanceof GPUImageCGAColorspaceFilter);
        assertEquals(3.0f, brightness(), 0f);
        assertEquals(100, ((SeekBar) screen.findViewById(R.id.seekbar)).getProgress());
        assertEquals("2", text(R.id.show_applied));
        assertTrue(shadowOf(screen).getOptionsMenu().findItem(R.id.action_save).isVisible());
    }

    @Test
    public void theAppliedSheetRemovesTheUntickedFiltersButNeverTheLastOne() {
        pick(R.string.cga_colorspace);
        pick(R.string.box_blur);
        pick(R.string.brightness);

        // The count label opens the applied sheet, where each tap unticks a row; all three rows
        // are tapped, and the test expects box blur, tapped last, to stay as the only filter.
        click(R.id.show_applied);
        tapRow(R.string.cga_colorspace);
        tapRow(R.string.brightness);
        tapRow(R.string.box_blur);
        ShadowDialog.getLatestDialog().dismiss();
        Editors.idle();

        // The removals are checked only after the sheet is dismissed: one filter left, count 1,
        // and title and slider switched to box blur at 50.
        assertEquals(1, shown().size());
        assertTrue(shown().get(0) instanceof GPUImageBoxBlurFilter);
        assertEquals("1", text(R.id.show_applied));
        assertEquals(screen.getString(R.string.box_blur), screen.getTitle().toString());
        assertEquals(50, ((SeekBar) screen.findViewById(R.id.seekbar)).getProgress());

        // the adjusted filter is the one the group draws
        Editors.slideToMax((SeekBar) screen.findViewById(R.id.seekbar));
        // Box blur is itself a GPUImageFilterGroup, so the lists of merged filters are compared:
        // equal lists mean the view's group holds the very filters of the instance the slider just
        // changed.
        GPUImageFilterGroup group = (GPUImageFilterGroup) ((GPUImageView) screen.findViewById(R.id.image_view)).getFilter();
        assertEquals(((GPUImageFilterGroup) shown().get(0)).getMergedFilters(), group.getMergedFilters());
    }
}
