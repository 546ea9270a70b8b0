/*
 * Draws a bitmap scaled to fit inside the padding and centered, shades everything outside a crop
 * frame, and marks the frame's four corners with handles. The frame rect holds bitmap pixels; the
 * shown rect, recomputed by scale() on every draw and touch, maps between those pixels and view
 * coordinates. During a touch, ACTION_DOWN lets grab pick a corner, the interior or nothing, each
 * ACTION_MOVE feeds the change since the last event to drag, and UP or CANCEL releases.
 * setImageBitmap must be called before drawing, touching or cropping does anything.
 */
package com.tools.screenshot.editing.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.tools.screenshot.utils.SizeUtils;

/**
 * Shows a bitmap fitted into the view with a crop frame over it. Dragging inside the frame moves it,
 * dragging near a corner sizes it. The frame is kept in bitmap pixels, within the bitmap, and starts
 * over the whole bitmap.
 */
public class CropView extends View {

    /**
     * What the current touch holds; grab returns one of these codes and drag switches on it.
     */
    private static final int NONE = -1, MOVE = 0, TOP_LEFT = 1, TOP_RIGHT = 2, BOTTOM_LEFT = 3, BOTTOM_RIGHT = 4;

    private final RectF frame = new RectF();
    /**
     * Where the fitted bitmap lies in view coordinates; written only by scale().
     */
    private final RectF shown = new RectF();
    private final Paint shadePaint = new Paint();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * touchRadius is in view pixels and is divided by the scale before it is compared with
     * bitmap-pixel positions; handleSize is half the side of each corner square, in view pixels.
     */
    private final float touchRadius;
    private final float handleSize;

    @Nullable private Bitmap bitmap;
    private int grabbed = NONE;
    /**
     * Previous touch point in bitmap pixels; drag receives the difference from it.
     */
    private float lastX, lastY;

    public CropView(Context context) {
        this(context, null);
    }

    public CropView(Context context, AttributeSet attrs) {
        super(context, attrs);
        shadePaint.setColor(0x99000000);
        framePaint.setColor(Color.WHITE);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(SizeUtils.convertDpToPixel(2, context));
        handlePaint.setColor(Color.WHITE);
        touchRadius = SizeUtils.convertDpToPixel(24, context);
        handleSize = SizeUtils.convertDpToPixel(6, context);
    }

    public void setImageBitmap(@NonNull Bitmap bitmap) {
        this.bitmap = bitmap;
        // Resets the frame to the whole new bitmap, so a frame from an earlier, larger image never
        // points outside this one.
        frame.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
        invalidate();
    }

