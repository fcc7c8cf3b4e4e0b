/*
 * Rounds a wrapped view's corners by clipping it to an outline built from the radius; both methods
 * need API 21 or newer.
 */
package com.selnevia.frame.widget.banner;

import android.os.Build;
import android.view.View;

import androidx.annotation.RequiresApi;

public class ViewStyleSetter {

    private View mView;

    public ViewStyleSetter(View view) {
        mView = view;
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void setRound(float radius) {
        mView.setClipToOutline(true);
        mView.setOutlineProvider(new RoundViewOutlineProvider(radius));
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void clearShapeStyle() {
        mView.setClipToOutline(false);
    }
}
