/*
 * Snapshots the queued TileKeys into an array and runs one TileDownloadTask over it. It tallies
 * the results reported from the download thread and posts message 0 to the handler after each
 * tile.
 */
package com.c.a.a.b.tilecache;

import android.os.Handler;

import com.map.tiles.TileCacheManager;
import com.map.tiles.TileSource;

import java.util.Stack;

/**
 * 缓存（离线地图下载）工具类封装
 */
@SuppressWarnings("rawtypes")
public class TileDownloader {

	TileSource tileSource;
	private Handler handler;
	private TileKey[] tiles;

	@SuppressWarnings("unchecked")
	public TileDownloader(Stack tiles, TileSource tileSource, Handler handler) {
		super();
		this.tiles = new TileKey[tiles.size()];
		tiles.toArray(this.tiles);
		this.handler = handler;
		this.tileSource = tileSource;
	}
	
	private TileDownloadTask downloadTask;
	private int downloadedBytes = 0;
	private int successCount = 0;
	private int failedCount = 0;

	final void onTileLoaded(TileKey key, byte[] buffer, int code) {
		final TileKey[] tiles = this.tiles;
		if (tiles != null) {
			// A null buffer with code 1 counts as a success, any other null as a failure, and data
			// as a success that is stored and added to the byte total. For example, 10 tiles with
			// 7 stored, 2 code 1 and 1 null give 9+1 = 10, so the cache is flushed before the last
			// message is posted.
			if (buffer == null && code == 1) {
				++successCount;
			} else if (buffer == null) {
				++failedCount;
			} else {
				++successCount;
				downloadedBytes += buffer.length;
				TileCacheManager.put(key, buffer);
			}
			if (tiles.length == successCount + failedCount)
				TileCacheManager.flush();
			handler.sendEmptyMessage(0);
		}
	}

	/**
	 * Only valid after download(); the null array turns later onTileLoaded calls into no-ops.
	 */
	public void cancel() {
		this.downloadTask.cancel();
		this.tiles = null;
	}

	public int getDownloadedKb() {
		return downloadedBytes / 1024;
	}

	public int getSuccessCount() {
		return successCount;
	}

	public int getFailedCount() {
		return failedCount;
	}

	public void download(int numThreads, String tileUrl) {
		downloadTask = new TileDownloadTask(this, tiles, tileUrl);
		downloadTask.zoomLevel = numThreads;
		downloadTask.start();
	}

}
