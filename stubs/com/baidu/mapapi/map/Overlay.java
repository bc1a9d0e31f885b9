package com.baidu.mapapi.map;

/**
 * Stand-in for the Baidu map SDK's Overlay: something added to a BaiduMap, until removed.
 */
public class Overlay {
	BaiduMap map;

	public void remove() {
		if (map != null)
			map.overlays.remove(this);
		map = null;
	}
}
