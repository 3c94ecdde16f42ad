/*
 * Builds the view for one step of a guide overlay: it inflates the step layout, recolors one
 * stretch of the step text, and tells the guide host to anchor the view at the bottom of its
 * target, aligned to the end, with no extra offset.
 */
package com.calvatro.wlhy.driver.ui.GuideComponent;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.calvatro.wlhy.driver.R;
import com.calvatro.wlhy.driver.ui.widget.guideView.Component;

public class FirstGuidePageComponent implements Component {


    @Override
    public View getView(LayoutInflater inflater) {

        ConstraintLayout layout = (ConstraintLayout) inflater.inflate(R.layout.guide_first_step, null);
        // 获取需要设置Style的字符串
        TextView textView = layout.findViewById(R.id.guide_step_one);

        // The span covers characters 28 up to but not including 57, so the layout text must hold
        // at least 57 characters or setSpan throws; the exclusive bounds keep text inserted at
        // either edge uncolored.
        SpannableStringBuilder style=new SpannableStringBuilder(textView.getText());
        style.setSpan(new ForegroundColorSpan(Color.parseColor("#3A88F6")),28, 57, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//设置颜色

        textView.setText(style);

        return layout;
    }

    @Override
    public int getAnchor() {
        return Component.ANCHOR_BOTTOM;
    }

    @Override
    public int getFitPosition() {
        return Component.FIT_END;
    }

    @Override
    public int getXOffset() {
        return 0;
    }

    @Override
    public int getYOffset() {
        return 0;
    }
}
