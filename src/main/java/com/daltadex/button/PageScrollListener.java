/*
 * Callback contract that receives a page position with its fractional and pixel scroll offsets.
 */
package com.daltadex.button;

public interface PageScrollListener {
    void onPageScrolled(int position, float offset, int offsetPixels);
}
