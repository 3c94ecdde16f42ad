/*
 * Builds a horizontal row in code, without a layout file: a 48 dp circle frame holding a centred
 * 28 dp icon, a weighted column of item text over a red warning line, and a 24 dp status icon at
 * the end. The constructor takes the initial icon and text from XML, and the setters change
 * backgrounds, icons and texts afterwards. Only setWarnText decides whether the second line takes
 * any space.
 */
package com.calvatro.wlhy.driver.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 认证条目：圆形底色里的图标、条目文字、提醒文字（空则隐藏）和右侧的状态图标。
 * XML里可用 android:src（图标）和 android:text（条目文字）给初始值。
 */
public class AuthItemView extends LinearLayout {

    /**
     * The frame whose background setCircleBackground sets; the icon sits centred inside it.
     */
    private final FrameLayout circle;
    private final ImageView iconImage;
    private final ImageView statusImage;
    private final TextView itemText;
    private final TextView warnText;

    public AuthItemView(Context context) {
        this(context, null);
    }

    public AuthItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int pad = dp(12);
        setPadding(pad, pad, pad, pad);

        circle = new FrameLayout(context);
        iconImage = new ImageView(context);
        circle.addView(iconImage, new FrameLayout.LayoutParams(dp(28), dp(28), Gravity.CENTER));
        addView(circle, new LayoutParams(dp(48), dp(48)));

        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        itemText = new TextView(context);
        itemText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        itemText.setTextColor(Color.BLACK);
        warnText = new TextView(context);
        warnText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        warnText.setTextColor(Color.RED);
        // Starts GONE, so a row without a warning is one line tall until setWarnText supplies
        // text.
        warnText.setVisibility(GONE);
        texts.addView(itemText);
        texts.addView(warnText);
        // Zero width with weight 1 gives the text column all the space left between the circle and
        // the status icon, which keeps the status icon at the right edge.
        LayoutParams textParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
        textParams.leftMargin = pad;
        addView(texts, textParams);

        statusImage = new ImageView(context);
        addView(statusImage, new LayoutParams(dp(24), dp(24)));

        // attrs is null only when the view is built from code through the one-argument
        // constructor; icon and text then stay empty until the setters are called.
        if (attrs != null) {
            // obtainStyledAttributes needs the ids in ascending order: src < text.
            TypedArray typedArray = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.src, android.R.attr.text});
            // getDrawable and getText return null when the attribute is absent, which leaves the
            // icon or text empty.
            iconImage.setImageDrawable(typedArray.getDrawable(0));
            itemText.setText(typedArray.getText(1));
            typedArray.recycle();
        }
        // Clickable so the row consumes taps, passes them to an OnClickListener set by the caller
        // and shows press state.
        setClickable(true);
    }

    /**
     * Converts dp to pixels for the current display, and the cast truncates: 12 dp at density
     * 2.625 is 31.5, which becomes 31.
     */
    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void setCircleBackground(int drawableRes) {
        circle.setBackgroundResource(drawableRes);
    }

    public void setIconImageSrc(int res) {
        iconImage.setImageResource(res);
    }

    public void setStatusImageSrc(int res) {
        statusImage.setImageResource(res);
    }

    public void setItemText(String text) {
        itemText.setText(text);
    }

    /**
     * "" or null hides the warning line.
     */
    public void setWarnText(String text) {
        warnText.setText(text);
        warnText.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }
}
