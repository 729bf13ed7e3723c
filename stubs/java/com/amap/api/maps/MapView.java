package com.amap.api.maps;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for AMap's MapView: a plain view (no tiles are drawn) holding its {@link AMap}. The
 * map reports itself loaded once the view has been created and attached.
 */
public class MapView extends View {
	private final AMap map = new AMap(this);

	public MapView(Context context) {
		super(context);
		setBackgroundColor(0xFFE9E5DC);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setBackgroundColor(0xFFE9E5DC);
	}

	public AMap getMap() {
		return map;
	}

	public void onCreate(Bundle savedInstanceState) {
		post(new MapLoadedRunnable(map));
	}

	public void onResume() {
	}

	public void onPause() {
	}

	public void onSaveInstanceState(Bundle outState) {
	}

	public void onDestroy() {
	}
}
