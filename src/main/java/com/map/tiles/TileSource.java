/*
 * Base for tile providers that turn tile coordinates and zoom into a URL.
 */
package com.map.tiles;

public abstract class TileSource {
	public abstract String getUrl(String language, int tileX, int tileY, int zoom, int dummy);
}
