// Stand-in for a support-library class that the served refresh-layout-kernel 2.0.5 refers to,
// written for this project (the AndroidX build has no support library); only what the kernel needs
// to load and run.
package android.support.v4.view;

/**
 * Stand-in for the support library's NestedScrollingChild, carried by the AndroidX interface. This
 * bridge, written for this project, lets the served refresh-layout-kernel 2.0.5 (built against the
 * old support library, which an AndroidX build does not carry) load and run. The kernel only tests
 * views against it; AndroidX views are not instances of it, so the kernel falls back to
 * View.canScrollVertically for them.
 */
public interface NestedScrollingChild extends androidx.core.view.NestedScrollingChild {
}
