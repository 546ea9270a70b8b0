/*
 * Shared base for the image-loading tasks. It holds the view through a weak reference along with
 * the domain model, shows the loading indicator before the background work, and hides it once
 * results arrive. Subclasses supply doInBackground, call this onPostExecute first, and show their
 * results only if the view is still reachable.
 */
package com.tools.screenshot.asynctasks;

import android.os.AsyncTask;
import android.support.annotation.NonNull;

import com.tools.screenshot.domainmodel.IDomainModel;
import com.tools.screenshot.domainmodel.Image;
import com.tools.screenshot.views.LoadImagesView;

import java.lang.ref.WeakReference;
import java.util.List;

abstract class LoadImagesTask extends AsyncTask<Void, Void, List<Image>> {

    //region Fields
    final WeakReference<LoadImagesView> viewRef;
    protected final IDomainModel domainModel;
    //endregion

    LoadImagesTask(@NonNull LoadImagesView loadImagesView, @NonNull IDomainModel domainModel) {
        // The weak reference lets the view be collected while a load is running, so every later
        // access checks for null.
        this.viewRef = new WeakReference<>(loadImagesView);
        this.domainModel = domainModel;
    }

    //region AsyncTask
    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        // Runs on the main thread before doInBackground, so the indicator is visible for the whole
        // load.
        LoadImagesView view = viewRef.get();
        if (view != null) {
            view.showLoading();
        }
    }

    @Override
    protected void onPostExecute(List<Image> images) {
        super.onPostExecute(images);
        LoadImagesView view = viewRef.get();
        if (view != null) {
            view.hideLoading();
        }
    }
    //endregion
}
