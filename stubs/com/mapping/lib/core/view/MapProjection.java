// Stand-in for the map library's projection: spherical Mercator between geo points and the
// drawing view's pixels, for the centre, zoom and size the view had when it was made.
package com.mapping.lib.core.view;

import android.graphics.Path;
import android.graphics.Point;

import com.bean.MapPoint;
import com.tilemap.engine.core.view.MapView;

import org.a.a.a.b;

import java.util.ArrayList;

public class MapProjection {
	/** Cleared to stop a toPath in progress. */
	public boolean active = true;
	private final double worldSize, centerX, centerY;
	private final int halfWidth, halfHeight;

	public MapProjection(MapView view) {
		worldSize = 256.0 * (1 << view.getZoomLevel());
		centerX = x(view.b_3 / 1E6);
		centerY = y(view.a / 1E6);
		halfWidth = view.getWidth() / 2;
		halfHeight = view.getHeight() / 2;
	}

	private double x(double lon) {
		return (lon + 180) / 360 * worldSize;
	}

	private double y(double lat) {
		double s = Math.sin(Math.toRadians(lat));
		return (0.5 - Math.log((1 + s) / (1 - s)) / (4 * Math.PI)) * worldSize;
	}

	/** Pixel of a point on the unrotated map. */
	public Point toPixels(b point, Point out) {
		return toPixels(point.d(), point.c(), out);
	}

	private Point toPixels(double lat, double lon, Point out) {
		if (out == null)
			out = new Point();
		out.set((int) Math.round(x(lon) - centerX) + halfWidth, (int) Math.round(y(lat) - centerY) + halfHeight);
		return out;
	}

	public b fromPixels(float px, float py) {
		double lon = (px - halfWidth + centerX) / worldSize * 360 - 180;
		double n = Math.PI * (1 - 2 * (py - halfHeight + centerY) / worldSize);
		double lat = Math.toDegrees(Math.atan(Math.sinh(n)));
		return new b((int) Math.round(lat * 1E6), (int) Math.round(lon * 1E6));
	}

	/** Pixel on the screen, where the map is turned by -bearing about the view centre. */
	public Point toRotatedPixels(b point, float bearing, Point out) {
		out = toPixels(point, out);
		rotate(out, out.x, out.y, -bearing);
		return out;
	}

	public b fromRotatedPixels(int px, int py, float bearing) {
		Point p = new Point();
		rotate(p, px, py, bearing);
		return fromPixels(p.x, p.y);
	}

	private void rotate(Point out, int px, int py, float degrees) {
		double r = Math.toRadians(degrees), dx = px - halfWidth, dy = py - halfHeight;
		out.set((int) Math.round(halfWidth + dx * Math.cos(r) - dy * Math.sin(r)),
				(int) Math.round(halfHeight + dx * Math.sin(r) + dy * Math.cos(r)));
	}

	/**
	 * The track as a path in this projection's pixels. baseScreen gets baseGeo's pixel, so a later
	 * frame can shift the path by how far baseGeo has moved.
	 */
	public Path toPath(ArrayList<MapPoint> points, Point baseScreen, b baseGeo, int scale) {
		toPixels(baseGeo, baseScreen);
		Path path = new Path();
		Point p = new Point();
		for (int i = 0; i < points.size() && active; i++) {
			toPixels(points.get(i).getLatitude(), points.get(i).getLongitude(), p);
			if (i == 0)
				path.moveTo(p.x, p.y);
			else
				path.lineTo(p.x, p.y);
		}
		return path;
	}
}
