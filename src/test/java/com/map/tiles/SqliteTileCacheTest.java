package com.map.tiles;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import com.c.a.a.b.tilecache.TileKey;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class SqliteTileCacheTest {

	@After
	public void tearDown() {
		SqliteTileCache.close();
	}

	@Test
	public void tilesAreWrittenInBatchesOfFiveAndOnFlush() {
		new File(Environment.getExternalStorageDirectory(), "99trip/cache").mkdirs();
		TileCache cache = SqliteTileCache.getCache(3);
		for (int x = 0; x < 4; x++) {
			cache.putTile(new TileKey(x, 7, 15, 0), new byte[] { 1 });
		}
		assertFalse(cache.hasTile(new TileKey(0, 7, 15, 0)));
		cache.putTile(new TileKey(4, 7, 15, 0), new byte[] { 1 });
		assertTrue(cache.hasTile(new TileKey(0, 7, 15, 0)));
		assertTrue(cache.hasTile(new TileKey(4, 7, 15, 0)));
		assertFalse(cache.hasTile(new TileKey(4, 7, 14, 0)));

		cache.putTile(new TileKey(9, 9, 12, 0), new byte[] { 2 });
		assertFalse(cache.hasTile(new TileKey(9, 9, 12, 0)));
		cache.flush();
		assertTrue(cache.hasTile(new TileKey(9, 9, 12, 0)));
	}
}
