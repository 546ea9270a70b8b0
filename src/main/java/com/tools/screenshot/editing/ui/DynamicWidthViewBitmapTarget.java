/*
 * Glide target that loads a bitmap at a view's current size. It then sets the view's layout size
 * to the bitmap's pixel size and passes both to an optional Listener. A failed load or a null
 * bitmap shows a retry toast and finishes the activity. The activity and the view are held weakly,
 * so a pending load does not keep a closed screen alive.
 */
package com.tools.screenshot.editing.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.tools.screenshot.R;
import com.tools.screenshot.utils.ActivityUtils;

import java.lang.ref.WeakReference;

import timber.log.Timber;

public class DynamicWidthViewBitmapTarget extends SimpleTarget<Bitmap> {
    /**
     * Held weakly so that this target never keeps the activity, or the view below, from being
     * collected.
     */
    private final WeakReference<Activity> activityRef;
    private final WeakReference<View> viewRef;

    /**
     * Read only inside onResourceReady, so it must be set before the load completes, or that
     * result gets no callback.
     */
    @Nullable
    private Listener listener;

    public DynamicWidthViewBitmapTarget(@NonNull Activity activity, @NonNull View view) {
        // The requested size is read once here, so the view should already be laid out; later size
        // changes do not change the request.
        super(view.getWidth(), view.getHeight());
        this.activityRef = new WeakReference<>(activity);
        this.viewRef = new WeakReference<>(view);
    }

    public void setListener(@Nullable Listener listener) {
        this.listener = listener;
    }

    @Override
    public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
        // If the view has been collected, the result is dropped, even a null bitmap, and no error
        // is shown.
        if (viewRef.get() == null) {
            return;
        }

        if (null == bitmap) {
            showErrorAndFinish();
            return;
        }

        View view = viewRef.get();

        // Resize the view to the loaded bitmap's dimensions
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = bitmap.getWidth();
        params.height = bitmap.getHeight();

        // The layout params must be set again for the changed width and height to take effect.
        view.setLayoutParams(params);

        if (listener != null) {
            listener.onViewSetup(view, bitmap);
        }
    }

    @Override
    public void onLoadFailed(Exception e, Drawable errorDrawable) {
        // The failure is logged with its exception when Glide supplies one, then takes the same
        // error path as a null bitmap.
        super.onLoadFailed(e, errorDrawable);

        if(e != null) {
            Timber.e(e, "Failed to load image");
        } else {
            Timber.e("Failed to load image");
        }

        showErrorAndFinish();
    }

    private void showErrorAndFinish() {
        // Acts only while the activity is still reachable and ActivityUtils.isActive accepts it,
        // so a late failure does not toast on, or finish, a screen that is already gone.
        if (ActivityUtils.isActive(activityRef.get())) {
            Toast.makeText(activityRef.get(), R.string.plz_try_again, Toast.LENGTH_SHORT).show();
            activityRef.get().finish();
        }
    }

    /**
     * Told once the view has been resized, with the view and the loaded bitmap it now matches.
     */
    public interface Listener {
        void onViewSetup(@NonNull View view, @NonNull Bitmap image);
    }
}
