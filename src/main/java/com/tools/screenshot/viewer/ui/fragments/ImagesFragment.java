/*
 * Shows image files as a three-column grid and acts as the view of an ImagesFragmentPresenter,
 * loading either the injected output directory or the favourites through it. The fragment is
 * injected and the presenter initialised in onCreate, and the grid and its adapter are built in
 * onCreateView. The first load and the ad request start in onActivityCreated, so each step relies
 * on the one before. Adapter actions (open, share, delete) go to the slider activity or to the
 * presenter, and results return through the ImagesFragmentView methods, which drop updates once
 * the fragment is detached. Menu choices toggle favourites or reorder the adapter.
 */
package com.tools.screenshot.viewer.ui.fragments;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.Size;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;
import com.tools.screenshot.R;
import com.tools.screenshot.adapters.ImageItem;
import com.tools.screenshot.adapters.ImagesAdapter;
import com.tools.screenshot.analytics.Analytics;
import com.tools.screenshot.application.ApplicationModule;
import com.tools.screenshot.billing.IsPremiumUser;
import com.tools.screenshot.domainmodel.Image;
import com.tools.screenshot.settings.annotations.OutputDir;
import com.tools.screenshot.utils.AnimationUtils;
import com.tools.screenshot.utils.FragmentUtils;
import com.tools.screenshot.utils.ViewUtils;
import com.tools.screenshot.viewer.DaggerViewerComponent;
import com.tools.screenshot.viewer.ViewerComponent;
import com.tools.screenshot.viewer.ui.activities.ImageSliderActivityIntentBuilder;
import com.tools.screenshot.views.ImagesFragmentView;

import java.io.File;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.inject.Inject;

/**
 * Grid of the output folder's images (or of the favourites), with selection mode for sharing and
 * deleting, and sorting by name, time or size. The host must be an AppCompatActivity.
 */
public class ImagesFragment extends Fragment implements ImagesFragmentView, ImagesAdapter.Listener {

    /**
     * Request code for the slider activity; onActivityResult reacts only to results carrying it.
     */
    static final int REQUEST_VIEW_IMAGE = 201;

    /**
     * Number of columns given to the GridLayoutManager.
     */
    private static final int SPAN_COUNT = 3;

    @Inject Analytics analytics;
    @IsPremiumUser @Inject Boolean isPremiumUser;
    @OutputDir @Inject File outputDir;

    /**
     * Built together with the field, so it exists from construction, but its injected members stay
     * null until init runs in onCreate.
     */
    private final ImagesFragmentPresenter presenter = new ImagesFragmentPresenter(this);

    private ImagesAdapter adapter;
    private View loading;
    private View viewNoImages;
    private ViewGroup adContainer;

    /**
     * Decides which source loadImages asks the presenter for. The favourites menu item toggles it,
     * and its checkbox mirrors it.
     */
    private boolean showingFavorites;
    /**
     * Null until a sort is chosen: the images then keep the loaded order, newest first.
     */
    @Nullable
    private Comparator<ImageItem> sortComparator;
    /**
     * Direction of the current sort; it only means something once sortComparator is set.
     */
    private boolean sortAscending;

    public static ImagesFragment newInstance() {
        return new ImagesFragment();
    }

