package com.amap.api.maps;

/**
 * Part of the stand-in for AMap maps (a map renderer).
 *
 * Tells the map, once its view has been created and attached, that it has loaded.
 */
class MapLoadedRunnable implements Runnable {
	final AMap map;

	MapLoadedRunnable(AMap map) {
		this.map = map;
	}

	@Override
	public void run() {
		map.loaded();
	}
}
