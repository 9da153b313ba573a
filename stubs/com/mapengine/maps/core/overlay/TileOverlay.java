// Stand-in for the map library's overlay that draws a second tile source over the map.
package com.mapengine.maps.core.overlay;

import android.graphics.Canvas;

import com.mapengine.maps.core.tiles.TileSource;
import com.tilemap.engine.core.view.MapView;
import com.tilemap.engine.core.view.Overlay;

public class TileOverlay extends Overlay {
	private TileSource tileSource;

	public TileOverlay(MapView mapView, boolean b) {
	}

	public void setTileSource(TileSource tileSource) {
		this.tileSource = tileSource;
	}

	public TileSource getTileSource() {
		return tileSource;
	}

	@Override
	protected void draw(Canvas canvas, MapView mapView) {
		if (tileSource != null)
			mapView.drawTiles(canvas, tileSource);
	}

	@Override
	public void detach() {
		if (tileSource != null)
			tileSource.close();
	}
}