    /**
     * The part of the bitmap inside the frame, or null when there is no bitmap.
     */
    @Nullable
    public Bitmap getCroppedBitmap() {
        if (bitmap == null) {
            return null;
        }
        // Rounded to whole pixels: a frame from 10.4 to 110.6 gives left 10 and width 111 - 10 =
        // 101.
        int left = Math.round(frame.left);
        int top = Math.round(frame.top);
        // At least one pixel each way, because Bitmap.createBitmap rejects a zero width or height.
        int width = Math.max(1, Math.round(frame.right) - left);
        int height = Math.max(1, Math.round(frame.bottom) - top);
        // Capping by what remains of the bitmap keeps the rectangle inside it: a 1080-wide bitmap
        // with left 1000 and width 100 gets width 80.
        return Bitmap.createBitmap(bitmap, left, top, Math.min(width, bitmap.getWidth() - left),
                Math.min(height, bitmap.getHeight() - top));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null) {
            return;
        }
        // Called first because it also updates shown, which every coordinate below depends on.
        float scale = scale();
        canvas.drawBitmap(bitmap, null, shown, null);
        // Frame edges mapped from bitmap pixels to view coordinates: with scale 0.5 and shown.left
        // 20, frame.left 100 lands at 70.
        float left = shown.left + frame.left * scale;
        float top = shown.top + frame.top * scale;
        float right = shown.left + frame.right * scale;
        float bottom = shown.top + frame.bottom * scale;
        // shade the image outside the frame
        canvas.drawRect(shown.left, shown.top, shown.right, top, shadePaint);
        // The strips above, below, left and right of the frame cover the rest of the image without
        // overlapping, so the shade is equally dark everywhere.
        canvas.drawRect(shown.left, bottom, shown.right, shown.bottom, shadePaint);
        canvas.drawRect(shown.left, top, left, bottom, shadePaint);
        canvas.drawRect(right, top, shown.right, bottom, shadePaint);
        canvas.drawRect(left, top, right, bottom, framePaint);
        // the corners that can be dragged
        canvas.drawRect(left - handleSize, top - handleSize, left + handleSize, top + handleSize, handlePaint);
        // Each handle is a square of side 2 * handleSize centered on its corner.
        canvas.drawRect(right - handleSize, top - handleSize, right + handleSize, top + handleSize, handlePaint);
        canvas.drawRect(left - handleSize, bottom - handleSize, left + handleSize, bottom + handleSize, handlePaint);
        canvas.drawRect(right - handleSize, bottom - handleSize, right + handleSize, bottom + handleSize, handlePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // scale() needs a bitmap, so without one the touch is not consumed.
        if (bitmap == null) {
            return false;
        }
        float scale = scale();
        // touch position in bitmap pixels
        float x = (event.getX() - shown.left) / scale;
        float y = (event.getY() - shown.top) / scale;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Radius in bitmap pixels: with scale 0.5, a 48-pixel touch radius covers 96
                // bitmap pixels.
                grabbed = grab(x, y, touchRadius / scale);
                break;
            case MotionEvent.ACTION_MOVE:
                drag(x - lastX, y - lastY, touchRadius / scale);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                grabbed = NONE;
                break;
            default:
                // Other actions, such as a second pointer, skip the update of lastX and lastY
                // below.
                return super.onTouchEvent(event);
        }
        // Recorded after every handled event, including ACTION_DOWN, so the first move measures
        // from the touch-down point.
        lastX = x;
        lastY = y;
        invalidate();
        return true;
    }

    /**
     * Corners are tested before the interior, so a touch near a corner resizes rather than moves;
     * when several corners are within reach, the first in this order wins.
     */
    private int grab(float x, float y, float radius) {
        if (near(x, y, frame.left, frame.top, radius)) {
            return TOP_LEFT;
        } else if (near(x, y, frame.right, frame.top, radius)) {
            return TOP_RIGHT;
        } else if (near(x, y, frame.left, frame.bottom, radius)) {
            return BOTTOM_LEFT;
        } else if (near(x, y, frame.right, frame.bottom, radius)) {
            return BOTTOM_RIGHT;
        } else if (frame.contains(x, y)) {
            return MOVE;
        }
        return NONE;
    }

    /**
     * Moves the frame or one corner by (dx, dy) bitmap pixels. The frame stays within the bitmap
     * and a corner stays at least twice the touch radius from the opposite sides.
     */
    private void drag(float dx, float dy, float radius) {
        float width = bitmap.getWidth();
        float height = bitmap.getHeight();
        // Smallest side allowed, capped by the bitmap's shorter side so the clamps below keep min
        // at or below max: with radius 96 on a 1000 by 150 bitmap, min is 150, not 192.
        float min = Math.min(2 * radius, Math.min(width, height));
        switch (grabbed) {
            case MOVE:
                // The shift is limited by the room left on each side, so the frame keeps its size
                // and stays on the bitmap: with frame.left 30, a dx of -50 becomes -30.
                dx = clamp(dx, -frame.left, width - frame.right);
                dy = clamp(dy, -frame.top, height - frame.bottom);
                frame.offset(dx, dy);
                break;
            case TOP_LEFT:
                // A corner moves only its own two edges; each stops at the bitmap border or at min
                // from the opposite, fixed edge.
                frame.left = clamp(frame.left + dx, 0, frame.right - min);
                frame.top = clamp(frame.top + dy, 0, frame.bottom - min);
                break;
            case TOP_RIGHT:
                frame.right = clamp(frame.right + dx, frame.left + min, width);
                frame.top = clamp(frame.top + dy, 0, frame.bottom - min);
                break;
            case BOTTOM_LEFT:
                frame.left = clamp(frame.left + dx, 0, frame.right - min);
                frame.bottom = clamp(frame.bottom + dy, frame.top + min, height);
                break;
            case BOTTOM_RIGHT:
                frame.right = clamp(frame.right + dx, frame.left + min, width);
                frame.bottom = clamp(frame.bottom + dy, frame.top + min, height);
                break;
            default:
                // the touch started outside the frame
        }
    }

    /**
     * Scale of the bitmap fitted into the view inside its padding; also sets where it is shown.
     */
    private float scale() {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        // The smaller ratio fits the whole bitmap: 1080 by 1920 in a 540 by 1200 area gives
        // min(0.5, 0.625) = 0.5.
        float scale = Math.min((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
        float shownWidth = bitmap.getWidth() * scale;
        float shownHeight = bitmap.getHeight() * scale;
        // Splits the leftover space evenly: in that example the shown height is 960, so the image
        // starts 120 below the top padding.
        float left = getPaddingLeft() + (width - shownWidth) / 2;
        float top = getPaddingTop() + (height - shownHeight) / 2;
        shown.set(left, top, left + shownWidth, top + shownHeight);
        return scale;
    }

    private static boolean near(float x, float y, float cornerX, float cornerY, float radius) {
        // A square test, not a circle: each axis distance must be within radius.
        return Math.abs(x - cornerX) <= radius && Math.abs(y - cornerY) <= radius;
    }

    private static float clamp(float value, float min, float max) {
        // When min exceeds max the result is min.
        return Math.max(min, Math.min(max, value));
    }
}
