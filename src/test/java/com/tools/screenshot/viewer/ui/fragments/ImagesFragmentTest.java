/*
 * Robolectric tests of the image grid that HomeActivity's drawer opens. setUp points the
 * output-folder setting at a Screenshots folder under the app's files dir and fills it with three
 * files of set sizes and ages. Each test then opens the grid and drives it through taps, long
 * presses, the options menu and the selection bar. shown() reads the grid's order by tapping each
 * cell and reading the path extra of the slider intent it starts, so it works only outside
 * selection mode.
 */
package com.tools.screenshot.viewer.ui.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.view.menu.MenuBuilder;
import android.support.v7.widget.ActionBarContextView;
import android.support.v7.widget.ActionMenuView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;

import com.tools.screenshot.R;
import com.tools.screenshot.TestApps;
import com.tools.screenshot.TestViews;
import com.tools.screenshot.domainmodel.Favorites;
import com.tools.screenshot.home.ui.activities.HomeActivity;
import com.tools.screenshot.settings.ui.preferences.OutputDirectorySetting;
import com.tools.screenshot.setup.RootStatusPreference;
import com.tools.screenshot.viewer.ui.activities.ImageSliderActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ImagesFragmentTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(app);
    private File dir;
    private HomeActivity activity;
    private RecyclerView grid;

    @Before
    public void setUp() throws IOException {
        new RootStatusPreference(preferences).set(true);
        // AsyncTasks run inline, so the grid's loads are done once the looper is idled.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        dir = new File(app.getFilesDir(), "Screenshots");
        // The assertion stops the test if the folder cannot be stored as the output setting.
        assertTrue(OutputDirectorySetting.set(preferences, dir));
        // Newest b, then a, then c; by size c, a, b.
        shot("b.png", 300, 1);
        shot("a.jpg", 200, 2);
        shot("c.png", 100, 3);
    }

    private File shot(String name, int size, int minutesAgo) throws IOException {
        File file = new File(dir, name);
        // The files hold only zeros; their length alone sets the size order.
        Files.write(file.toPath(), new byte[size]);
        // Ages count back from now in milliseconds; three minutes is 180,000 ms.
        assertTrue(file.setLastModified(System.currentTimeMillis() - minutesAgo * 60000L));
        return file;
    }

    private void openImagesFromTheDrawer() {
        activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Finds the drawer's Images label, climbs to the row that sits directly in the drawer's
        // RecyclerView, and clicks that row as a user would.
        View row = TestViews.findByText(activity.getWindow().getDecorView(), activity.getString(R.string.images));
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        row.performClick();
        ShadowLooper.idleMainLooper();
        // Fails early if the container did not switch to the images fragment.
        assertTrue(activity.getFragmentManager().findFragmentById(R.id.container) instanceof ImagesFragment);
        grid = (RecyclerView) activity.findViewById(R.id.recycler_view);
    }

    private View cell(int position) {
        // Idling first lets the RecyclerView lay out pending changes; a cell that is not laid out
        // has no view holder, and this line would then throw NullPointerException.
        ShadowLooper.idleMainLooper();
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The images of the grid in order: a tap on a cell opens the slider on its image. */
    private List<String> shown() {
        // Each tap's intent is taken off the started-activity queue, so the queue is empty again
        // afterwards.
        List<String> names = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
            cell(i).performClick();
            Intent slider = shadowOf(activity).getNextStartedActivity();
            assertEquals(ImageSliderActivity.class.getName(), slider.getComponent().getClassName());
            names.add(new File(slider.getStringExtra("path")).getName());
        }
        return names;
    }

    private void selectTheFirstTwo() {
        // The long press starts selection mode on the first cell, so the tap on the second adds it
        // to the selection instead of opening it.
        cell(0).performLongClick();
        cell(1).performClick();
    }

    /** The selection mode's bar, with its share, delete and select-all buttons. */
    private ActionBarContextView selectionBar() {
        return TestViews.findByType(activity.getWindow().getDecorView(), ActionBarContextView.class);
    }

    private MenuBuilder selectionMenu() {
        // The mode's items live in the ActionMenuView inside the bar.
        return (MenuBuilder) TestViews.findByType(selectionBar(), ActionMenuView.class).getMenu();
    }

    @Test
    public void listsTheOutputFolderNewestFirstAndSortsByNameSizeAndTime() {
        openImagesFromTheDrawer();
        // By default the newest comes first: b, then a, then c.
        assertEquals(Arrays.asList("b.png", "a.jpg", "c.png"), shown());

        shadowOf(activity).clickMenuItem(R.id.sort_by_name);
        assertEquals(Arrays.asList("a.jpg", "b.png", "c.png"), shown());
        // A second tap on sort by name reverses the order.
        shadowOf(activity).clickMenuItem(R.id.sort_by_name);
        assertEquals(Arrays.asList("c.png", "b.png", "a.jpg"), shown());
        // Size order, smallest first: c 100 bytes, a 200, b 300.
        shadowOf(activity).clickMenuItem(R.id.sort_by_size);
        assertEquals(Arrays.asList("c.png", "a.jpg", "b.png"), shown());
        // After the size sort, sort by time gives c, a, b, which is oldest first and the reverse
        // of the default order.
        shadowOf(activity).clickMenuItem(R.id.sort_by_time);
        assertEquals(Arrays.asList("c.png", "a.jpg", "b.png"), shown());
    }

    @Test
    public void sharesTwoSelectedImagesInOneChooserAndSelectsAll() {
        TestApps.takingImages(Intent.ACTION_SEND_MULTIPLE);
        openImagesFromTheDrawer();

        selectTheFirstTwo();
        // The delete item's title shows the selection count, 2 here.
        assertEquals(activity.getString(R.string.delete) + " (2)", selectionMenu().findItem(R.id.action_delete_confirm).getTitle().toString());
        selectionMenu().performIdentifierAction(R.id.action_share, 0);

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
        // The selection is a set: the order of the shared images is not fixed.
        assertEquals(new HashSet<>(Arrays.asList(Uri.fromFile(new File(dir, "b.png")), Uri.fromFile(new File(dir, "a.jpg")))),
                new HashSet<>(send.<Uri>getParcelableArrayListExtra(Intent.EXTRA_STREAM)));

        selectionMenu().performIdentifierAction(R.id.action_all, 0);
        // Select all sets the bar title to 3 and the delete count follows; a second select-all
        // clears every selection.
        assertEquals("3", selectionBar().getTitle().toString());
        assertEquals(activity.getString(R.string.delete) + " (3)", selectionMenu().findItem(R.id.action_delete_confirm).getTitle().toString());
        selectionMenu().performIdentifierAction(R.id.action_all, 0);
        ShadowLooper.idleMainLooper();
        assertTrue(((com.mikepenz.fastadapter.FastAdapter<?>) grid.getAdapter()).getSelections().isEmpty());
    }

    @Test
    public void deletesTheSelectionOnlyOnceConfirmedWithItsFavouriteRows() {
        // b and c are marked before opening; after b and a are deleted, only c's favourite row
        // remains.
        Favorites.mark(new File(dir, "b.png"));
        Favorites.mark(new File(dir, "c.png"));
        openImagesFromTheDrawer();
        selectTheFirstTwo();

        selectionMenu().performIdentifierAction(R.id.action_delete_confirm, 0);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // Cancelling the confirmation keeps all three files.
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(3, dir.list().length);

        selectionMenu().performIdentifierAction(R.id.action_delete_confirm, 0);
        confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // The title is built from the delete and images strings around the count, here 2.
        String title = activity.getString(R.string.delete) + " 2 " + activity.getString(R.string.images) + "?";
        assertNotNull(TestViews.findByText(confirm.getWindow().getDecorView(), title));
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        assertEquals(Arrays.asList("c.png"), Arrays.asList(dir.list()));
        assertEquals(Arrays.asList(new File(dir, "c.png").getAbsolutePath()), Favorites.rows());
        // Selection mode has ended: a tap opens the image again.
        assertEquals(Arrays.asList("c.png"), shown());
    }

    @Test
    public void aBannerThatLoadsAgainStaysOnceInItsPlace() {
        openImagesFromTheDrawer();
        // The fragment's presenter and its banner are reached by field name, because neither is
        // exposed.
        Object presenter = ReflectionHelpers.getField(activity.getFragmentManager().findFragmentById(R.id.container), "presenter");
        AdView banner = ReflectionHelpers.getField(presenter, "adView");

        // After two load callbacks in a row the banner is still inside the ad container, as its
        // last child.
        banner.getAdListener().onAdLoaded();
        banner.getAdListener().onAdLoaded();

        ViewGroup container = (ViewGroup) activity.findViewById(R.id.ad_container);
        assertEquals(container, banner.getParent());
        assertEquals(banner, container.getChildAt(container.getChildCount() - 1));
    }

    @Test
    public void theFavouritesViewListsOnlyFavourites() {
        Favorites.mark(new File(dir, "a.jpg"));
        openImagesFromTheDrawer();

        // The first click lists only favourites; the second brings all three files back.
        shadowOf(activity).clickMenuItem(R.id.action_favorites);
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList("a.jpg"), shown());

        shadowOf(activity).clickMenuItem(R.id.action_favorites);
        ShadowLooper.idleMainLooper();
        assertEquals(3, shown().size());
    }

    @Test
    public void theSliderReturningChangesReloadsTheGrid() {
        openImagesFromTheDrawer();
        cell(0).performClick();
        // The slider intent carries the tapped image's path; that file is deleted and OK comes
        // back with no data, which makes the grid reload from the folder.
        Intent slider = shadowOf(activity).getNextStartedActivity();

        assertTrue(new File(slider.getStringExtra("path")).delete());
        shadowOf(activity).receiveResult(slider, Activity.RESULT_OK, null);
        ShadowLooper.idleMainLooper();

        // b.png, the newest and so cell 0, is no longer listed.
        assertEquals(Arrays.asList("a.jpg", "c.png"), shown());
    }
}
