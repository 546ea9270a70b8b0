/*
 * Background task that loads the favourite images through the domain model and shows them, or the
 * empty state, in the weakly held view. It passes null where the directory tasks pass a directory
 * name.
 */
package com.tools.screenshot.asynctasks;

import android.support.annotation.NonNull;

import com.tools.screenshot.domainmodel.IDomainModel;
import com.tools.screenshot.domainmodel.Image;
import com.tools.screenshot.views.LoadImagesView;

import java.util.List;

public class LoadFavoritesTask extends LoadImagesTask {

    public LoadFavoritesTask(@NonNull LoadImagesView loadImagesView, @NonNull IDomainModel domainModel) {
        super(loadImagesView, domainModel);
    }

    //region AsyncTask
    @Override
    protected List<Image> doInBackground(Void... voids) {
        return domainModel.getFavorites();
    }

    @Override
    protected void onPostExecute(List<Image> images) {
        // The base call hides the loading indicator before the results are shown.
        super.onPostExecute(images);
        LoadImagesView view = viewRef.get();
        if (view != null) {
            if (images.isEmpty()) {
                view.showNoImagesView(null);
            } else {
                view.showImages(null, images);
            }
        }
    }
    //endregion
}
