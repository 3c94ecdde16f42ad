/*
 * A horizontal row with a black 16 sp title taken from android:text and a grey ">" character,
 * padded 16 dp on every side; because the whole row is clickable, one listener covers it.
 */
package com.calvatro.wlhy.driver.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 合同条目：标题（android:text）和右侧箭头，整行可点击
 */
public class ContractItemView extends LinearLayout {

    public ContractItemView(Context context) {
        this(context, null);
    }

    public ContractItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // 16 dp in pixels for this display, truncated by the cast.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        setPadding(pad, pad, pad, pad);
        TextView title = new TextView(context);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        title.setTextColor(Color.BLACK);
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
            title.setText(typedArray.getText(0));
            typedArray.recycle();
        }
        TextView arrow = new TextView(context);
        arrow.setText(">");
        arrow.setTextColor(Color.GRAY);
        // Zero width with weight 1 gives the title all the free width, so the arrow always sits at
        // the right edge and a long title wraps before reaching it.
        addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(arrow, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        setClickable(true);
    }
}
