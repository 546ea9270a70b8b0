/*
 * Sits between the image slider view and the app's services. init must run first, since it injects
 * the domain model, analytics, delete handler builder, settings applier and optional ad view
 * through the ViewerComponent. Each action either calls the domain model or a utility, or starts
 * an editor for a result that handleActivityResult later turns into view updates. Every callback
 * to the view goes through viewRef and is skipped once the view is collected. The banner follows
 * the activity's pause, resume and destroy calls.
 */
package com.tools.screenshot.viewer.ui.activities;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;
import com.tools.screenshot.R;
import com.tools.screenshot.ads.annotations.ImageSliderBanner;
import com.tools.screenshot.ads.utils.GoogleAdUtils;
import com.tools.screenshot.analytics.Analytics;
import com.tools.screenshot.asynctasks.LoadDirectoryImagesTask;
import com.tools.screenshot.asynctasks.LoadSingleImageTask;
import com.tools.screenshot.billing.IsPremiumUser;
import com.tools.screenshot.domainmodel.IDomainModel;
import com.tools.screenshot.domainmodel.Image;
import com.tools.screenshot.editing.ui.activities.ApplyFiltersActivity;
import com.tools.screenshot.editing.ui.activities.CropActivity;
import com.tools.screenshot.editing.ui.activities.DrawActivity;
import com.tools.screenshot.helpers.DeleteHandler;
import com.tools.screenshot.helpers.SettingsApplier;
import com.tools.screenshot.settings.ImageGenerator;
import com.tools.screenshot.utils.Constants;
import com.tools.screenshot.utils.ImageUtils;
import com.tools.screenshot.viewer.ViewerComponent;
import com.tools.screenshot.views.ImageSliderActivityView;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Collection;

import javax.inject.Inject;

/**
 * Presenter of the image slider: loads the folder, runs the image actions and the banner ad, and
 * reports back to the view, which it holds only weakly.
 */
public class ImageSliderActivityPresenter extends AdListener implements DeleteHandler.Listener {

    /**
     * Request codes for the three editors and the external editor; handleActivityResult acts only
     * on the first three.
     */
    static final int REQUEST_CROP = 101;
    static final int REQUEST_DRAW = 102;
    static final int REQUEST_APPLY_FILTERS = 103;
    static final int REQUEST_OPEN_WITH = 104;

    /**
     * Weak so that a pending dialog or load task reaching this presenter does not keep a finished
     * view alive.
     */
    private final WeakReference<ImageSliderActivityView> viewRef;

    @Inject IDomainModel domainModel;
    @IsPremiumUser @Inject Boolean isPremiumUser;
    @Inject DeleteHandler.Builder deleteHandlerBuilder;
    @Inject ImageGenerator imageGenerator;
    @Inject Bitmap.CompressFormat compressFormat;
    @Inject Analytics analytics;
    /**
     * Null for a premium user.
     */
    @ImageSliderBanner @Nullable @Inject AdView adView;
    @Inject SettingsApplier settingsApplier;

    public ImageSliderActivityPresenter(@NonNull ImageSliderActivityView view) {
        viewRef = new WeakReference<>(view);
    }

    /**
     * Must be called before any other method; until then every injected field is null.
     */
    public void init(@NonNull ViewerComponent component) {
        component.inject(this);
    }

    public void loadImages(@NonNull String folder) {
        final ImageSliderActivityView view = viewRef.get();
        if (view != null) {
            // The task gets the view itself, so its results go to the view directly rather than
            // through this presenter.
            new LoadDirectoryImagesTask(view, domainModel, folder).execute();
        }
    }

    public void loadUri(@NonNull Uri uri) {
        final ImageSliderActivityView view = viewRef.get();
        if (view != null) {
            // As with loadImages, results go straight to the view; a collected view means no load
            // at all.
            new LoadSingleImageTask(uri, view, domainModel).execute();
        }
    }

