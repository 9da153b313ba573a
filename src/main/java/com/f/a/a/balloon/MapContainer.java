package com.f.a.a.balloon;

import com.tilemap.engine.core.view.MapView;

/**
 * The map's drawing view with its zoom controls; MapContainerHandler redraws it and applies its zoom
 * again.
 */
class MapContainer {
	MapView mapView;
	ZoomControls zoomControls;
	boolean zoomSuppressed;
	ZoomListener zoomListener;

	interface ZoomControls {
		void refresh();
	}

	interface ZoomListener {
		void onZoom();
	}
}
