/*
 * Saves an edited bitmap through a SaveBitmapHandler and, when asked to replace the original,
 * deletes the source image through a DeleteHandler, then finishes the host activity with a result
 * that carries the added and deleted paths. init must run before save or delete, because it fills
 * the injected builders and attaches the shared save listener. Flow: save → handler callbacks →
 * onImageSaved → either finishWithResult, or the view's deleteOriginal → delete →
 * DeleteResultListener.onDeleted → finishWithResult. The view is held weakly, and both listeners
 * hold the presenter weakly, so late callbacks do nothing once either has been collected.
 */
package com.tools.screenshot.editing.ui.fragments;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.tools.screenshot.domainmodel.Image;
import com.tools.screenshot.editing.EditingComponent;
import com.tools.screenshot.helpers.DeleteHandler;
import com.tools.screenshot.helpers.SaveBitmapHandler;
import com.tools.screenshot.utils.ActivityUtils;
import com.tools.screenshot.utils.Constants;
import com.tools.screenshot.utils.ContextUtils;
import com.tools.screenshot.utils.StringUtils;
import com.tools.screenshot.views.BitmapSaverView;

import java.lang.ref.WeakReference;
import java.util.Collection;

import javax.inject.Inject;

import timber.log.Timber;

public abstract class AbstractBitmapSaverPresenter {

    /**
     * Built once per presenter and registered on the save builder in init, so every handler built
     * from that builder reports here.
     */
    private final BitmapSaveListener saveListener = new BitmapSaveListener(this);
    /**
     * Weak so the presenter does not keep a destroyed view alive; each use checks get() for null
     * first.
     */
    private final WeakReference<BitmapSaverView> view;
    @Inject SaveBitmapHandler.Builder saveBuilder;
    @Inject DeleteHandler.Builder deleteBuilder;
    /**
     * Reported in the result intent by finishWithResult; both stay null until a save or delete
     * callback fills them.
     */
    @Nullable private String addedImagePath, deletedImagePath;
    /**
     * One-shot flag: set by saveAndReplaceOriginal and cleared in onImageSaved, so the next plain
     * save finishes directly.
     */
    private boolean replaceOriginal = false;

    AbstractBitmapSaverPresenter(@NonNull BitmapSaverView bitmapSaverView) {
        this.view = new WeakReference<>(bitmapSaverView);
    }

    /**
     * Injection must come before withListener, since saveBuilder is null until inject runs.
     */
    public void init(EditingComponent editingComponent) {
        editingComponent.inject(this);
        saveBuilder.withListener(saveListener);
    }

    public void save(@NonNull Bitmap bitmap) {
        save(bitmap, null);
    }

    /**
     * Silently does nothing when the view is gone or its activity is not active; a null directory
     * is passed to saveIn as is.
     */
    public void save(@NonNull Bitmap bitmap, @Nullable String directory) {
        Activity activity = view.get() != null ? view.get().activity() : null;
        if (activity != null && ActivityUtils.isActive(activity)) {
            SaveBitmapHandler saveBitmapHandler =
                saveBuilder
                    .showProgressDialog(true)
                    .saveIn(directory)
                    .build();
            saveBitmapHandler.save(bitmap, activity);
        }
    }

    /**
     * Save the given bitmap in the given directory.
     *
     * @param bitmap The bitmap to save
     */
    void saveBitmap(@NonNull Bitmap bitmap, @Nullable String directory) {
        save(bitmap, directory);
    }

    /**
     * The flag is set before the save starts, so onImageSaved sends the flow to deleteOriginal
     * instead of finishing.
     */
    void saveAndReplaceOriginal(@NonNull Bitmap bitmap, @Nullable String directory) {
        replaceOriginal = true;
        saveBitmap(bitmap, directory);
    }

