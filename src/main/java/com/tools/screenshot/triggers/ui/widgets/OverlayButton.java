/*
 * Puts a floating, draggable square button over other apps from inside a service and remembers
 * where it was left. The constructor inflates and styles the view, routes its touches into a
 * GestureDetector whose callbacks are this object, builds window layout params from the saved
 * position, and adds the view to the window manager. A single tap goes to the OnClickListener. A
 * scroll moves the window and saves the new coordinates to default shared preferences, so the next
 * instance starts at the same place. remove() takes the view out of the window manager again.
 */
package com.tools.screenshot.triggers.ui.widgets;

import ab.preferences.IntPreference;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.preference.PreferenceManager;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.tools.screenshot.R;
import com.tools.screenshot.utils.SizeUtils;
import com.tools.screenshot.utils.ViewUtils;

import timber.log.Timber;

public class OverlayButton implements GestureDetector.OnGestureListener {

    private final Service service;
    private final OnClickListener clickListener;
    private final View overlayView;
    private final WindowManager.LayoutParams layoutParams;
    private final GestureDetector gestureDetector;
    /**
     * Window coordinates are kept in default shared preferences under x_loc and y_loc, each
     * defaulting to 120, and are written after each successful add or move.
     */
    private final IntPreference xLocPreference;
    private final IntPreference yLocPreference;

    public OverlayButton(@NonNull Service service, @NonNull OnClickListener clickListener, float alpha, int sizeDp, @ColorInt int color) {
        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(service);
        xLocPreference = new IntPreference(sharedPrefs, "x_loc", 120);
        yLocPreference = new IntPreference(sharedPrefs, "y_loc", 120);
        this.service = service;
        this.clickListener = clickListener;

        // Inflated without a parent; applyStyle casts it to ImageView, so the layout's root must
        // be an ImageView.
        overlayView = View.inflate(this.service, R.layout.view_overlay_button, null);
        applyStyle(alpha, color);
        // The touch listener set in applyStyle reads this field only when a touch arrives, and no
        // touch can arrive before addViewToWindow runs below, so it can be assigned after
        // applyStyle.
        gestureDetector = new GestureDetector(service, this);

        // layoutParams must exist before addViewToWindow, which hands it to the window manager;
        // the saved coordinates passed here are only saved back again.
        layoutParams = createLayoutParams(sizeDp);
        addViewToWindow(xLocPreference.get(), yLocPreference.get());
    }

    public void remove() {
        if (overlayView != null) {
            final WindowManager wm = (WindowManager) service.getSystemService(Context.WINDOW_SERVICE);

            // removeView throws for a view that is not attached, for example after a failed add or
            // a second remove; that is logged at debug level and ignored.
            try {
                wm.removeView(overlayView);
            } catch (Exception e) {
                Timber.d(e, "failed to remove overlay button from service");
            }
        }
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        // Each single tap-up fires the client's click; drags are handled by onScroll instead.
        clickListener.onClick();
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent initialEvent, MotionEvent currentEvent, float distanceX, float distanceY) {
        Timber.d("onScroll");

        // Places the window so its bottom-right corner sits under the finger: for the window's
        // root view left and top are 0, so this subtracts the view's width and height from the raw
        // screen position. Example: a 48x48 px view with the finger at raw (300, 500) moves the
        // window to x=252, y=452.
        final int bottom = overlayView.getTop() + overlayView.getHeight();
        final int right = overlayView.getLeft() + overlayView.getWidth();
        final int x = (int) (currentEvent.getRawX() - right);
        final int y = (int) (currentEvent.getRawY() - bottom);
        updateViewTo(x, y);
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }

    @Override
    public boolean onFling(MotionEvent initialEvent, MotionEvent currentEvent, float velocityX, float velocityY) {
        return false;
    }

    private void applyStyle(float alpha, @ColorInt int color) {
        final ImageView imageView = ((ImageView) overlayView);
        ViewUtils.setBackgroundColor(imageView, color);
        imageView.setAlpha(alpha);
        overlayView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return gestureDetector.onTouchEvent(motionEvent);
            }
        });
    }

    @SuppressLint("RtlHardcoded")
    @NonNull
    private WindowManager.LayoutParams createLayoutParams(int sizeDp) {
        // The button is square, sizePx on both sides, converted from dp once.
        final int sizePx = (int) SizeUtils.convertDpToPixel(sizeDp, service);

        // TYPE_SYSTEM_ALERT lets the view float over other apps, which needs the draw-over-apps
        // permission; FLAG_NOT_TOUCH_MODAL passes touches outside the square to the windows below,
        // FLAG_NOT_FOCUSABLE keeps key input with the app underneath, and TRANSLUCENT lets the
        // alpha from applyStyle show.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                sizePx,
                sizePx,
                WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        // With TOP|START gravity, x and y are offsets from the top-left corner, matching the raw
        // screen coordinates onScroll computes.
        params.gravity = Gravity.TOP | Gravity.START;
        params.x = xLocPreference.get();
        params.y = yLocPreference.get();
        return params;
    }

    private void updateViewTo(int x, int y) {
        // Mutates the same params object given to addView and re-applies it.
        layoutParams.x = x;
        layoutParams.y = y;

        final WindowManager wm = (WindowManager) service.getSystemService(Context.WINDOW_SERVICE);
        try {
            wm.updateViewLayout(overlayView, layoutParams);
            // The position is saved only if the window update succeeded, so a failed move keeps
            // the earlier saved position.
            savePosition(x, y);
        } catch (Exception e) {
            Timber.d(e, "updateViewTo failed");
        }
    }

    private void addViewToWindow(int x, int y) {
        final WindowManager wm = (WindowManager) service.getSystemService(Context.WINDOW_SERVICE);
        try {
            wm.addView(overlayView, layoutParams);
            // If addView throws, for example without overlay permission, the error is logged, the
            // button does not appear and nothing is saved.
            savePosition(x, y);
        } catch (Exception e) {
            Timber.d(e, "addViewToWindow(): failed to add view @ x=%d, y=%d", x, y);
        }
    }

    private void savePosition(int x, int y) {
        xLocPreference.set(x);
        yLocPreference.set(y);
    }

    /**
     * Receives each single tap on the button.
     */
    public interface OnClickListener {

        void onClick();
    }
}
