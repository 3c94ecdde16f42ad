/*
 * Records finger strokes in two layers: the stroke under way lives in path and is drawn live, and
 * when the finger lifts it is painted into the persistent strokes bitmap and path is reset.
 * drawnBounds grows with every touch point, so getBitMap can crop to the inked area plus the
 * stroke half-width and a margin. Strokes can only be committed after onSizeChanged has run,
 * because the bitmap is created there; clear empties both the bitmap and the bounds.
 */
package com.calvatro.wlhy.driver.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 手写签名板：按手指轨迹画线，getBitMap取出签名图片
 */
public class PaintView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    /**
     * Strokes drawn so far, on a transparent bitmap; the background colour is added when drawing.
     */
    private Bitmap strokes;
    private Canvas strokesCanvas;
    private int backColor = Color.TRANSPARENT;
    /**
     * Set by any move or lift, so even a single tap counts as drawn; only clear resets it.
     */
    private boolean touched;
    private final RectF drawnBounds = new RectF();
    /**
     * False until the first point after construction or clear; include uses it to decide whether
     * to start drawnBounds afresh or to grow it.
     */
    private boolean hasBounds;
    /**
     * The previous touch point, used as the control point of the next quadratic segment.
     */
    private float lastX, lastY;

    public PaintView(Context context) {
        this(context, null);
    }

    public PaintView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setColor(Color.BLACK);
        paint.setStrokeWidth(10);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A zero size would make Bitmap.createBitmap throw, so the existing bitmap is kept.
        if (w <= 0 || h <= 0) {
            return;
        }
        Bitmap old = strokes;
        strokes = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        strokesCanvas = new Canvas(strokes);
        // Copies the existing strokes at the top-left corner so a resize keeps the signature; when
        // the view shrinks, anything beyond the new size is cut off.
        if (old != null) {
            strokesCanvas.drawBitmap(old, 0, 0, null);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The background is painted only here and in getBitMap, so setBackColor can change it
        // without touching the strokes already drawn.
        canvas.drawColor(backColor);
        if (strokes != null) {
            canvas.drawBitmap(strokes, 0, 0, null);
        }
        // The stroke still in progress, not yet committed to the bitmap.
        canvas.drawPath(path, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                path.reset();
                path.moveTo(x, y);
                lastX = x;
                lastY = y;
                include(x, y);
                // Stops a scrolling parent from taking over the gesture, so vertical strokes are
                // not lost to scrolling.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // Curves to the midpoint of the previous and current points, using the previous
                // point as the control point, which smooths the line. For example, moving from
                // (0,0) to (10,20) adds a segment ending at (5,10).
                path.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);
                lastX = x;
                lastY = y;
                include(x, y);
                touched = true;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Finishes the stroke at the final point before it is committed to the bitmap and
                // path is reset.
                path.lineTo(x, y);
                include(x, y);
                if (strokesCanvas != null) {
                    strokesCanvas.drawPath(path, paint);
                }
                path.reset();
                touched = true;
                break;
            default:
                // Other actions, such as extra pointers, are not consumed and cause no redraw.
                return false;
        }
        invalidate();
        return true;
    }

    /**
     * Grows drawnBounds by the touch point only; the stroke width is added later, in getBitMap.
     */
    private void include(float x, float y) {
        if (!hasBounds) {
            drawnBounds.set(x, y, x, y);
            hasBounds = true;
        } else {
            drawnBounds.union(x, y);
        }
    }

    public void setBackColor(int color) {
        backColor = color;
        invalidate();
    }

    public void setPaintWidth(int width) {
        // Applies to later strokes and to the crop padding in getBitMap; strokes already committed
        // keep the width they were drawn with.
        paint.setStrokeWidth(width);
    }

    public void setPenColor(int color) {
        paint.setColor(color);
    }

    /**
     * Removes every stroke.
     */
    public void clear() {
        // The bitmap is erased rather than recreated, so it keeps the size of the view.
        path.reset();
        if (strokes != null) {
            strokes.eraseColor(Color.TRANSPARENT);
        }
        hasBounds = false;
        touched = false;
        invalidate();
    }

    /**
     * True once something has been drawn since the last clear.
     */
    public boolean getTouched() {
        return touched;
    }

    /**
     * The signature on the background colour.
     *
     * @param clearBlank true to cut away the empty margin around the strokes
     * @param blank      margin in pixels kept around the strokes when cutting
     */
    public Bitmap getBitMap(boolean clearBlank, int blank) {
        // At least 1×1, so a view that has not been laid out still yields a bitmap instead of
        // throwing.
        int w = Math.max(getWidth(), 1);
        int h = Math.max(getHeight(), 1);
        Bitmap full = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(full);
        canvas.drawColor(backColor);
        if (strokes != null) {
            canvas.drawBitmap(strokes, 0, 0, null);
        }
        // Returns the uncropped image when cropping is off or nothing has been drawn, since
        // drawnBounds then holds no strokes.
        if (!clearBlank || !touched) {
            return full;
        }
        // The crop padding is half the current stroke width plus blank. With width 10 and blank 20
        // it is 25, so bounds x 100..300 and y 50..120 become x 75..326 and y 25..146, clamped to
        // the view.
        float half = paint.getStrokeWidth() / 2 + blank;
        int left = (int) Math.max(0, drawnBounds.left - half);
        int top = (int) Math.max(0, drawnBounds.top - half);
        // The +1 keeps the outermost bound itself inside the crop, because createBitmap takes
        // right − left as the width; min keeps the crop inside the bitmap.
        int right = (int) Math.min(w, drawnBounds.right + half + 1);
        int bottom = (int) Math.min(h, drawnBounds.bottom + half + 1);
        // Keeps createBitmap from getting a zero or negative size when the bounds lie outside the
        // view.
        if (right <= left || bottom <= top) {
            return full;
        }
        return Bitmap.createBitmap(full, left, top, right - left, bottom - top);
    }
}
