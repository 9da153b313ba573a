/*
 * Builds OpenStreetMap tile URLs directly from the tile coordinates.
 */
package com.map.tiles;

import java.util.ArrayList;
import java.util.List;

public class OpenStreetMapTileSource extends TileSource {

	private List<UrlTemplate> templates = new ArrayList<UrlTemplate>();

	public OpenStreetMapTileSource() {
		templates.add(new OpenStreetMapUrlTemplate());
	}

	@Override
	public String getUrl(String sequence, int tileX, int tileY, int zoom, int dummy) {
		// Only zoom, tileX and tileY shape the URL; for x 3, y 5 and zoom 4 the path ends in
		// 4/3/5.png.
		return "http://tile.openstreetmap.org/" + zoom + "/" + tileX + "/" + tileY + ".png";
	}

}
