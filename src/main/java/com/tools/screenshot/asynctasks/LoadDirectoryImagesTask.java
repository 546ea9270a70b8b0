/*
 * Background task that loads the images in one directory through the domain model and reports them
 * to a weakly held view. The base class shows the loading indicator and then hides it. After that,
 * this class shows either the empty state or the image list, each tagged with the directory.
 */
package com.tools.screenshot.asynctasks;

import android.support.annotation.NonNull;

import com.tools.screenshot.domainmodel.IDomainModel;
import com.tools.screenshot.domainmodel.Image;
import com.tools.screenshot.views.LoadImagesView;

import java.util.List;

public class LoadDirectoryImagesTask extends LoadImagesTask {

    //region Fields
    private final String dir;
    //endregion

    public LoadDirectoryImagesTask(@NonNull LoadImagesView loadImagesView,
                                   @NonNull IDomainModel domainModel,
                                   @NonNull String dir) {
        super(loadImagesView, domainModel);
        this.dir = dir;
    }

    //region AsyncTask
    @Override
    protected List<Image> doInBackground(Void... voids) {
        // Runs off the main thread; the returned list is handed to onPostExecute on the main
        // thread.
        return domainModel.getImages(dir);
    }

    @Override
    protected void onPostExecute(List<Image> images) {
        // The base call comes first, so loading is hidden before results or the empty view appear.
        super.onPostExecute(images);

        LoadImagesView view = viewRef.get();
        if (view != null) {
            // An empty list selects the no-images view for this directory instead of an empty
            // grid.
            if (images.isEmpty()) {
                view.showNoImagesView(dir);
            } else {
                view.showImages(dir, images);
            }
        }
    }
    //endregion
}
