/*
 * Adapts TileDownloadThread to one TileDownloader, forwarding loaded tiles to it and taking the
 * tile source from its tileSource.
 */
package com.c.a.a.b.tilecache;

import com.map.tiles.TileCacheManager;
import com.map.tiles.TileDownloadThread;
import com.map.tiles.TileSource;

/**
 * 缓存（离线地图下载）工具类封装
 */
class TileDownloadTask extends TileDownloadThread {

	/**
	 * Set by TileDownloader.download before start(), so isAllowed sees the value.
	 */
	int zoomLevel;
	final TileDownloader controller;

	TileDownloadTask(TileDownloader controller, TileKey[] tiles, String tileUrl) {
		super(tiles, tileUrl);
		this.controller = controller;
	}

	@Override
	protected void onTileLoaded(TileKey key, byte[] buffer, int code) {
		controller.onTileLoaded(key, buffer, code);
	}

	@Override
	protected boolean isAllowed(TileKey key) {
		// Opens the cache at zoomLevel before each lookup; only keys that are not yet cached are
		// allowed.
		TileCacheManager.open(zoomLevel);
		return !TileCacheManager.has(key);
	}

	@Override
	protected TileSource getSource() {
		return controller.tileSource;
	}
}
