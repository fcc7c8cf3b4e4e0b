package com.selnevia.frame.widget.state.listener;

/**
 * Called when the retry button of the error view is pressed. The loading view is already shown
 * at that point, so the page only has to request its data again.
 */
public interface OnRetryListener {

    void retry();
}
