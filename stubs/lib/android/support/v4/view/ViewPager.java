// Stand-in for a support-library class that the served refresh-layout-kernel 2.0.5 refers to,
// written for this project (the AndroidX build has no support library); only what the kernel needs
// to load and run.
package android.support.v4.view;

import android.content.Context;
import android.view.ViewGroup;

/**
 * Stand-in for the support library's ViewPager. This bridge, written for this project, lets the
 * served refresh-layout-kernel 2.0.5 (built against the old support library, which an AndroidX
 * build does not carry) load and run. The kernel only tests views against this class; no view in
 * an AndroidX app is one.
 */
public abstract class ViewPager extends ViewGroup {

    private ViewPager(Context context) {
        super(context);
    }
}
