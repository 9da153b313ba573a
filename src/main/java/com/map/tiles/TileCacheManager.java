/*
 * Static front for the shared SqliteTileCache; open must run before put, has or flush, since those
 * call through the cache field.
 */
package com.map.tiles;

import com.c.a.a.b.tilecache.TileKey;

public class TileCacheManager
{
  private static TileCache cache;

  public static void close()
  {
    SqliteTileCache.close();
  }

  public static void open(int type)
  {
    cache = SqliteTileCache.getCache(type);
  }

  public static void put(TileKey key, byte[] data)
  {
    cache.putTile(key, data);
  }

  public static boolean has(TileKey key)
  {
    return cache.hasTile(key);
  }

  public static void flush()
  {
    cache.flush();
  }
}
