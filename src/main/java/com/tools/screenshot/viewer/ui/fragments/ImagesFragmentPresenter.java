/*
 * Does the image grid's work for its view. Directory and favourites loads run as async tasks that
 * are given the view and the domain model. Shares and deletes go through helpers, and the banner
 * ad's load and lifecycle follow the fragment's callbacks. The presenter is its own ad listener
 * and delete listener, so ad and delete outcomes come back here and are passed on to the view if
 * it is still reachable.
 */
package com.tools.screenshot.viewer.ui.fragments;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.Size;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;
import com.tools.screenshot.ads.annotations.Images;
import com.tools.screenshot.ads.utils.GoogleAdUtils;
import com.tools.screenshot.analytics.Analytics;
import com.tools.screenshot.asynctasks.LoadDirectoryImagesTask;
import com.tools.screenshot.asynctasks.LoadFavoritesTask;
import com.tools.screenshot.domainmodel.IDomainModel;
import com.tools.screenshot.domainmodel.Image;
import com.tools.screenshot.helpers.DeleteHandler;
import com.tools.screenshot.utils.ImageUtils;
import com.tools.screenshot.viewer.ViewerComponent;
import com.tools.screenshot.views.ImagesFragmentView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;

import javax.inject.Inject;

/**
 * Presenter of the image grid: loads a folder or the favourites, shares and deletes selections and
 * runs the banner ad. Holds the view only weakly.
 */
public class ImagesFragmentPresenter extends AdListener implements DeleteHandler.Listener {

    /**
     * Each method that talks to the view reads it once and skips the work when the reference has
     * been cleared.
     */
    private final WeakReference<ImagesFragmentView> viewRef;

    @Inject IDomainModel domainModel;
    @Inject DeleteHandler.Builder deleteHandlerBuilder;
    /**
     * Null for a premium user.
     */
    @Images @Nullable @Inject AdView adView;
    @Inject Analytics analytics;

    ImagesFragmentPresenter(@NonNull ImagesFragmentView view) {
        viewRef = new WeakReference<>(view);
    }

    /**
     * Must run before the load, delete and ad methods, since the injected fields are null until
     * then.
     */
    void init(@NonNull ViewerComponent component) {
        component.inject(this);
    }

    void loadImages(@NonNull String dir) {
        final ImagesFragmentView view = viewRef.get();
        if (view != null) {
            // A new task is started on each call; nothing here cancels an earlier one.
            new LoadDirectoryImagesTask(view, domainModel, dir).execute();
        }
    }

    void loadFavorites() {
        final ImagesFragmentView view = viewRef.get();
        if (view != null) {
            new LoadFavoritesTask(view, domainModel).execute();
        }
    }

    void share(@NonNull Context context, @NonNull @Size(min = 1) Collection<Image> images, boolean isPremiumUser) {
        final ArrayList<Uri> uris = new ArrayList<>();
        for (Image image : images) {
            // Each Image is passed to Uri.fromFile, so it becomes a file URI, kept in the
            // collection's iteration order.
            uris.add(Uri.fromFile(image));
        }
        ImageUtils.shareImages(context, uris, isPremiumUser);
    }

    /**
     * Deletes after the user confirms; the view then drops the deleted images and leaves selection
     * mode.
     */
    void delete(@NonNull Context context, @NonNull @Size(min = 1) Collection<Image> images) {
        // A fresh handler is built from the injected builder on each call, with this presenter as
        // listener, so onDeleted reaches the view.
        deleteHandlerBuilder.confirm(true)
                .showProgressDialog(true)
                .withListener(this)
                .build()
                .delete(context, images);
    }

    void loadAd() {
        if (adView != null) {
            // The listener is set before loadAd, so onAdLoaded and onAdFailedToLoad are delivered
            // here.
            adView.setAdListener(this);
            adView.loadAd(GoogleAdUtils.createAdRequestBuilder().build());
        }
    }

    void onPause() {
        if (adView != null) {
            adView.pause();
        }
    }

    void onResume() {
        if (adView != null) {
            adView.resume();
        }
    }

    void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
    }

    //region AdListener
    @Override
    public void onAdLoaded() {
        final ImagesFragmentView view = viewRef.get();
        if (view != null && adView != null) {
            // The loaded ad view is handed to the view, which adds it to its ad container.
            view.display(adView);
        }
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        // Logs the failure under the images screen label.
        analytics.logAdLoadFailure("images");
    }
    //endregion

    //region DeleteHandler.Listener
    @Override
    public void onDeleted(@NonNull Collection<Image> deleted, @NonNull Collection<Image> notDeleted) {
        final ImagesFragmentView view = viewRef.get();
        if (view != null) {
            // remove is skipped when nothing was deleted, keeping to its non-empty contract.
            // Selection mode ends in either case, and images in notDeleted stay in the grid.
            if (!deleted.isEmpty()) {
                view.remove(deleted);
            }
            view.finishActionMode();
        }
    }

    @Override
    public void onDeletionStart(Collection<Image> images) {
        // nothing to show
    }

    @Override
    public void onDeletionCancelled(Collection<Image> images) {
        // the selection stays for another action
    }
    //endregion
}
