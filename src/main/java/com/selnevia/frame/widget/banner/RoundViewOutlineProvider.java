package com.selnevia.frame.widget.banner;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

/**
 * Outline of a rounded rectangle the size of the view; with clipToOutline the view is clipped to
 * it.
 */
public class RoundViewOutlineProvider extends ViewOutlineProvider {

    private final float mRadius;

    public RoundViewOutlineProvider(float radius) {
        mRadius = radius;
    }

    @Override
    public void getOutline(View view, Outline outline) {
        outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), mRadius);
    }
}
