// Stand-in for the map library's tile source: reads the tiles the app's offline cache holds in
// <ext>/99trip/cache/<id>.sqlitedb (table tiles, z = 17 - zoom, s = layer) and fetches missing ones
// with the app's own URL builders (com.map.tiles), storing them there.
package com.mapengine.maps.core.tiles;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Handler;

import com.c.a.a.b.tilecache.TileKey;
import com.f.a.a.widget.CoordinateException;
import com.map.tiles.TileDownloadThread;
import com.map.tiles.TileSourceRegistry;

import java.io.File;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TileSource {
	public String id;
	/** 1 when the source has a traffic layer; none of these has. */
	public int layerType;
	public int trackingMode;
	public int projectionType = 1;
	private String overlayId = "";
	private String language;
	/** com.map.tiles registry key, -1 for a source read from its cache only. */
	private int layer = -1;
	private SQLiteDatabase database;
	private Handler handler;
	private final TileCache cache = new TileCache();
	private final Set<String> pending = new HashSet<String>();
	private ExecutorService fetcher = Executors.newSingleThreadExecutor();

	public TileSource(Context context, String id) throws CoordinateException {
		this(context, id, "", false, "", "");
	}

	public TileSource(Context context, String id, boolean showOverlay, boolean b, String s, String language) throws CoordinateException {
		this(context, id, "", showOverlay, s, language);
	}

	public TileSource(Context context, String id, String overlayId, boolean b, String s, String language) throws CoordinateException {
		this.id = id;
		this.overlayId = overlayId;
		this.language = language;
		if ("googlemap".equals(id))
			layer = 0;
		else if ("googlesat".equals(id))
			layer = 1;
		else if ("mapnik".equals(id))
			layer = 2;
		File file = new File(Environment.getExternalStorageDirectory() + "/99trip/cache/" + id + ".sqlitedb");
		if (layer < 0 && !file.exists())
			throw new CoordinateException();
		file.getParentFile().mkdirs();
		database = SQLiteDatabase.openOrCreateDatabase(file, null);
		database.execSQL("CREATE TABLE IF NOT EXISTS tiles (x int, y int, z int, s int, image blob, PRIMARY KEY (x,y,z,s))");
	}

	public String getOverlayId() {
		return overlayId;
	}

	public TileSource getOverlaySource() {
		return null;
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	public TileCache getTileCache() {
		return cache;
	}

	public int getTileSizePx(int zoom) {
		return 256;
	}

	public int getTileUpperBound(int zoom) {
		return 1 << zoom;
	}

	/** The tile from memory or the cache file; null while it is being fetched. */
	public synchronized Bitmap getTile(int x, int y, int zoom) {
		String key = zoom + "/" + x + "/" + y;
		Bitmap tile = cache.get(key);
		if (tile != null || database == null)
			return tile;
		Cursor cursor = database.rawQuery("SELECT image FROM tiles WHERE x=? AND y=? AND z=?",
				new String[] { "" + x, "" + y, "" + (17 - zoom) });
		if (cursor.moveToFirst()) {
			byte[] data = cursor.getBlob(0);
			tile = BitmapFactory.decodeByteArray(data, 0, data.length);
		}
		cursor.close();
		if (tile != null)
			cache.put(key, tile);
		else if (layer >= 0 && pending.add(key))
			fetcher.execute(new TileFetch(new TileKey(x, y, zoom, layer), key));
		return tile;
	}

	private synchronized void store(TileKey tile, String key, byte[] data) {
		pending.remove(key);
		if (data == null || database == null)
			return;
		ContentValues values = new ContentValues();
		values.put("x", tile.tileX);
		values.put("y", tile.tileY);
		values.put("z", 17 - tile.zoom);
		values.put("s", tile.layer);
		values.put("image", data);
		database.insert("tiles", null, values);
		if (handler != null)
			handler.sendEmptyMessage(0);
	}

	public synchronized void close() {
		fetcher.shutdownNow();
		cache.clear();
		if (database != null)
			database.close();
		database = null;
	}

	private class TileFetch extends TileDownloadThread {
		private final String key;

		TileFetch(TileKey tile, String key) {
			super(new TileKey[] { tile }, language);
			this.key = key;
		}

		@Override
		protected com.map.tiles.TileSource getSource() {
			return TileSourceRegistry.get(layer);
		}

		@Override
		protected void onTileLoaded(TileKey tile, byte[] data, int state) {
			store(tile, key, data);
		}
	}

	/** Tiles kept in memory: a frame first makes room for all its tiles, then commit drops the oldest beyond that. */
	public static class TileCache extends LinkedHashMap<String, Bitmap> {
		private int capacity = 16;

		TileCache() {
			super(16, 0.75f, true);
		}

		public void ensureCapacity(int count) {
			if (count > capacity)
				capacity = count;
		}

		public void commit() {
			Iterator<String> keys = keySet().iterator();
			while (size() > capacity && keys.hasNext()) {
				keys.next();
				keys.remove();
			}
		}
	}
}
