package com.baidu.mapapi.map;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Baidu map SDK's BaiduMap: nothing is drawn; it records the map type, the map
 * status and the overlays it is given, which getMapStatus and getOverlays read back.
 */
public class BaiduMap {
	public static final int MAP_TYPE_NORMAL = 1;

	final List<Overlay> overlays = new ArrayList<Overlay>();
	private int mapType = MAP_TYPE_NORMAL;
	private MapStatus mapStatus;

	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}

	public void setMapType(int type) {
		mapType = type;
	}

	public void setMapStatus(MapStatusUpdate update) {
		mapStatus = update.status;
	}

	/** There is no animation to show: the status changes at once. */
	public void animateMapStatus(MapStatusUpdate update) {
		setMapStatus(update);
	}

	public MapStatus getMapStatus() {
		return mapStatus;
	}

	public Overlay addOverlay(OverlayOptions options) {
		Overlay overlay = options.create();
		overlay.map = this;
		overlays.add(overlay);
		return overlay;
	}

	public List<Overlay> getOverlays() {
		return new ArrayList<Overlay>(overlays);
	}

	/** No marker can be tapped on a map that is not drawn, so the listener is never called. */
	public void setOnMarkerClickListener(OnMarkerClickListener listener) {
	}

	public void clear() {
		overlays.clear();
	}
}
