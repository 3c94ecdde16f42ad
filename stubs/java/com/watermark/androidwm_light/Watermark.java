package com.watermark.androidwm_light;

import android.graphics.Bitmap;

/** Stand-in for androidwm-light's Watermark (served by no registry here): the watermarked image. */
public class Watermark {
    private final Bitmap outputImage;

    Watermark(Bitmap outputImage) {
        this.outputImage = outputImage;
    }

    public Bitmap getOutputImage() {
        return outputImage;
    }
}
