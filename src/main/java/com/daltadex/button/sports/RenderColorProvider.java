/*
 * Implemented by views that report the color to render them with.
 */
package com.daltadex.button.sports;

public interface RenderColorProvider {
	int getRenderColor();
}
