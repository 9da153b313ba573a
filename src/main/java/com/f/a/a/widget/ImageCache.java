package com.f.a.a.widget;

/**
 * Stores tile image bytes keyed by tile name and z, x, y.
 */
public interface ImageCache {
	void put(String tileName, int z, int x, int y, byte[] buff);

    /**
	*  Get Image from Cache.
	*/
    byte[] get(String tileName, int z, int x, int y);

    /**
     * Empty the cache.
     */
    public void clear();
}
