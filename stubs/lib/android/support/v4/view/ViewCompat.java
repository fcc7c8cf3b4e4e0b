// Stand-in for a support-library class that the served refresh-layout-kernel 2.0.5 refers to,
// written for this project (the AndroidX build has no support library); only what the kernel needs
// to load and run.
package android.support.v4.view;

import android.view.View;

/**
 * Stand-in for the support library's ViewCompat (only the member the kernel calls), handing on to
 * AndroidX's ViewCompat. This bridge, written for this project, lets the served refresh-layout-
 * kernel 2.0.5 (built against the old support library, which an AndroidX build does not carry)
 * load and run.
 */
public class ViewCompat {

    public static boolean isNestedScrollingEnabled(View view) {
        return androidx.core.view.ViewCompat.isNestedScrollingEnabled(view);
    }
}
