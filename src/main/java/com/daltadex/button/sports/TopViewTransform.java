/*
 * Implemented by top views that restyle themselves for a scroll ratio and an overscroll amount.
 */
package com.daltadex.button.sports;

public interface TopViewTransform {
    void applyTransform(float scrollRatio, float overScroll);
}
