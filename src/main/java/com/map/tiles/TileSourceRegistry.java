/*
 * Maps keys 0, 1 and 2 to single shared map, satellite and OpenStreetMap sources built once; any
 * other key returns null.
 */
package com.map.tiles;

import android.util.SparseArray;

public class TileSourceRegistry {
	
	static private SparseArray<TileSource> sources = new SparseArray<TileSource>();
	
	static {
		sources.put(0, new GoogleMapTileSource());
		sources.put(1, new SatelliteTileSource());
		sources.put(2, new OpenStreetMapTileSource());
	}
	
	public static TileSource get(int type) {
		return sources.get(type);
	}

	private TileSourceRegistry() {
		
	}
}
