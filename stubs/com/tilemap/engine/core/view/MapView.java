// Stand-in for the map library's drawing view: draws the tile source's tiles (a plain background
// where there are none), then every overlay, turned by -bearing about the centre; pans and zooms on
// touch and hands taps and long presses to the overlays.
package com.tilemap.engine.core.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.f.a.a.f.a;
import com.mapengine.maps.core.tiles.TileSource;
import com.mapengine.maps.core.view.MapContextMenuInfo;
import com.mapping.lib.core.view.MapProjection;

import org.a.a.a.b;

import java.util.ArrayList;
import java.util.List;

public class MapView extends View {
	/** Centre latitude and longitude, 1E6 degrees. */
	public int a, b_3;
	/** The centre tile {y, x} at the zoom of the last frame. */
	public int[] tileCenter = new int[2];
	/** Pinch factor while a pinch is under way. */
	public double mapsScale = 1;
	public final MapContextMenuInfo lastPress = new MapContextMenuInfo();
	private int zoom;
	private float bearing;
	private TileSource tileSource;
	private a moveListener;
	private final List<Overlay> overlays = new ArrayList<Overlay>();
	private final GestureDetector gestures;
	private final ScaleGestureDetector pinch;
	private final Handler redraw = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			invalidate();
		}
	};

	public MapView(Context context) {
		super(context);
		gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				return true;
			}

			@Override
			public boolean onSingleTapConfirmed(MotionEvent e) {
				for (int i = overlays.size() - 1; i >= 0; i--)
					if (overlays.get(i).onTap(e, MapView.this))
						break;
				invalidate();
				return true;
			}

			@Override
			public void onLongPress(MotionEvent e) {
				lastPress.index = -1;
				lastPress.point = getProjection().fromRotatedPixels((int) e.getX(), (int) e.getY(), bearing);
				for (int i = overlays.size() - 1; i >= 0; i--)
					if (overlays.get(i).onLongPress(e, MapView.this))
						return;
				if (getParent() instanceof View)
					((View) getParent()).showContextMenu();
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
				setCenter(getProjection().fromRotatedPixels(getWidth() / 2 + (int) dx, getHeight() / 2 + (int) dy, bearing));
				if (moveListener != null)
					moveListener.d();
				return true;
			}

			@Override
			public boolean onDoubleTap(MotionEvent e) {
				setZoomLevel(zoom + 1);
				return true;
			}
		});
		pinch = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				mapsScale *= detector.getScaleFactor();
				invalidate();
				return true;
			}

			@Override
			public void onScaleEnd(ScaleGestureDetector detector) {
				int steps = (int) Math.round(Math.log(mapsScale) / Math.log(2));
				mapsScale = 1;
				setZoomLevel(zoom + steps);
			}
		});
	}

	public MapProjection getProjection() {
		return new MapProjection(this);
	}

	public b getMapCenter() {
		return new b(a, b_3);
	}

	public void setCenter(b center) {
		a = center.b();
		b_3 = center.a();
		invalidate();
	}

	public int getZoomLevel() {
		return zoom;
	}

	public void setZoomLevel(int level) {
		level = Math.max(0, Math.min(18, level));
		if (level == zoom)
			return;
		zoom = level;
		invalidate();
		if (moveListener != null)
			moveListener.c();
	}

	public float getBearing() {
		return bearing;
	}

	public void setBearing(float bearing) {
		this.bearing = bearing;
		invalidate();
	}

	public List<Overlay> getOverlays() {
		return overlays;
	}

	public void setTileSource(TileSource tileSource) {
		this.tileSource = tileSource;
		if (tileSource != null)
			tileSource.setHandler(redraw);
		invalidate();
	}

	public void setMoveListener(a moveListener) {
		this.moveListener = moveListener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		tileCenter = org.a.a.b.a.b.a(a, b_3, zoom, tileCenter, 1);
		canvas.drawColor(0xFFE8E4D8);
		canvas.save();
		canvas.rotate(-bearing, getWidth() / 2, getHeight() / 2);
		if (tileSource != null)
			drawTiles(canvas, tileSource);
		for (Overlay overlay : new ArrayList<Overlay>(overlays))
			overlay.draw(canvas, this);
		for (Overlay overlay : new ArrayList<Overlay>(overlays))
			overlay.drawExtra(canvas, this);
		canvas.restore();
	}

	/** Draws the source's tiles that cover the view, at the pinch scale. */
	public void drawTiles(Canvas canvas, TileSource source) {
		int size = (int) (source.getTileSizePx(zoom) * mapsScale);
		int count = source.getTileUpperBound(zoom);
		int[] centre = org.a.a.b.a.b.a(a, b_3, zoom, null, source.projectionType);
		float[] at = org.a.a.b.a.b.a(centre, zoom, source.projectionType).a(a, b_3, null);
		int left = getWidth() / 2 - (int) (at[1] * size + 0.5f);
		int top = getHeight() / 2 - (int) (at[0] * size + 0.5f);
		int reach = (int) Math.hypot(getWidth(), getHeight()) / 2 / Math.max(1, size) + 1;
		source.getTileCache().ensureCapacity((2 * reach + 1) * (2 * reach + 1));
		for (int j = -reach; j <= reach; j++) {
			int y = centre[0] + j;
			if (y < 0 || y >= count)
				continue;
			for (int i = -reach; i <= reach; i++) {
				Bitmap tile = source.getTile(org.a.a.a.c.a(centre[1] + i, count), y, zoom);
				if (tile != null)
					canvas.drawBitmap(tile, null, new Rect(left + i * size, top + j * size, left + (i + 1) * size, top + (j + 1) * size), null);
			}
		}
		source.getTileCache().commit();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		pinch.onTouchEvent(event);
		if (!pinch.isInProgress())
			gestures.onTouchEvent(event);
		return true;
	}
}
