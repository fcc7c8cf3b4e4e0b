/*
 * Callback receiving the list index of the tapped banner image.
 */
package com.selnevia.frame.widget.banner;

public interface OnBannerClickListener {
    void onClick(int index);
}
