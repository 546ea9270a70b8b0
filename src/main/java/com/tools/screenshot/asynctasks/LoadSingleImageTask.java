/*
 * Background task that looks up one image by URI and shows it in the view, using the image's
 * parent as the directory. The result list holds zero or one image. When none is found, only the
 * loading indicator is hidden and no empty view is shown.
 */
package com.tools.screenshot.asynctasks;

import android.net.Uri;
import android.support.annotation.NonNull;

import com.tools.screenshot.domainmodel.IDomainModel;
import com.tools.screenshot.domainmodel.Image;
import com.tools.screenshot.views.LoadImagesView;

import java.util.ArrayList;
import java.util.List;

public class LoadSingleImageTask extends LoadImagesTask {

    //region Fields
    private final Uri uri;
    //endregion

    public LoadSingleImageTask(@NonNull Uri uri,
                               @NonNull LoadImagesView loadImagesView,
                               @NonNull IDomainModel domainModel) {
        super(loadImagesView, domainModel);
        this.uri = uri;
    }


    //region AsyncTask
    @Override
    protected List<Image> doInBackground(Void... voids) {
        // Wraps the single lookup in a list to fit the base task's result type; a null image
        // leaves the list empty.
        List<Image> list = new ArrayList<>();
        Image image = domainModel.getImage(uri);
        if (image != null) {
            list.add(image);
        }
        return list;
    }

    @Override
    protected void onPostExecute(List<Image> images) {
        super.onPostExecute(images);

        if (!images.isEmpty() && viewRef.get() != null) {
            // The list holds exactly one image here, and its getParent value is passed as the
            // directory for the view.
            viewRef.get().showImages(images.iterator().next().getParent(), images);
        }
    }
    //endregion
}
