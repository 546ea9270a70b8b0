/*
 * Adapter for the image grid that turns a tap into either opening an image or, in selection mode,
 * toggling its selection. A long press starts an action mode through ActionModeHelper. This
 * class's own onClick and onLongClick are registered as pre-click handlers, so they run before the
 * plain click listener that calls Listener.view. The inner callback logs entering and leaving
 * selection mode, handles share, delete and select-all from the action menu, and keeps the delete
 * item's title showing the selection count.
 */
package com.tools.screenshot.adapters;

import android.support.annotation.NonNull;
import android.support.annotation.Size;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.mikepenz.fastadapter.FastAdapter;
import com.mikepenz.fastadapter.IAdapter;
import com.mikepenz.fastadapter.commons.adapters.FastItemAdapter;
import com.mikepenz.fastadapter.items.AbstractItem;
import com.mikepenz.fastadapter_extensions.ActionModeHelper;
import com.tools.screenshot.R;
import com.tools.screenshot.analytics.Analytics;
import com.tools.screenshot.domainmodel.Image;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

public class ImagesAdapter extends FastItemAdapter<ImageItem>
                            implements FastAdapter.OnClickListener<ImageItem>
                            , FastAdapter.OnLongClickListener<ImageItem> {

    public interface Listener {
        void view(@NonNull Image image);
        void share(@NonNull @Size(min= 1) Collection<Image> images);
        void delete(@NonNull @Size(min= 1) Collection<Image> images);
    }

    /**
     * Held weakly so the adapter does not keep the activity alive.
     */
    private final WeakReference<AppCompatActivity> activityRef;
    private final ImagesActionModeCallback actionModeCallback = new ImagesActionModeCallback();
    private final ActionModeHelper actionModeHelper;
    private final Analytics analytics;
    private final Listener listener;

    public ImagesAdapter(@NonNull AppCompatActivity activity, @NonNull Analytics analytics, @NonNull Listener listener) {

        activityRef = new WeakReference<>(activity);

        actionModeHelper = new ActionModeHelper(this, R.menu.action_mode_images, actionModeCallback);

        this.analytics = analytics;

        this.listener = listener;

        //configure our fastAdapter
        withSelectable(true);
        withMultiSelect(true);
        withSelectOnLongClick(true);

        withOnPreClickListener(this);
        withOnPreLongClickListener(this);

        // Runs only when the pre-click onClick below returned false.
        withOnClickListener(new OnClickListener<ImageItem>() {
            @Override
            public boolean onClick(View view, IAdapter<ImageItem> adapter, ImageItem item, int position) {
                return handleClick(view, adapter, item, position);
            }

            public boolean handleClick(View view, IAdapter<ImageItem> adapter, ImageItem item, int position) {
                listener.view(item.image);
                return true;
            }
        });
    }

    /**
     * removes an item
     */
    public void remove(@NonNull Image image) {
        // Removes only the first item whose image equals the argument; if none matches, nothing
        // changes.
        final List<ImageItem> adapterItems = getAdapterItems();
        final int size = adapterItems.size();
        for(int i = 0; i< size; i++) {
            if(adapterItems.get(i).image.equals(image)) {
                remove(i);
                break;
            }
        }
    }

    public void finishActionMode() {
        final ActionMode actionMode = actionModeHelper.getActionMode();
        if (actionMode != null) {
            actionMode.finish();
        }
    }

    public void setImages(Collection<Image> images) {
        setNewList(toImageItems(images));
    }

    @Override
    public boolean onClick(View v, IAdapter<ImageItem> adapter, ImageItem item, int position) {
        // Captured before the helper runs, because the helper may end the action mode during this
        // call.
        final boolean hasActionMode = actionModeHelper.getActionMode() != null;

        //let the action mode helper handle the click first
        Boolean result = actionModeHelper.onClick(activityRef.get(), item);

        // The helper did not consume the tap but selection mode is on, so the tapped item's
        // selection is flipped here.
        if ((result == null || !result) && actionModeHelper.getActionMode() != null) {
            toggleSelection(position);
            // return true to consume the event
            result = true;
        }

        // Selection mode was on before the tap but has now ended. The tap is consumed only if it
        // left nothing selected, so that it does not also open the image.
        if ((result == null || !result) && hasActionMode) {
            //consume the event if the action mode ended because nothing is selected anymore
            result = getSelections().isEmpty();
        }

        if(result != null && result) {
            //if we activated/inactivated an item we need to update the selection title
            updateSelectionTitle();
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean onLongClick(View v, IAdapter<ImageItem> adapter, ImageItem item, int position) {
        // A non-null helper result counts as handled, and only then is the count in the title
        // refreshed.
        final boolean handled = actionModeHelper.onLongClick(activityRef.get(), position) != null;
        if (handled) {
            updateSelectionTitle();
        }
        return handled;
    }

    private void updateSelectionTitle() {
        actionModeCallback.updateTitle(getSelections().size());
    }

    /**
     * Status bar colouring comes from the base class. onCreateActionMode must run before
     * updateTitle, since it stores the delete menu item that updateTitle writes to.
     */
    private class ImagesActionModeCallback extends StatusBarActionModeCallback {

        private MenuItem deleteMenuItem;

        @Override
        public boolean onCreateActionMode(ActionMode actionMode, Menu menu) {

            deleteMenuItem = menu.findItem(R.id.action_delete_confirm);

            analytics.logEnterImageSelectionMode();

            return true;
        }

        @Override
        public void onDestroyActionMode(ActionMode actionMode) {
            analytics.logExitImageSelectionMode();
            // The super call restores the status bar colour after the exit is logged.
            super.onDestroyActionMode(actionMode);
        }

        @Override
        public boolean onActionItemClicked(final ActionMode actionMode, MenuItem menuItem) {

            boolean actionFound = true;

            final int itemId = menuItem.getItemId();

            if (itemId == R.id.action_share) {
                final List<Image> images = getSelectedImages();
                // The listener is only called with at least one image, matching its size contract,
                // but the count is logged even when it is zero.
                if (!images.isEmpty()) {
                    listener.share(images);
                }
                analytics.logShareImages(images.size());

            } else if (itemId == R.id.action_delete_confirm) {
                final List<Image> images = getSelectedImages();
                if (!images.isEmpty()) {
                    listener.delete(images);
                }
                analytics.logDeleteImages(images.size());

            } else if (itemId == R.id.action_delete) {
                // Consumed without further action

            } else if (itemId == R.id.action_all) {
                // Select-all works as a toggle. With 5 of 5 selected, it clears the selection and
                // closes the action mode. With 3 of 5, it selects all and the delete item reads
                // the delete string followed by (5).
                if (getSelections().size() == getItemCount()) {
                    deselect();
                    finishActionMode();
                    analytics.logDeselectAllImages();
                } else {
                    select();
                    actionMode.setTitle(String.valueOf(getSelectedImages().size()));
                    updateTitle(getSelectedImages().size());
                    analytics.logSelectAllImages();
                }

            } else {

                actionFound = false;
            }

            return actionFound;
        }

        void updateTitle(int size) {
            // Formats with the default locale, so the count uses that locale's digits.
            final String title = String.format(Locale.getDefault(), "%s (%d)", getActivity().getString(R.string.delete), size);
            deleteMenuItem.setTitle(title);
        }

        @Override
        protected AppCompatActivity getActivity() {
            return activityRef.get();
        }

        private List<Image> getSelectedImages() {
            final List<Image> result = new ArrayList<>();
            // Keeps the selected items' images, skipping anything that is not an ImageItem.
            for(AbstractItem item : getSelectedItems()) {
                if (item instanceof ImageItem) {
                    result.add(((ImageItem) item).image);
                }
            }
            return result;
        }
    }

    private LinkedList<ImageItem> toImageItems(Collection<Image> images) {
        // Wraps each image in turn, so the grid keeps the collection's iteration order.
        final LinkedList<ImageItem> result = new LinkedList<>();
        for(Image image : images) {
            result.add(new ImageItem(image));
        }
        return result;
    }
}
