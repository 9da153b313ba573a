/*
 * Converts tile indices to geographic coordinates with the Mercator tile formula and checks tile
 * index bounds.
 */
package com.map.tiles;

import com.c.a.a.b.tilecache.TileKey;

public class TileMath {
	public static int tileSize = 256;

	/**
	 * Returns the tile's south-west corner truncated to whole degrees; at zoom 1, tile 1,0 gives
	 * latitude 0 and longitude 0.
	 */
	public static GeoPoint tileToGeoPoint(int tx, int ty, int zoom) {
		int unit = 1 << zoom;
		double lon1 = -180 + tx * (360.0 / unit);
		double lat2 = Math.atan(Math.exp(Math.PI * (-2.0 * ty / unit + 1))) * 2
				- Math.PI / 2;
		double lat1 = Math.atan(Math.exp(Math.PI * (-2.0 * (ty + 1) / unit + 1))) * 2
				- Math.PI / 2;

		double dlon = 360.0 / unit;
		double dlat = lat2 - lat1;

		if (dlon < 0) {
			lon1 += dlon;
			dlon = -dlon;
		}
		if (dlat < 0) {
			lat1 += dlat;
			dlat = -dlat;
		}

		GeoPoint gp = new GeoPoint();
		gp.latitude = (int) (lat1 * (180 / Math.PI));
		gp.longitude = (int) lon1;

		return gp;
	}

	/**
	 * Checks only upper bounds: at zoom 3 both indices must be below 8.
	 */
	public static boolean isValidTile(TileKey tile) {
		return tile.tileX < (int) Math.pow(2, tile.zoom)
				&& tile.tileY < (int) Math.pow(2, tile.zoom);

	}
}
