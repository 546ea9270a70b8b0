/*
 * Saves a bitmap as an image on a background thread and reports the outcome to a listener. Callers
 * set up a handler through Builder, then call save, which creates a SaveBitmapTask with the
 * current directory, progress flag, context and listener. The task tells the listener that saving
 * starts and may show a progress dialog. It then writes the bitmap through IDomainModel to the
 * chosen directory, falling back to the default location. On the main thread it dismisses the
 * dialog and passes the resulting Image, possibly null, to the listener.
 */
package com.tools.screenshot.helpers;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;

import com.tools.screenshot.R;
import com.tools.screenshot.domainmodel.IDomainModel;
import com.tools.screenshot.domainmodel.Image;
import com.tools.screenshot.helpers.ui.dialogs.ScreenshotProgressDialog;
import com.tools.screenshot.utils.DialogUtils;
import com.tools.screenshot.utils.StringUtils;

import java.lang.ref.WeakReference;
import java.util.Locale;

public class SaveBitmapHandler {
    private final IDomainModel domainModel;
    @Nullable
    private Listener listener;
    @Nullable
    private String saveDir;
    /**
     * False unless Builder.showProgressDialog(true) is called, so by default no context is needed.
     */
    private boolean showProgressDialog;

    private SaveBitmapHandler(@NonNull IDomainModel domainModel) {
        this.domainModel = domainModel;
    }

    public void save(@NonNull Bitmap bitmap, @Nullable Context context) {
        // Checked here, on the calling thread, so the error shows up at the call site rather than
        // later inside the task.
        if (showProgressDialog && context == null)
            throw new IllegalArgumentException("Must provide a context to show progress dialog");

        // A fresh task is made on each call, since an AsyncTask instance can run only once. The
        // bitmap travels as the execute argument and arrives in saveBitmap as params[0].
        new SaveBitmapTask(domainModel, saveDir, showProgressDialog, context, listener)
            .execute(bitmap);
    }

    private static class SaveBitmapTask extends AsyncTask<Bitmap, Void, Image> {
        @Nullable
        private AlertDialog progressDialog;
        private final IDomainModel domainModel;
        @Nullable
        private final String saveDir;
        private final boolean showProgressDialog;
        @Nullable
        private final WeakReference<Context> contextRef;
        @Nullable
        private WeakReference<Listener> listenerRef;

        private SaveBitmapTask(@NonNull IDomainModel domainModel,
                               @Nullable String saveDir,
                               boolean showProgressDialog,
                               @Nullable Context context,
                               @Nullable Listener listener) {
            this.domainModel = domainModel;
            this.saveDir = saveDir;
            this.showProgressDialog = showProgressDialog;
            // A null context is stored as a null reference, not an empty weak reference, and the
            // later null checks rely on that.
            this.contextRef = context != null ? new WeakReference<>(context) : null;
            // Held weakly, so the task on its own does not keep the listener alive.
            this.listenerRef = listener != null ? new WeakReference<>(listener) : null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            if (listenerRef != null)
                listenerRef.get().onBitmapSaveStart();

            // The dialog needs a live context. If the weak reference has been cleared, the save
            // still goes ahead without a dialog.
            if (showProgressDialog && contextRef != null) {
                DialogUtils.dismissSafely(progressDialog);

                Context context = contextRef.get();
                if (context != null) {
                    String saving = String.format(Locale.getDefault(), "%s...",
                            context.getString(R.string.saving));
                    progressDialog = new ScreenshotProgressDialog.Builder(context)
                        .withMessage(saving)
                        .build();
                    progressDialog.show();
                }
            }
        }

        @Override
        @Nullable
        protected Image doInBackground(Bitmap... bitmaps) {
            return saveBitmap(bitmaps);
        }

        @Nullable
        protected Image saveBitmap(Bitmap... params) {
            Image image;
            // With saveDir unset, the bitmap goes to the default location. With saveDir set, a
            // null result from the directory save leads to a second try in the default location,
            // so null comes back only when both tries return null.
            if (StringUtils.isEmpty(saveDir)) {
                image = domainModel.save(params[0]);
            } else {
                image = domainModel.save(params[0], saveDir);
                if (image == null)
                    image = domainModel.save(params[0]);
            }

            return image;
        }

        @Override
        protected void onPostExecute(@Nullable Image image) {
            onSaveFinished(image);
        }

        protected void onSaveFinished(@Nullable Image image) {
            super.onPostExecute(image);

            // progressDialog is still null when no dialog was shown, and it is passed to
            // dismissSafely all the same.
            DialogUtils.dismissSafely(progressDialog);

            // The weak reference may have been cleared by now, in which case neither callback
            // runs.
            Listener listener = listenerRef != null ? listenerRef.get() : null;
            if (listener != null) {
                // onBitmapSaveEnd comes before onBitmapSaved, and onBitmapSaved runs even when
                // image is null.
                listener.onBitmapSaveEnd();
                listener.onBitmapSaved(image);
            }
        }
    }

    /**
     * The setters write into the single handler made in the constructor, and build returns that
     * same object, so the builder and the handler share state after build.
     */
    public static class Builder {
        private final SaveBitmapHandler handler;

        public Builder(@NonNull IDomainModel domainModel) {
            handler = new SaveBitmapHandler(domainModel);
        }

        public Builder showProgressDialog(boolean show) {
            handler.showProgressDialog = show;
            return this;
        }

        public Builder saveIn(@Nullable String dir) {
            handler.saveDir = dir;
            return this;
        }

        public Builder withListener(@Nullable Listener listener) {
            handler.listener = listener;
            return this;
        }

        public SaveBitmapHandler build() {
            return handler;
        }
    }

    public interface Listener {
        void onBitmapSaved(@Nullable Image image);
        void onBitmapSaveStart();
        void onBitmapSaveEnd();
    }
}
