/*
 * GuideBuilder collects the target, dim opacity and components. show measures each component view,
 * works out its corner beside the target's window rectangle with place and fit, clamps it inside
 * the window, and adds it to an Overlay that is attached to the activity's decor view. The Overlay
 * draws the dim layer with the target cut out; any finger lift dismisses the guide before the
 * highlight listener is called. show must run after the target has been laid out, because its size
 * and position are read only at that moment.
 */
package com.calvatro.wlhy.driver.ui.widget.guideView;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.List;

/**
 * 新手引导层：盖在整个窗口上，除高亮目标外都变暗，说明控件放在目标旁边。
 * 点任意处关闭引导；点在目标上时再回调 OnHighlightClickListener。
 */
public class Guide {

    private final View targetView;
    private final int alpha;
    /**
     * This is the builder's own list, not a copy, so components added to the builder after
     * createGuide also appear the next time show is called.
     */
    private final List<Component> components;
    private GuideBuilder.OnHighlightClickListener onHighlightClickListener;
    /**
     * Non-null exactly while the guide is shown; show and dismiss test it, so repeated calls do
     * nothing.
     */
    private Overlay overlay;

    Guide(GuideBuilder builder) {
        targetView = builder.targetView;
        alpha = builder.alpha;
        components = builder.components;
    }

    public void setOnHighlightClickListener(GuideBuilder.OnHighlightClickListener listener) {
        this.onHighlightClickListener = listener;
    }

    public void show(Activity activity) {
        if (overlay != null) {
            // Already showing: a second call would otherwise stack another overlay on top.
            return;
        }
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        Rect target = new Rect();
        // A missing target, or one with zero width because it is not yet laid out, leaves the
        // rectangle empty; every component is then centred and no cut-out is drawn.
        if (targetView != null && targetView.getWidth() > 0) {
            int[] location = new int[2];
            targetView.getLocationInWindow(location);
            target.set(location[0], location[1], location[0] + targetView.getWidth(), location[1] + targetView.getHeight());
        }
        overlay = new Overlay(activity, target);
        // Before the decor view has been measured its size is 0, so the display metrics are used
        // instead.
        int width = decor.getWidth() > 0 ? decor.getWidth() : activity.getResources().getDisplayMetrics().widthPixels;
        int height = decor.getHeight() > 0 ? decor.getHeight() : activity.getResources().getDisplayMetrics().heightPixels;
        LayoutInflater inflater = LayoutInflater.from(activity);
        float density = activity.getResources().getDisplayMetrics().density;
        for (Component component : components) {
            View view = component.getView(inflater);
            // AT_MOST lets wrap-content views take their natural size, up to the window size, so
            // the measured size can be used for placement before any layout pass.
            view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.AT_MOST),
                    View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST));
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            int[] xy = place(component, target, view.getMeasuredWidth(), view.getMeasuredHeight(), width, height);
            // The dp offset is converted to pixels, then the margin is clamped to 0..(window width
            // − view width). With width 1080, a view 400 wide and x 900, the margin becomes 680; a
            // view wider than the window gets a negative upper bound and ends at 0.
            params.leftMargin = Math.max(0, Math.min(width - view.getMeasuredWidth(), xy[0] + (int) (component.getXOffset() * density)));
            params.topMargin = Math.max(0, Math.min(height - view.getMeasuredHeight(), xy[1] + (int) (component.getYOffset() * density)));
            overlay.addView(view, params);
        }
        // Added to the decor view last, so it lies over all window content and fills it.
        decor.addView(overlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void dismiss() {
        if (overlay == null) {
            return;
        }
        // Removed from whatever parent holds it; if it has no parent, the state is still reset.
        ViewGroup parent = (ViewGroup) overlay.getParent();
        if (parent != null) {
            parent.removeView(overlay);
        }
        // Cleared so that show can run again.
        overlay = null;
    }

    /**
     * Top-left corner of a w×h view placed beside the target as the component asks. With no
     * target the view is centred.
     */
    private static int[] place(Component component, Rect target, int w, int h, int screenW, int screenH) {
        if (target.isEmpty()) {
            return new int[]{(screenW - w) / 2, (screenH - h) / 2};
        }
        int x;
        int y;
        // ANCHOR_OVER is grouped with top and bottom because it is aligned horizontally like them.
        boolean vertical = component.getAnchor() == Component.ANCHOR_TOP || component.getAnchor() == Component.ANCHOR_BOTTOM
                || component.getAnchor() == Component.ANCHOR_OVER;
        if (vertical) {
            // Top ends the view at the target's top edge, bottom starts it at the target's bottom
            // edge, and over starts it at the target's top edge.
            y = component.getAnchor() == Component.ANCHOR_TOP ? target.top - h : component.getAnchor() == Component.ANCHOR_BOTTOM ? target.bottom : target.top;
            x = fit(component.getFitPosition(), target.left, target.right, w);
        } else {
            // Any other anchor, including unknown values, places the view to the right of the
            // target.
            x = component.getAnchor() == Component.ANCHOR_LEFT ? target.left - w : target.right;
            y = fit(component.getFitPosition(), target.top, target.bottom, h);
        }
        return new int[]{x, y};
    }

    /**
     * Works out a position along one axis: FIT_END lines up the end edges, FIT_CENTER centres, and
     * anything else lines up the start edges. A target spanning 100..300 with size 80 gives 220,
     * 160 or 100 respectively.
     */
    private static int fit(int fit, int start, int end, int size) {
        if (fit == Component.FIT_END) {
            return end - size;
        }
        if (fit == Component.FIT_CENTER) {
            return (start + end - size) / 2;
        }
        return start;
    }

    private class Overlay extends FrameLayout {

        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Rect target;
        private final Path path = new Path();

        Overlay(Context context, Rect target) {
            super(context);
            this.target = target;
            // alpha becomes the top byte of an ARGB colour whose RGB is zero, so the layer is
            // black at that opacity; 150 gives 0x96000000.
            paint.setColor(alpha << 24);
            // A FrameLayout skips onDraw by default; this turns drawing on so the dim layer
            // appears.
            setWillNotDraw(false);
            setClickable(true);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // Dim everything except the target: the rectangle of the target is cut out of the layer.
            path.reset();
            // With even-odd filling, the area inside both rectangles is covered twice and stays
            // unfilled, which forms the cut-out.
            path.setFillType(Path.FillType.EVEN_ODD);
            path.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
            if (!target.isEmpty()) {
                path.addRect(new RectF(target), Path.Direction.CW);
            }
            canvas.drawPath(path, paint);
        }

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                // target holds window coordinates, and the overlay fills the decor view from its
                // origin, so touch coordinates and target share one frame.
                boolean onTarget = target.contains((int) event.getX(), (int) event.getY());
                // Dismissed first, so a listener that calls show again finds the overlay already
                // cleared.
                dismiss();
                if (onTarget && onHighlightClickListener != null) {
                    onHighlightClickListener.onClick();
                }
            }
            // Touches never reach the screen below while the guide is up.
            return true;
        }
    }
}