    /**
     * Delete the image.
     *
     * @param image the image to delete
     */
    public void delete(@NonNull Image image) {
        // Deletes without a confirmation prompt; the result listener records the deleted path and
        // then finishes the activity.
        deleteBuilder
            .showProgressDialog(true)
            .confirm(false)
            .withListener(new DeleteResultListener(this))
            .build()
            .delete(view.get().activity(), image);
    }

    /**
     * A null image leaves addedImagePath unchanged. When replacing, finishing is deferred to the
     * delete callback rather than done here.
     */
    private void onImageSaved(@Nullable Image image) {
        if (view.get() != null) {
            if (image != null) {
                addedImagePath = image.getAbsolutePath();
            }
            if (replaceOriginal) {
                replaceOriginal = false;
                view.get().deleteOriginal();
            } else {
                finishWithResult();
            }
        }
    }

    /**
     * Locks the activity's orientation when a save begins; onSaveEnd only logs.
     */
    private void onSaveStart() {
        if (view.get() != null) {
            ContextUtils.lockOrientation(view.get().activity());
        }
    }

    private void onSaveEnd() {
        Timber.d("onBitmapSaveEnd");
    }

    /**
     * The result is set only if at least one path is non-empty. For example, a plain save gives
     * RESULT_OK with the added path and a null deleted extra. With both empty, the activity
     * finishes without setting a result here.
     */
    private void finishWithResult() {
        if (view.get() != null) {
            Activity activity = view.get().activity();
            if (activity != null && ActivityUtils.isActive(activity)) {
                if (!StringUtils.isEmpty(deletedImagePath) || !StringUtils.isEmpty(addedImagePath)) {
                    Intent resultIntent = new Intent();
                    resultIntent.putExtra(Constants.EXTRA_IMAGES_ADDED, addedImagePath);
                    resultIntent.putExtra(Constants.EXTRA_IMAGES_DELETED, deletedImagePath);
                    activity.setResult(Activity.RESULT_OK, resultIntent);
                }
                activity.finish();
            }
        }
    }

    /**
     * Forwards save-handler callbacks to the presenter. It is static and holds a weak reference,
     * so a pending save does not keep the presenter alive.
     */
    private static class BitmapSaveListener implements SaveBitmapHandler.Listener {

        private final WeakReference<AbstractBitmapSaverPresenter> presenterRef;

        BitmapSaveListener(AbstractBitmapSaverPresenter presenter) {
            this.presenterRef = new WeakReference<>(presenter);
        }

        @Override
        public void onBitmapSaveStart() {
            if (presenterRef.get() != null) {
                presenterRef.get().onSaveStart();
            }
        }

        @Override
        public void onBitmapSaved(@Nullable Image image) {
            if (presenterRef.get() != null) {
                presenterRef.get().onImageSaved(image);
            }
        }

        @Override
        public void onBitmapSaveEnd() {
            if (presenterRef.get() != null) {
                presenterRef.get().onSaveEnd();
            }
        }
    }

    /**
     * Ignores the start and cancel callbacks; only completion updates state and finishes.
     */
    private static class DeleteResultListener implements DeleteHandler.Listener {

        private final WeakReference<AbstractBitmapSaverPresenter> presenterRef;

        DeleteResultListener(@NonNull AbstractBitmapSaverPresenter presenter) {
            this.presenterRef = new WeakReference<>(presenter);
        }

        @Override
        public void onDeletionCancelled(Collection<Image> images) {
        }

        @Override
        public void onDeletionStart(Collection<Image> images) {
        }

        @Override
        public void onDeleted(@NonNull Collection<Image> deleted, @NonNull Collection<Image> skipped) {
            if (presenterRef.get() != null) {
                if (!deleted.isEmpty()) {
                    // Records only the first deleted image's path; delete passes a single image,
                    // so no more than one is expected.
                    presenterRef.get().deletedImagePath = deleted.iterator().next().getAbsolutePath();
                }
                // Finishes even when nothing was deleted, in which case the result depends on
                // addedImagePath alone.
                presenterRef.get().finishWithResult();
            }
        }
    }
}
