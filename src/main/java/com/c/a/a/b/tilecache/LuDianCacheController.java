/*
 * Plans and starts an offline tile download around a point. For each zoom from zoomCount-1 down to
 * 0, collectTiles either counts a square of tiles for buildSizeMessage's size estimate or pushes
 * valid TileKeys onto tiles for prepareDownload. prepareDownload then shows a progress dialog and
 * hands tiles to a TileDownloader. The cancel listener, handlers and poll thread share tiles,
 * downloader and activity with this class, and a null tiles marks the job as over.
 */
package com.c.a.a.b.tilecache;

import android.app.ProgressDialog;
import android.graphics.Point;

import com.Mivaro.Trip.LuDianActivity;
import com.Mivaro.Trip.R;
import com.map.tiles.GeoPoint;
import com.map.tiles.TileMath;
import com.map.tiles.TileSourceRegistry;

import org.a.a.b.a.b;

import java.text.MessageFormat;
import java.util.Stack;

@SuppressWarnings("rawtypes")
public class LuDianCacheController {

	/**
	 * 离线缓存的地图Zoom级别数
	 */
	public int zoomCount;

	/**当前缓存数量*/
	public int tileCount;
	
	private int startZoom;
	private String tileUrl;
	private int layer;
	public  LuDianActivity activity;
	boolean cancelled = false;
	/**
	 * Raw stack of TileKey, set to null on cancel, completion or releaseTiles.
	 */
	Stack tiles = new Stack();
	/**
	 * A radius of 0 gives one tile per zoom, since the half-width rounds to 0.
	 */
	public int radius = 0;


	public LuDianCacheController(int startZoom, String url, LuDianActivity a,
			int layer) {
		super();
		this.layer = layer;
		this.tileUrl = url;
		this.startZoom = startZoom;
		this.activity = a;
		this.progressPattern = this.getString(R.string.DOWNLOAD_MESSAGE_PATTERN);
	}

	private int zoom;

	/**
	 * Turns radius into a tile half-width n at this.zoom and visits the (2n+1)-square around tile,
	 * reading index 1 as x and index 0 as y. tileSize cancels out, so n =
	 * rint(radius*1000*2^zoom/circum). At the equator with radius 5 and zoom 15, n = 4, which
	 * gives 81 cells. Count mode counts every cell without checking isValidTile; add mode returns
	 * 0.
	 */
	private int collectTiles(int[] tile, int diam, boolean count) {
		int cnt = 0;
		GeoPoint center = TileMath.tileToGeoPoint(tile[1], tile[0],
				this.zoom);
		Point c = new Point();
		// Latitude is cut to whole degrees; 6.378137E06 is the WGS84 equatorial radius in meters.
		c.x = (int) center.latitude;
		c.y = (int) center.longitude;
		double circum = Math.cos(c.x * 3.141592653589793D / 180.0D)
				* 2.0D * 3.141592653589793D
				* 6.378137E06;
		double tileKm = circum
				/ (TileMath.tileSize * Math.pow(2.0D, this.zoom));
		diam = (int) Math.rint(diam * 1000 / tileKm / TileMath.tileSize);
		int x0 = tile[1];
		int y0 = tile[0];
		int xstart = x0 - diam;
		int ystart = y0 - diam;
		for (int x = xstart; x <= xstart + diam * 2; x++)
			for (int y = ystart; y <= ystart + diam * 2; y++)
				if (count) {
					++cnt;
				} else {
					TileKey key = new TileKey(x, y, this.zoom, this.layer);
					if ((TileMath.isValidTile(key)) && (this.tiles != null)) {
						this.tiles.add(key);
					}
				}
		return cnt;
	}

	private String getString(int resId) {
		return this.activity.getResources().getText(resId).toString();
	}

	TileDownloader downloader;

	/**
	 * show() must come before the poll thread starts, because its loop ends once isShowing() is
	 * false. Both handlers are created on the calling thread's Looper, so their messages run
	 * there. setCancelable(false) leaves the Cancel button as the only way out.
	 */
	private void showProgressDialog() {
		ProgressDialog progressDialog = new ProgressDialog(this.activity);
		progressDialog.setTitle(R.string.DOWNLOAD_IN_PROGRESS_MESSAGE);
		progressDialog.setButton(
				this.getString(R.string.CANCEL_LABEL),
				new LuDianCancelListener(this, progressDialog));
		progressDialog.setCancelable(false);
		progressDialog.show();
		this.downloader = new TileDownloader(this.tiles,
				TileSourceRegistry.get(this.layer),
				new LuDianCompletionHandler(this, progressDialog));
		LuDianProgressHandler handler = new LuDianProgressHandler(
				this, progressDialog);
		new LuDianPollThread(this, progressDialog, handler).start();
		progressDialog.setMessage(MessageFormat.format(this.progressPattern,
				this.downloader.getSuccessCount(), this.tiles.size(),
				this.downloader.getDownloadedKb(),
				this.downloader.getFailedCount()));

		this.downloader.download(this.startZoom, this.tileUrl);
	}

	String progressPattern;

	/**
	 * 统计离线缓存需要的切片数量，返回提示信息
	 * @param radest 起始切片数量
	 * @param mapProgressMessagePattern 切片数量未超限时的消息格式
	 * @param mapTooManyTilesMessage 切片数量过多时的消息
	 * @return 提示信息
	 */
	public String buildSizeMessage(int lon, int lat, int radest,
			String mapProgressMessagePattern, String mapTooManyTilesMessage) {
		int cnt = radest;
		// With zoomCount 3 this visits zooms 2, 1 and 0; with 0 the loop is skipped and only
		// radest is counted.
		for (int level = this.zoomCount; level > 0; --level) {
			this.zoom = level;
			this.zoom -= 1;
			cnt += this.collectTiles(
					b.a(lon, lat, this.zoom, null, 1),
					this.radius, true);
		}

		// A cnt of 81 gives 81*11000/1024 = 870 in long math, then 0.8496..., which is cut (not
		// rounded) to "0.8".
		double sizeMb = Math.round(cnt * 1100L * 10L / 1024L) / 1024.0D;
		String sizeString = new StringBuilder(String.valueOf(sizeMb)).toString();
		if (sizeString != null && sizeString.indexOf(".") != -1 ) {
			sizeString = sizeString.substring(0, sizeString.indexOf(".") + 2);
		}
		String result;
		// From 100000 tiles up the fixed message is returned; tileCount is stored either way.
		if (cnt < 100000) {
			result = MessageFormat.format(mapProgressMessagePattern,
					"1~" + this.zoomCount, cnt, sizeString + "M");
		} else {
			result = mapTooManyTilesMessage;
		}
		this.tileCount = cnt;
		return result;
	}

	/** 释放缓存 */
	public void releaseTiles() {
		if (this.tiles != null) {
			this.tiles.clear();
			this.tiles = null;
		}
	}

	public void setRadius(int radius) {
		this.radius = radius;
	}

	/** 开始下载离线地图 */
	public void prepareDownload(int lon, int lat) {
		for (int level = this.zoomCount; level > 0; --level) {
			this.zoom = level;
			this.zoom -= 1;
			this.collectTiles(
					b.a(lon, lat, this.zoom, null, 1),
					this.radius, false);
		}
		// tiles is not reset here, and each call adds another prefix to progressPattern.
		this.progressPattern = ("1~" + this.zoomCount + " " + this.progressPattern);
		this.showProgressDialog();
	}

	/** 清除离线地图列表 */
	public void clearTiles() {
		if (this.tiles != null)
			this.tiles.clear();
	}
}