    /**
     * The database reports whether the toggle succeeded, not the new state, so the image's flag
     * is flipped here on success.
     */
    public void toggleFavorite(@NonNull Image image) {
        final boolean success = domainModel.toggleFavoriteStatus(image.getAbsolutePath());
        // Example: a non-favorite image whose toggle succeeds becomes a favorite; on failure the
        // flag stays and the view is told success is false.
        if (success) {
            image.setIsFavorite(!image.isFavorite());
        }
        // Logged whether or not the toggle succeeded.
        analytics.logToggleFavorite(image.getAbsolutePath());

        final ImageSliderActivityView view = viewRef.get();
        if (view != null) {
            view.onToggleFavoriteStatusCompleted(image, success);
        }
    }

    /**
     * Asks for a new name in the image's folder; the view gets the old file first, then the new
     * one.
     */
    public void rename(@NonNull final Activity activity, @NonNull final Image image) {
        final EditText editText = new EditText(activity);
        editText.setSingleLine(true);
        editText.setText(image.getName());

        new AlertDialog.Builder(activity)
                .setTitle(R.string.rename)
                .setView(editText)
                .setPositiveButton(R.string.rename, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The new file stays in the same folder; the typed text is used as it is,
                        // and success depends only on domainModel.move.
                        final File target = new File(image.getParentFile(), editText.getText().toString());
                        final boolean success = domainModel.move(image, target);
                        if (success) {
                            // Only successful renames are logged.
                            analytics.logRenameFile(image.getAbsolutePath(), target.getAbsolutePath());
                        }

                        final ImageSliderActivityView view = viewRef.get();
                        if (view != null) {
                            // The view is told even on failure, with success false.
                            view.onFileRenamed(image, target, success);
                        }
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancel only logs; the file is untouched.
                        analytics.logCancelRename(image.getAbsolutePath());
                    }
                })
                .show();
    }

    public void setAs(@NonNull Activity activity, @NonNull Image image) {
        ImageUtils.setAs(activity, image);
    }

    public void share(@NonNull Activity activity, @NonNull Image image) {
        ImageUtils.share(activity, image.getAbsolutePath(), isPremiumUser);
        analytics.logShareImage(image.getAbsolutePath());
    }

    /**
     * Always asks for confirmation first; the flag only chooses whether a progress dialog shows
     * while the file is deleted.
     */
    public void delete(@NonNull Activity activity, @NonNull Image image, boolean showProgressDialog) {
        // A new handler is built on each call, with this presenter as listener so onDeleted can
        // update the view.
        deleteHandlerBuilder.confirm(true)
                .showProgressDialog(showProgressDialog)
                .withListener(this)
                .build()
                .delete(activity, image);
    }

    public void print(@NonNull Activity activity, @NonNull Image image) {
        ImageUtils.print(activity, image);
    }

    public void crop(@NonNull Activity activity, @NonNull Image image) {
        // The editor's answer comes back through handleActivityResult under REQUEST_CROP.
        startEditor(activity, CropActivity.class, image, REQUEST_CROP);
        analytics.logCrop(image.getAbsolutePath());
    }

    public void draw(@NonNull Activity activity, @NonNull Image image) {
        startEditor(activity, DrawActivity.class, image, REQUEST_DRAW);
        analytics.logDraw(image.getAbsolutePath());
    }

    public void applyFilters(@NonNull Activity activity, @NonNull Image image) {
        startEditor(activity, ApplyFiltersActivity.class, image, REQUEST_APPLY_FILTERS);
        analytics.logApplyFilters(image.getAbsolutePath());
    }

    public void openWith(@NonNull Activity activity, @NonNull Image image) {
        // Results for REQUEST_OPEN_WITH are not acted on in handleActivityResult.
        ImageUtils.onEdit(activity, image, REQUEST_OPEN_WITH);
        analytics.logEditWithOthers(image.getAbsolutePath());
    }

    /**
     * Opens the screen chosen in the "open after capture" setting; saving silently has no action
     * here.
     */
    public void applyAfterCaptureSetting(@NonNull final Activity activity, @NonNull final Image image) {
        // SettingsApplier picks one callback from the setting; each forwards to the matching
        // action here, so analytics is logged just as for a manual action.
        settingsApplier.openScreen(new SettingsApplier.OpenScreenCallback() {
            @Override
            public void crop() {
                ImageSliderActivityPresenter.this.crop(activity, image);
            }

            @Override
            public void draw() {
                ImageSliderActivityPresenter.this.draw(activity, image);
            }

            @Override
            public void applyFilters() {
                ImageSliderActivityPresenter.this.applyFilters(activity, image);
            }

            @Override
            public void openWith() {
                ImageSliderActivityPresenter.this.openWith(activity, image);
            }

            @Override
            public void saveSilently() {
                // nothing to open
            }
        });
    }

    /**
     * The editors report the file they wrote and the file they replaced; either may be missing.
     */
    public void handleActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Example: a crop that wrote a new file and replaced the old one returns both extras, so
        // the view gains the new image and then drops the old; a cancelled editor or a
        // REQUEST_OPEN_WITH result changes nothing.
        final boolean fromEditor = requestCode == REQUEST_CROP
                || requestCode == REQUEST_DRAW
                || requestCode == REQUEST_APPLY_FILTERS;
        final ImageSliderActivityView view = viewRef.get();

        if (fromEditor && resultCode == Activity.RESULT_OK && data != null && view != null) {
            final String added = data.getStringExtra(Constants.EXTRA_IMAGES_ADDED);
            final String deleted = data.getStringExtra(Constants.EXTRA_IMAGES_DELETED);

            // Each extra is handled on its own, so an editor that only adds, or only deletes,
            // updates just that side.
            if (added != null) {
                view.addNewImage(new Image(added));
            }
            if (deleted != null) {
                view.remove(new Image(deleted));
            }
        }
    }

    public void loadAd() {
        // Every ad method checks for null, so with no ad view they all do nothing.
        if (adView != null) {
            // The listener is set before loading so onAdLoaded and onAdFailedToLoad reach this
            // presenter.
            adView.setAdListener(this);
            adView.loadAd(GoogleAdUtils.createAdRequestBuilder().build());
        }
    }

    public void onPause() {
        if (adView != null) {
            adView.pause();
        }
    }

    public void onResume() {
        if (adView != null) {
            adView.resume();
        }
    }

    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
    }

    //region AdListener
    @Override
    public void onAdLoaded() {
        final ImageSliderActivityView view = viewRef.get();
        // The view places the ad only once it has loaded, and only while both still exist.
        if (view != null && adView != null) {
            view.onAdLoaded(adView);
        }
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        // Failures are only logged under the image_slider tag; the view is not told.
        analytics.logAdLoadFailure("image_slider");
    }
    //endregion

    //region DeleteHandler.Listener
    @Override
    public void onDeleted(@NonNull Collection<Image> deleted, @NonNull Collection<Image> notDeleted) {
        final ImageSliderActivityView view = viewRef.get();
        if (view != null) {
            // Only the deleted images leave the view; those in notDeleted stay shown.
            for (Image image : deleted) {
                view.remove(image);
            }
        }
    }

    @Override
    public void onDeletionStart(Collection<Image> images) {
        // nothing to show
    }

    @Override
    public void onDeletionCancelled(Collection<Image> images) {
        // nothing to undo
    }
    //endregion

    private static void startEditor(Activity activity, Class<? extends Activity> editor, Image image, int requestCode) {
        // Editors receive the absolute path under EXTRA_FILE_NAME and answer with the extras read
        // in handleActivityResult.
        final Intent intent = new Intent(activity, editor)
                .putExtra(Constants.EXTRA_FILE_NAME, image.getAbsolutePath());
        activity.startActivityForResult(intent, requestCode);
    }
}
