// Stand-in for the map library's overlay base: the drawing view calls draw, then drawExtra, on every
// frame, and offers taps and long presses to its overlays until one returns true.
package com.tilemap.engine.core.view;

import android.graphics.Canvas;
import android.view.MotionEvent;

public abstract class Overlay {
	protected abstract void draw(Canvas canvas, MapView mapView);

	protected void drawExtra(Canvas canvas, MapView mapView) {
	}

	public boolean onTap(MotionEvent event, MapView mapView) {
		return false;
	}

	public boolean onLongPress(MotionEvent event, MapView mapView) {
		return false;
	}

	/** Frees what the overlay holds. */
	public void detach() {
	}
}