    //region LIFECYCLE METHODS
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        // Injecting the fragment and then the presenter here means both have their fields before
        // onActivityCreated starts the first load.
        final ViewerComponent component = DaggerViewerComponent.builder()
                .applicationModule(new ApplicationModule(getActivity().getApplicationContext()))
                .build();
        component.inject(this);
        presenter.init(component);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_images, container, false);

        loading = view.findViewById(R.id.view_loading);
        viewNoImages = view.findViewById(R.id.no_images);
        adContainer = (ViewGroup) view.findViewById(R.id.ad_container);

        // The cast throws ClassCastException if the host activity is not an AppCompatActivity.
        adapter = new ImagesAdapter((AppCompatActivity) getActivity(), analytics, this);
        final RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), SPAN_COUNT));
        recyclerView.setAdapter(adapter);

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        getActivity().setTitle(R.string.images);

        // Loading starts here, after onCreate has injected outputDir and onCreateView has found
        // the views that the results are shown in.
        loadImages();
        presenter.loadAd();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The slider returns RESULT_OK when it added or removed images.
        if (requestCode == REQUEST_VIEW_IMAGE && resultCode == Activity.RESULT_OK) {
            loadImages();
        }
    }

    @Override
    public void onPause() {
        // The ad is paused before the fragment's own pause and resumed after its resume,
        // bracketing the time the fragment is active.
        presenter.onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.onResume();
    }

    @Override
    public void onDestroy() {
        // The ad view is destroyed before the fragment's own teardown.
        presenter.onDestroy();
        super.onDestroy();
    }
    //endregion

    //region OPTIONS MENU
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.images, menu);
        // The checkbox is set from showingFavorites, so a re-created menu shows the current
        // source.
        menu.findItem(R.id.action_favorites).setChecked(showingFavorites);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;
        final int id = item.getItemId();

        if (id == R.id.action_favorites) {
            // Each selection flips the source and reloads. Analytics is logged only when switching
            // to favourites, not when switching back.
            showingFavorites = !showingFavorites;
            item.setChecked(showingFavorites);
            if (showingFavorites) {
                analytics.logViewFavorites();
            }
            loadImages();

        } else if (id == R.id.sort_by_name) {
            // sort runs before logging, so sortAscending already holds the new direction: the
            // first name choice logs true, and a second one in a row logs false.
            sort(ImageItem.SORT_BY_NAME_ASC);
            analytics.logSortByName(sortAscending);

        } else if (id == R.id.sort_by_time) {
            sort(ImageItem.SORT_BY_TIME_ASC);
            analytics.logSortByTime(sortAscending);

        } else if (id == R.id.sort_by_size) {
            sort(ImageItem.SORT_BY_SIZE_ASC);
            analytics.logSortBySize(sortAscending);

        } else {
            // Items not matched here fall back to the default handling and its return value.
            handled = super.onOptionsItemSelected(item);
        }

        return handled;
    }
    //endregion

    //region ImagesFragmentView
    @Override
    public void showLoading() {
        loading.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        loading.setVisibility(View.GONE);
    }

    @Override
    public void showImages(@Nullable String path, @NonNull @Size(min = 1) List<Image> images) {
        // Results can arrive after the fragment left its activity; they are dropped then.
        if (FragmentUtils.isAttached(this)) {
            // The no-images view is hidden before the list is set; the loading view is left to
            // hideLoading.
            viewNoImages.setVisibility(View.GONE);
            adapter.setImages(images);
        }
    }

    @Override
    public void showNoImagesView(@Nullable String path) {
        if (FragmentUtils.isAttached(this)) {
            // The empty list clears images from an earlier load, so the grid and the no-images
            // view don't both show.
            adapter.setImages(Collections.<Image>emptyList());
            viewNoImages.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void display(@NonNull AdView adView) {
        if (FragmentUtils.isAttached(this)) {
            AnimationUtils.enableChangingTransition(adContainer);
            ViewUtils.addView(adContainer, adView);
        }
    }

    @Override
    public void remove(@NonNull @Size(min = 1) Collection<Image> images) {
        if (FragmentUtils.isAttached(this)) {
            // Images are removed one at a time. The no-images view appears only when this leaves
            // the adapter empty, for example after deleting 2 of 2 images.
            for (Image image : images) {
                adapter.remove(image);
            }
            if (adapter.getItemCount() == 0) {
                viewNoImages.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void finishActionMode() {
        adapter.finishActionMode();
    }
    //endregion

    //region ImagesAdapter.Listener
    @Override
    public void view(@NonNull Image image) {
        // Only the image's absolute path is sent to the slider. Because the request uses
        // REQUEST_VIEW_IMAGE, the grid reloads when the slider returns RESULT_OK.
        final Intent intent = new ImageSliderActivityIntentBuilder()
                .path(image.getAbsolutePath())
                .build(getActivity());
        startActivityForResult(intent, REQUEST_VIEW_IMAGE);
    }

    @Override
    public void share(@NonNull @Size(min = 1) Collection<Image> images) {
        // Passes the premium flag as it was read at injection time.
        presenter.share(getActivity(), images, isPremiumUser);
    }

    @Override
    public void delete(@NonNull @Size(min = 1) Collection<Image> images) {
        presenter.delete(getActivity(), images);
    }
    //endregion

    private void loadImages() {
        // Favourites need no directory; otherwise the output directory's absolute path is loaded.
        if (showingFavorites) {
            presenter.loadFavorites();
        } else {
            presenter.loadImages(outputDir.getAbsolutePath());
        }
    }

    /**
     * Choosing the same order again reverses it; another order starts ascending.
     */
    private void sort(@NonNull Comparator<ImageItem> comparator) {
        // Trace: from null, choosing name gives true because the comparator is new; name again
        // gives false; a third time gives true; time after name gives true again. The check
        // compares references, so it relies on the shared ImageItem constants.
        sortAscending = comparator != sortComparator || !sortAscending;
        sortComparator = comparator;
        // The adapter gets the comparator or its reverse. The unreversed comparator is stored, so
        // the next reference check still matches.
        adapter.getItemAdapter().withComparator(
                sortAscending ? comparator : Collections.reverseOrder(comparator));
    }
}
