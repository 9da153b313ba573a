package com.f.a.a.download;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Tiles read from a tar archive: TarScanTask indexes each entry's offset and size, and
 * BitmapDecodeTask decodes the entry of a key into bitmapCache.
 */
class BitmapDownloader {
	File tarFile;
	ProgressDialog progressDialog;
	volatile boolean cancelled;
	Handler handler;
	final Map<String, Bitmap> bitmapCache = new HashMap<String, Bitmap>();
	final Set<String> pendingKeys = new HashSet<String>();
	private final Map<String, int[]> entries = new HashMap<String, int[]>();
	int minZoom;
	int maxZoom;

	void addEntry(String name, int offset, int size) {
		entries.put(name, new int[] { offset, size });
	}

	/** Keeps the zoom range of an archive of the given length and modification time. */
	void saveIndex(long length, long modified, int minzoom, int maxzoom) {
		minZoom = minzoom;
		maxZoom = maxzoom;
	}

	boolean findEntry(String key, ImageRange range) {
		int[] entry = entries.get(key);
		if (entry == null)
			return false;
		range.offset = entry[0];
		range.length = entry[1];
		return true;
	}

	/** Message 0 asks the handler to redraw with the new tile. */
	void onDecodeFinished() {
		if (handler != null)
			Message.obtain(handler, 0).sendToTarget();
	}

	void onDecodeFailed() {
		bitmapCache.clear();
	}
}
