package com.daltadex.button.sports;

/**
 * A home page that gives the colour the home screen paints behind it (the role of
 * RenderColorProvider, which MainActivity checks for).
 */
public interface DismissHandler extends RenderColorProvider {
}
