/*
 * Contract for a tile store: queue a tile, test for one, and persist pending tiles.
 */
package com.map.tiles;

import com.c.a.a.b.tilecache.TileKey;

public abstract interface TileCache
{
  public abstract void putTile(TileKey key, byte[] data);

  public abstract boolean hasTile(TileKey key);

  public abstract void flush();
}
