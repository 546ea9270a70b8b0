// Stand-in for com.android.graphics.CanvasView, a drawing-view library that is not served: a View that
// shows a bitmap and draws on top of it with a brush (pen or straight line), places text in text mode,
// erases drawn strokes in eraser mode, and keeps an undo/redo history. Written from its callers.
package com.android.graphics;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class CanvasView extends View {

    public enum Mode {
        DRAW,
        TEXT,
        ERASER
    }

    public enum Drawer {
        PEN,
        LINE
    }

    /**
     * Strokes in drawing order; only the first historyPointer of them are shown, the rest can be
     * redone.
     */
    private final List<Stroke> strokes = new ArrayList<>();
    private int historyPointer = 0;

    private Bitmap bitmap;
    private Mode mode = Mode.DRAW;
    private Drawer drawer = Drawer.PEN;
    private int strokeColor = Color.BLACK;
    private int fillColor = Color.BLACK;
    private float strokeWidth = 3f;
    private int opacity = 255;
    private int blur = 0;
    private float fontSize = 32f;
    private Typeface fontFamily = Typeface.DEFAULT;
    private String text = "";

    private Stroke current;
    private float startX, startY;

    public CanvasView(Context context) {
        super(context);
    }

    public CanvasView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CanvasView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Sets the bitmap drawn under the strokes, at the view's top left corner.
     */
    public void drawBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        invalidate();
    }

    /**
     * The bitmap and the shown strokes at the view's size. Throws IllegalArgumentException while
     * the view has no size.
     */
    public Bitmap getBitmap() {
        Bitmap result = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        render(new Canvas(result));
        return result;
    }

    public boolean undo() {
        if (historyPointer > 0) {
            historyPointer--;
            invalidate();
            return true;
        }
        return false;
    }

    public boolean redo() {
        if (historyPointer < strokes.size()) {
            historyPointer++;
            invalidate();
            return true;
        }
        return false;
    }

    /**
     * Removes every stroke and the history; the bitmap stays.
     */
    public void clear() {
        strokes.clear();
        historyPointer = 0;
        current = null;
        invalidate();
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setPaintStrokeColor(int color) {
        this.strokeColor = color;
    }

    public void setPaintFillColor(int color) {
        this.fillColor = color;
    }

    public void setPaintStrokeWidth(float width) {
        this.strokeWidth = width;
    }

    public void setFontSize(float size) {
        this.fontSize = size;
    }

    public void setFontFamily(Typeface typeface) {
        this.fontFamily = typeface;
    }

    /**
     * Alpha 0..255 of the following strokes and texts.
     */
    public void setOpacity(int opacity) {
        this.opacity = opacity;
    }

    /**
     * Blur radius in pixels of the following brush strokes; 0 draws sharp strokes.
     */
    public void setBlur(int blur) {
        this.blur = blur;
    }

    public void setDrawer(Drawer drawer) {
        this.drawer = drawer;
    }

    public Mode getMode() {
        return mode;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        render(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startX = x;
                startY = y;
                current = mode == Mode.TEXT ? newText(x, y) : newPath(x, y);
                add(current);
                break;
            case MotionEvent.ACTION_MOVE:
                move(x, y);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                move(x, y);
                current = null;
                break;
            default:
                return super.onTouchEvent(event);
        }
        invalidate();
        return true;
    }

    private void move(float x, float y) {
        if (current == null) {
            return;
        }
        if (current.text != null) {
            // a text follows the finger until it is lifted
            current.x = x;
            current.y = y;
        } else if (mode == Mode.DRAW && drawer == Drawer.LINE) {
            current.path.reset();
            current.path.moveTo(startX, startY);
            current.path.lineTo(x, y);
        } else {
            current.path.lineTo(x, y);
        }
    }

    /**
     * A new stroke drops the strokes that were undone.
     */
    private void add(Stroke stroke) {
        strokes.subList(historyPointer, strokes.size()).clear();
        strokes.add(stroke);
        historyPointer = strokes.size();
    }

    private Stroke newPath(float x, float y) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        if (mode == Mode.ERASER) {
            // clears the drawing layer only, so the bitmap underneath shows again
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        } else {
            paint.setColor(strokeColor);
            paint.setAlpha(opacity);
            if (blur > 0) {
                paint.setMaskFilter(new BlurMaskFilter(blur, BlurMaskFilter.Blur.NORMAL));
            }
        }
        Stroke stroke = new Stroke(paint);
        stroke.path = new Path();
        stroke.path.moveTo(x, y);
        stroke.path.lineTo(x, y);
        return stroke;
    }

    private Stroke newText(float x, float y) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(fillColor);
        paint.setAlpha(opacity);
        paint.setTextSize(fontSize);
        paint.setTypeface(fontFamily);
        Stroke stroke = new Stroke(paint);
        stroke.text = text;
        stroke.x = x;
        stroke.y = y;
        return stroke;
    }

    @SuppressWarnings("deprecation")
    private void render(Canvas canvas) {
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, 0, 0, null);
        }
        // strokes go to their own layer so that the eraser clears strokes, not the bitmap
        int layer = canvas.saveLayer(0, 0, canvas.getWidth(), canvas.getHeight(), null, Canvas.ALL_SAVE_FLAG);
        for (int i = 0; i < historyPointer; i++) {
            strokes.get(i).draw(canvas);
        }
        canvas.restoreToCount(layer);
    }

    /**
     * A brush path or a placed text, with the paint it was started with.
     */
    private static class Stroke {
        final Paint paint;
        Path path;
        String text;
        float x, y;

        Stroke(Paint paint) {
            this.paint = paint;
        }

        void draw(Canvas canvas) {
            if (text != null) {
                canvas.drawText(text, x, y, paint);
            } else {
                canvas.drawPath(path, paint);
            }
        }
    }
}
