package com.daltadex.button.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.daltadex.button.ResourceIds;

import java.util.HashMap;
import java.util.Map;

/**
 * A TextView in the font named by its fontFamily attribute, a font file path under assets.
 * Loaded fonts are shared through a cache.
 */
public class TypefaceTextView extends TextView {

	/**
	 * Keyed by the asset path; entries are shared by every view in the process until clearCache.
	 */
	private static final Map<String, Typeface> cache = new HashMap<String, Typeface>();

	public TypefaceTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray array = context.getTheme().obtainStyledAttributes(attrs,
				ResourceIds.TypefaceTextView, 0, 0);
		String fontFamily = array.getString(ResourceIds.TypefaceTextView_fontFamily);
		// The attribute is read before the array is recycled; the array must not be used after
		// this.
		array.recycle();
		if (fontFamily != null) {
			Typeface typeface;
			// The lookup and the insert happen under one lock, so two threads cannot both load and
			// store the same font.
			synchronized (cache) {
				typeface = cache.get(fontFamily);
				if (typeface == null) {
					typeface = Typeface.createFromAsset(context.getAssets(), fontFamily);
					cache.put(fontFamily, typeface);
				}
			}
			setTypeface(typeface);
		}
	}

	/**
	 * Drops the cached fonts.
	 */
	public static void clearCache() {
		synchronized (cache) {
			cache.clear();
		}
	}
}
