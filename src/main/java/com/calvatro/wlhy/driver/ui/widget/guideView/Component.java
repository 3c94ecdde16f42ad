/*
 * Guide.show calls getView once per showing, measures the view, and converts the offsets from dp
 * to pixels before clamping the final position inside the window.
 */
package com.calvatro.wlhy.driver.ui.widget.guideView;

import android.view.LayoutInflater;
import android.view.View;

/**
 * 引导层上显示的说明控件：相对高亮目标的位置由 getAnchor/getFitPosition 和偏移决定
 */
public interface Component {

    /** Sides of the target the view is placed on. */
    int ANCHOR_LEFT = 1;
    int ANCHOR_RIGHT = 2;
    int ANCHOR_TOP = 3;
    int ANCHOR_BOTTOM = 4;
    /**
     * The view's top edge is placed at the target's top edge, so it covers the target.
     */
    int ANCHOR_OVER = 5;

    /** Alignment along that side: start edges, centres or end edges lined up. */
    int FIT_START = 16;
    int FIT_CENTER = 32;
    /**
     * Guide treats any other value as FIT_START.
     */
    int FIT_END = 48;

    View getView(LayoutInflater inflater);

    int getAnchor();

    int getFitPosition();

    /** Offsets in dp. */
    int getXOffset();

    int getYOffset();
}
