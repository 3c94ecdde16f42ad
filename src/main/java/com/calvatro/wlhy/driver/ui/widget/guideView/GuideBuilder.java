/*
 * Holds the settings that Guide reads directly from these package-private fields; createGuide
 * passes this builder along, and the component list is shared rather than copied.
 */
package com.calvatro.wlhy.driver.ui.widget.guideView;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 新手引导的构建器
 */
public class GuideBuilder {

    /**
     * Called when the highlighted target is tapped.
     */
    public interface OnHighlightClickListener {
        void onClick();
    }

    View targetView;
    /**
     * The dim opacity used when setAlpha is never called: 150 out of 255.
     */
    int alpha = 150;
    final List<Component> components = new ArrayList<>();

    public GuideBuilder setTargetView(View targetView) {
        this.targetView = targetView;
        return this;
    }

    /**
     * Opacity of the dimming layer, 0 to 255.
     */
    public GuideBuilder setAlpha(int alpha) {
        // Clamped so the value fits the alpha byte of Guide's colour: 300 becomes 255 and −5
        // becomes 0.
        this.alpha = Math.max(0, Math.min(255, alpha));
        return this;
    }

    public GuideBuilder addComponent(Component component) {
        components.add(component);
        return this;
    }

    public Guide createGuide() {
        return new Guide(this);
    }
}
