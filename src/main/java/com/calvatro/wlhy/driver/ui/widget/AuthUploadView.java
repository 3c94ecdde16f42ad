/*
 * Builds, in code, a vertical, centred stack of an icon over a grey label inside a rounded, grey,
 * dashed border drawn by a GradientDrawable. The label starts as the default text, and XML
 * replaces it only when android:text is present.
 */
package com.calvatro.wlhy.driver.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 证件上传占位：虚线框里的图标和说明文字（android:src、android:text，文字默认“点击上传”）。
 * 点击由外层容器处理。
 */
public class AuthUploadView extends LinearLayout {

    public AuthUploadView(Context context) {
        this(context, null);
    }

    public AuthUploadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        int pad = dp(16);
        setPadding(pad, pad, pad, pad);
        GradientDrawable border = new GradientDrawable();
        border.setCornerRadius(dp(5));
        // A 1 dp stroke made of 4 dp dashes with 3 dp gaps.
        border.setStroke(dp(1), Color.GRAY, dp(4), dp(3));
        setBackground(border);

        ImageView icon = new ImageView(context);
        TextView label = new TextView(context);
        label.setTextColor(Color.GRAY);
        label.setText("点击上传");
        if (attrs != null) {
            // Ascending attribute ids: src < text.
            TypedArray typedArray = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.src, android.R.attr.text});
            icon.setImageDrawable(typedArray.getDrawable(0));
            // Checked so that a layout without android:text keeps the default label instead of
            // showing an empty one.
            if (typedArray.getText(1) != null) {
                label.setText(typedArray.getText(1));
            }
            typedArray.recycle();
        }
        addView(icon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(label, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Converts dp to pixels for this display, truncating toward zero.
     */
    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
