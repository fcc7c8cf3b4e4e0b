// Stand-in for a support-library class that the served refresh-layout-kernel 2.0.5 refers to,
// written for this project (the AndroidX build has no support library); only what the kernel needs
// to load and run.
package android.support.design.widget;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * Stand-in for the design library's AppBarLayout. This bridge, written for this project, lets the
 * served refresh-layout-kernel 2.0.5 (built against the old support library, which an AndroidX
 * build does not carry) load and run. The kernel's coordinator check names this class and its
 * listener; it is only reached inside a CoordinatorLayout, which no view in this app is.
 */
public abstract class AppBarLayout extends LinearLayout {

    private AppBarLayout(Context context) {
        super(context);
    }

    public interface OnOffsetChangedListener {
        void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset);
    }
}
