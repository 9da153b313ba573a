/*
 * Builds a Google map tile URL by filling its single template with language, tile x, tile y, zoom
 * and a prefix of the word Galileo.
 */
package com.map.tiles;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

public class GoogleMapTileSource extends TileSource {

	private static final String sequence = new String("Galileo");
	
	private List<UrlTemplate> templates = new ArrayList<UrlTemplate>();
	
	public GoogleMapTileSource() {
		templates.add(new GoogleMapUrlTemplate());
	}

	@Override
	public String getUrl(String lang, int tileX, int tileY, int zoom, int dummy) {
		// dummy selects the template and must be 0, the only index added.
		String template = templates.get(dummy).getTemplate();
		return MessageFormat.format(template, lang, String.valueOf(tileX),
				String.valueOf(tileY), String.valueOf(zoom),
				sequence.substring(0, (3 * tileX + tileY) % 8));
	}
}
