/*
 * Loads the image at the intent's path into a CropView and, on a save choice, hands the cropped
 * bitmap to a background SaveTask that writes it through the domain model into the original's
 * folder. The task calls onSaved back on the main thread, which either finishes at once or first
 * deletes the original through a DeleteHandler and finishes from its listener. Orientation is
 * locked before the save starts. The task holds the activity only weakly and skips the callback
 * when the activity is gone or reported inactive.
 */
package com.tools.screenshot.editing.ui.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import com.tools.screenshot.R;
import com.tools.screenshot.activities.BackNavigableActivity;
import com.tools.screenshot.application.ApplicationModule;
import com.tools.screenshot.domainmodel.IDomainModel;
import com.tools.screenshot.domainmodel.Image;
import com.tools.screenshot.editing.DaggerEditingComponent;
import com.tools.screenshot.editing.ui.CropView;
import com.tools.screenshot.helpers.DeleteHandler;
import com.tools.screenshot.helpers.ui.dialogs.ScreenshotProgressDialog;
import com.tools.screenshot.utils.ActivityUtils;
import com.tools.screenshot.utils.Constants;
import com.tools.screenshot.utils.ContextUtils;
import com.tools.screenshot.utils.DialogUtils;

import java.lang.ref.WeakReference;
import java.util.Collection;
import java.util.Locale;

import javax.inject.Inject;

/**
 * Crops the image named by Constants.EXTRA_FILE_NAME. The cropped part is saved as a new image in
 * the same folder, and with "replace original" the original is then deleted. Finishes with
 * RESULT_OK and the added / deleted paths in Constants.EXTRA_IMAGES_ADDED / EXTRA_IMAGES_DELETED.
 */
public class CropActivity extends BackNavigableActivity {

    /**
     * Filled by the inject call in onCreate; used only when the original is replaced.
     */
    @Inject
    DeleteHandler.Builder deleteBuilder;

    /**
     * Filled by injection and passed to SaveTask, which calls save on a background thread.
     */
    @Inject
    IDomainModel domainModel;

    private Image image;
    private CropView cropView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop);
        // Injection runs before any use of the injected fields; a new component is built each time
        // the activity is created.
        DaggerEditingComponent.builder()
                .applicationModule(new ApplicationModule(this))
                .build()
                .inject(this);

        image = new Image(getIntent().getStringExtra(Constants.EXTRA_FILE_NAME));
        cropView = (CropView) findViewById(R.id.crop_view);

        Bitmap bitmap = BitmapFactory.decodeFile(image.getAbsolutePath());
        // A null bitmap means the file could not be read or decoded; the activity closes without
        // setting a result.
        if (bitmap == null) {
            Toast.makeText(this, R.string.plz_try_again, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        cropView.setImageBitmap(bitmap);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.crop, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.save_new) {
            save(false);
            return true;
        } else if (id == R.id.replace_original) {
            save(true);
            return true;
        } else if (id == R.id.action_cancel) {
            // Finishes without setResult, so the caller receives the default RESULT_CANCELED.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void save(boolean replaceOriginal) {
        Bitmap cropped = cropView.getCroppedBitmap();
        // Null only when the view has no bitmap, and then the menu choice does nothing.
        if (cropped != null) {
            // the save and the deletion report back to this instance
            ContextUtils.lockOrientation(this);
            // The folder comes from the original image, so the new file lands beside it.
            new SaveTask(this, domainModel, image.getParent(), replaceOriginal).execute(cropped);
        }
    }

    private void onSaved(@Nullable Image saved, boolean replaceOriginal) {
        // A failed save shows a message and keeps the activity open, so the user can try again.
        if (saved == null) {
            Toast.makeText(this, R.string.failed_to_save_image, Toast.LENGTH_SHORT).show();
            return;
        }
        final String addedPath = saved.getAbsolutePath();
        // Without replacing, the original stays and the result carries no deleted path.
        if (!replaceOriginal) {
            finishWithResult(addedPath, null);
            return;
        }
        // Deletes just the original, without a further prompt and with a progress dialog, and
        // finishes only when the listener reports completion.
        deleteBuilder
                .confirm(false)
                .showProgressDialog(true)
                .withListener(new DeleteHandler.Listener() {
                    @Override
                    public void onDeleted(@NonNull Collection<Image> deleted, @NonNull Collection<Image> notDeleted) {
                        // Only one image is handed over, so at most one comes back as deleted; if
                        // none did, the deleted extra is null while the new image is still
                        // reported.
                        String deletedPath = deleted.isEmpty() ? null : deleted.iterator().next().getAbsolutePath();
                        finishWithResult(addedPath, deletedPath);
                    }

                    // Start and cancellation need no action here; a cancelled deletion therefore
                    // leaves the activity open.
                    @Override
                    public void onDeletionStart(Collection<Image> images) {
                    }

                    @Override
                    public void onDeletionCancelled(Collection<Image> images) {
                    }
                })
                .build()
                .delete(this, image);
    }

    private void finishWithResult(@NonNull String addedPath, @Nullable String deletedPath) {
        if (ActivityUtils.isActive(this)) {
            Intent result = new Intent();
            result.putExtra(Constants.EXTRA_IMAGES_ADDED, addedPath);
            // A null deletedPath still puts the key into the intent, with a null value.
            result.putExtra(Constants.EXTRA_IMAGES_DELETED, deletedPath);
            setResult(RESULT_OK, result);
            finish();
        }
    }

    /**
     * Saves the cropped bitmap off the main thread, with a progress dialog.
     */
    private static class SaveTask extends AsyncTask<Bitmap, Void, Image> {
        /**
         * Weak, so a running save does not keep a destroyed activity in memory.
         */
        private final WeakReference<CropActivity> activityRef;
        private final IDomainModel domainModel;
        private final String folder;
        private final boolean replaceOriginal;
        /**
         * Stays null when the activity was already gone in onPreExecute.
         */
        @Nullable private AlertDialog progressDialog;

        SaveTask(CropActivity activity, IDomainModel domainModel, String folder, boolean replaceOriginal) {
            this.activityRef = new WeakReference<>(activity);
            this.domainModel = domainModel;
            this.folder = folder;
            this.replaceOriginal = replaceOriginal;
        }

        @Override
        protected void onPreExecute() {
            CropActivity activity = activityRef.get();
            if (activity != null) {
                progressDialog = new ScreenshotProgressDialog.Builder(activity)
                        .withMessage(String.format(Locale.getDefault(), "%s...", activity.getString(R.string.saving)))
                        .build();
                progressDialog.show();
            }
        }

        @Override
        protected Image doInBackground(Bitmap... bitmaps) {
            // Runs off the main thread; a null result from the domain model is reported by onSaved
            // as a failed save.
            return domainModel.save(bitmaps[0], folder);
        }

        @Override
        protected void onPostExecute(@Nullable Image image) {
            // The dialog is dismissed before the activity check, so it closes even when the result
            // is dropped.
            DialogUtils.dismissSafely(progressDialog);
            CropActivity activity = activityRef.get();
            // When the activity is gone or inactive, the saved file stays on disk but nothing
            // reports it.
            if (ActivityUtils.isActive(activity)) {
                activity.onSaved(image, replaceOriginal);
            }
        }
    }
}
