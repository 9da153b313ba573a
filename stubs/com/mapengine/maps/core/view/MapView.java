// Stand-in for the map library's map container: a layout holding the drawing view, which is also
// its own controller; its long-press menu info is the drawing view's last press.
package com.mapengine.maps.core.view;

import android.content.Context;
import android.view.ContextMenu;
import android.widget.RelativeLayout;

import com.f.a.a.f.a;
import com.mapengine.maps.core.tiles.TileSource;
import com.tilemap.engine.core.view.Overlay;

import org.a.a.a.b;

import java.util.List;

public class MapView extends RelativeLayout {
	public final com.tilemap.engine.core.view.MapView tileView;

	public MapView(Context context, int zoomControlSide, int scaleBar) {
		super(context);
		tileView = new com.tilemap.engine.core.view.MapView(context);
		addView(tileView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public com.tilemap.engine.core.view.MapView getTileView() {
		return tileView;
	}

	public MapView getController() {
		return this;
	}

	public void setCenter(b center) {
		tileView.setCenter(center);
	}

	/** Moves the map to center. */
	public void a(b center) {
		tileView.setCenter(center);
	}

	public void setZoom(int zoom) {
		tileView.setZoomLevel(zoom);
	}

	public b getMapCenter() {
		return tileView.getMapCenter();
	}

	public int getZoomLevel() {
		return tileView.getZoomLevel();
	}

	public List<Overlay> getOverlays() {
		return tileView.getOverlays();
	}

	public void setTileSource(TileSource tileSource) {
		tileView.setTileSource(tileSource);
	}

	public void setBearing(float bearing) {
		tileView.setBearing(bearing);
	}

	public void setMoveListener(a listener) {
		tileView.setMoveListener(listener);
	}

	@Override
	public void invalidate() {
		super.invalidate();
		if (tileView != null)
			tileView.invalidate();
	}

	@Override
	protected ContextMenu.ContextMenuInfo getContextMenuInfo() {
		return tileView.lastPress;
	}
}
