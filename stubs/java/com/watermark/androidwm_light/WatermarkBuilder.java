package com.watermark.androidwm_light;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.watermark.androidwm_light.bean.WatermarkText;

/**
 * Stand-in for androidwm-light's WatermarkBuilder (served by no registry here). getWatermark draws
 * the text on a copy of the bitmap: size in sp, colour then alpha (so colour 0 with alpha 100 is
 * translucent black), rotated by the text's rotation about the centre, once in the middle or, in
 * tile mode, repeated over the whole image. The input bitmap is left as it was.
 */
public class WatermarkBuilder {
    private final Context context;
    private final Bitmap background;
    private WatermarkText watermarkText;
    private boolean tileMode;

    private WatermarkBuilder(Context context, Bitmap background) {
        this.context = context;
        this.background = background;
    }

    public static WatermarkBuilder create(Context context, Bitmap background) {
        return new WatermarkBuilder(context, background);
    }

    public WatermarkBuilder loadWatermarkText(WatermarkText watermarkText) {
        this.watermarkText = watermarkText;
        return this;
    }

    public WatermarkBuilder setTileMode(boolean tileMode) {
        this.tileMode = tileMode;
        return this;
    }

    public Watermark getWatermark() {
        Bitmap out = background.copy(Bitmap.Config.ARGB_8888, true);
        if (watermarkText == null || watermarkText.getText() == null) {
            return new Watermark(out);
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(watermarkText.getTextColor());
        paint.setAlpha(watermarkText.getTextAlpha());
        paint.setTextSize((float) (watermarkText.getTextSize() * context.getResources().getDisplayMetrics().scaledDensity));
        String text = watermarkText.getText();
        float textWidth = Math.max(paint.measureText(text), 1f);
        float lineHeight = Math.max(paint.getFontSpacing(), 1f);
        int w = out.getWidth();
        int h = out.getHeight();
        Canvas canvas = new Canvas(out);
        canvas.rotate((float) watermarkText.getRotation(), w / 2f, h / 2f);
        if (tileMode) {
            // The rotated grid must still cover the corners, so tile over the diagonal's square.
            float diagonal = (float) Math.hypot(w, h);
            float stepX = textWidth + lineHeight * 2;
            float stepY = lineHeight * 4;
            int row = 0;
            for (float y = (h - diagonal) / 2; y < (h + diagonal) / 2 + stepY; y += stepY, row++) {
                float shift = (row % 2) * stepX / 2;
                for (float x = (w - diagonal) / 2 - shift; x < (w + diagonal) / 2; x += stepX) {
                    canvas.drawText(text, x, y, paint);
                }
            }
        } else {
            canvas.drawText(text, (w - textWidth) / 2, h / 2f, paint);
        }
        return new Watermark(out);
    }
}
