// Stand-in for a support-library class that the served refresh-layout-kernel 2.0.5 refers to,
// written for this project (the AndroidX build has no support library); only what the kernel needs
// to load and run.
package android.support.v4.widget;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Stand-in for the support library's NestedScrollView. This bridge, written for this project, lets
 * the served refresh-layout-kernel 2.0.5 (built against the old support library, which an AndroidX
 * build does not carry) load and run. The kernel only tests views against this class; no view in
 * an AndroidX app is one.
 */
public abstract class NestedScrollView extends FrameLayout {

    private NestedScrollView(Context context) {
        super(context);
    }
}
