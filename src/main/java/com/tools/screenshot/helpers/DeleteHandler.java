/*
 * Deletes screenshot images, optionally after a confirmation dialog, and does the removal off the
 * main thread. Callers set up a handler through Builder, then call one of the delete overloads. A
 * single image or path is wrapped into a one-element list and goes to the collection version. That
 * version either shows the dialog, whose positive button starts the task, or starts the task at
 * once. DeleteTask may show a progress dialog, asks IDomainModel to sort the images into deleted
 * and not-deleted lists, then reports both lists to the Listener on the main thread.
 */
package com.tools.screenshot.helpers;

import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.Size;
import android.support.v7.app.AlertDialog;

import com.tools.screenshot.R;
import com.tools.screenshot.analytics.Analytics;
import com.tools.screenshot.domainmodel.IDomainModel;
import com.tools.screenshot.domainmodel.Image;
import com.tools.screenshot.helpers.ui.dialogs.ScreenshotProgressDialog;
import com.tools.screenshot.utils.DialogUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

public class DeleteHandler {
    private final IDomainModel domainModel;
    /**
     * Defaults to true, so a handler built without calling Builder.confirm asks the user before
     * anything is removed.
     */
    private boolean confirm = true;
    @Nullable
    private Listener listener;
    /**
     * Also true by default: a progress dialog appears unless Builder.showProgressDialog(false) was
     * set.
     */
    private boolean showProgressDialog = true;
    private final Analytics analytics;

    private DeleteHandler(@NonNull Analytics analytics, @NonNull IDomainModel domainModel) {
        this.analytics = analytics;
        this.domainModel = domainModel;
    }

    public void delete(@NonNull final Context context,
                       @NonNull @Size(min = 1) final Collection<Image> images) {
        if (confirm)
            showConfirmDialog(context, images);
        else
            deleteWithTask(context, images);
    }

    public void delete(@NonNull Context context, @NonNull Image image) {
        List<Image> list = new ArrayList<>();
        list.add(image);
        delete(context, list);
    }

    public void delete(@NonNull Context context, @NonNull String imagePath) {
        delete(context, new Image(imagePath));
    }

    private void showConfirmDialog(final Context context, final Collection<Image> images) {
        // The title joins the delete string, the image count and the images string with spaces and
        // ends with a question mark; for three images the middle part is 3, written in the default
        // locale's digits.
        final String message = String.format(Locale.getDefault(), "%s %d %s?",
                context.getString(R.string.delete), images.size(), context.getString(R.string.images));

        final AlertDialog alertDialog = new AlertDialog.Builder(context)
                .setTitle(message)
                .setMessage(R.string.cannot_be_undone)
                .setPositiveButton(R.string.delete, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The task starts before the analytics event, and the count logged is the
                        // size of the same collection handed to the task.
                        deleteWithTask(context, images);
                        analytics.logDeleteImages(images.size());
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        analytics.logDoNotDeleteImages();
                        // Only this negative button reports cancellation. Closing the dialog
                        // another way runs neither button handler, so the listener hears nothing.
                        if (listener != null)
                            listener.onDeletionCancelled(images);
                    }
                }).create();
        alertDialog.show();
    }

    private void deleteWithTask(Context context, Collection<Image> images) {
        // A new task is made on each call because an AsyncTask instance can run only once. The
        // current listener and progress flag are copied into it, so later Builder changes don't
        // reach a deletion already running.
        DeleteTask deleteTask = new DeleteTask(context, domainModel, images, showProgressDialog, listener);
        deleteTask.execute();
    }

    /**
     * Callbacks arrive on the main thread. onDeletionStart comes before the background work,
     * onDeleted comes after it with the two result lists, and onDeletionCancelled comes only from
     * the confirm dialog's cancel button.
     */
    public interface Listener {
        void onDeleted(@NonNull Collection<Image> deleted, @NonNull Collection<Image> notDeleted);
        void onDeletionStart(Collection<Image> images);
        void onDeletionCancelled(Collection<Image> images);
    }

    private static class DeleteTask extends AsyncTask<Void, Void, Void> {
        private final IDomainModel domainModel;
        private final Collection<Image> images;
        /**
         * Held weakly so a pending task doesn't keep an activity alive. If the context has been
         * collected, the progress dialog is skipped but the listener calls still happen.
         */
        private final WeakReference<Context> contextRef;
        private final boolean showProgressDialog;
        @Nullable
        private final Listener listener;
        /**
         * Filled by domainModel.delete on the worker thread and read only in onPostExecute, after
         * AsyncTask has handed control back to the main thread.
         */
        private final List<Image> deletedImages = new ArrayList<>();
        private final List<Image> notDeletedImages = new ArrayList<>();
        @Nullable
        private AlertDialog progressDialog;

        DeleteTask(@NonNull Context context,
                   @NonNull IDomainModel domainModel,
                   @NonNull @Size(min = 1) Collection<Image> images,
                   boolean showProgressDialog,
                   @Nullable Listener listener) {
            this.contextRef = new WeakReference<>(context);
            this.images = images;
            this.showProgressDialog = showProgressDialog;
            this.listener = listener;
            this.domainModel = domainModel;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (showProgressDialog) {
                DialogUtils.dismissSafely(progressDialog);

                Context context = contextRef.get();
                if (context != null) {
                    String deleting = String.format(Locale.getDefault(), "%s...",
                            context.getString(R.string.deleting));
                    progressDialog = new ScreenshotProgressDialog.Builder(context)
                            .withMessage(deleting)
                            .build();
                    progressDialog.show();
                }
            }

            // The listener is told the deletion starts even when no dialog could be shown.
            if (listener != null)
                listener.onDeletionStart(images);
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // Sorting images into the two lists is left to IDomainModel; this task never checks
            // the results itself.
            domainModel.delete(images, deletedImages, notDeletedImages);
            return null;
        }

        @Override
        protected void onPostExecute(Void v) {
            super.onPostExecute(v);
            // The dialog is dismissed first, so it is gone before the listener reacts to the
            // results.
            DialogUtils.dismissSafely(progressDialog);
            if (listener != null) {
                listener.onDeleted(deletedImages, notDeletedImages);
            }
        }
    }

    /**
     * Each setter writes straight into the one handler made in the constructor, and build returns
     * that same object, so calling a setter after build still changes the built handler.
     */
    public static class Builder {
        private final DeleteHandler handler;

        public Builder(@NonNull Analytics analytics, @NonNull IDomainModel domainModel) {
            handler = new DeleteHandler(analytics, domainModel);
        }

        public Builder confirm(boolean confirm) {
            handler.confirm = confirm;
            return this;
        }

        public Builder showProgressDialog(boolean show) {
            handler.showProgressDialog = show;
            return this;
        }

        public Builder withListener(@Nullable Listener listener) {
            handler.listener = listener;
            return this;
        }

        public DeleteHandler build() {
            return handler;
        }
    }
}
