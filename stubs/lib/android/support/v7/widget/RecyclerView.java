// Stand-in for a support-library class that the served refresh-layout-kernel 2.0.5 refers to,
// written for this project (the AndroidX build has no support library); only what the kernel needs
// to load and run.
package android.support.v7.widget;

import android.content.Context;
import android.view.ViewGroup;

/**
 * Stand-in for the support library's RecyclerView. This bridge, written for this project, lets the
 * served refresh-layout-kernel 2.0.5 (built against the old support library, which an AndroidX
 * build does not carry) load and run. The kernel only tests views against this class; no view in
 * an AndroidX app is one (the app's androidx RecyclerView scrolls through View.canScrollVertically
 * instead).
 */
public abstract class RecyclerView extends ViewGroup {

    private RecyclerView(Context context) {
        super(context);
    }
}
