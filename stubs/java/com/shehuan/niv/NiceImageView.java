package com.shehuan.niv;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Stand-in for NiceImageView (SheHuan/NiceImageView, served by no registry here): a plain image view;
 * its rounded corners and borders are cosmetic and left out.
 */
public class NiceImageView extends AppCompatImageView {
    /**
     * The attributes go only to the superclass, so NiceImageView's own XML attributes, such as
     * is_circle or corner_radius, change nothing here, while the library reads them.
     */
    public NiceImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
