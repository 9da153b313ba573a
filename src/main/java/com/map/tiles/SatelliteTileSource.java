/*
 * Builds satellite tile URLs by filling its single template with tile x, y and zoom; the sequence
 * argument plays no part.
 */
package com.map.tiles;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

public class SatelliteTileSource extends TileSource {
	
	private List<UrlTemplate> templates = new ArrayList<UrlTemplate>();
	
	public SatelliteTileSource() {
		templates.add(new SatelliteUrlTemplate());
	}

	@Override
	public String getUrl(String sequence, int tileX, int tileY, int zoom,
			int dummy) {
		// dummy picks the template and must be 0, the only index filled.
		String template = templates.get(dummy).getTemplate();
		return MessageFormat.format(template, 
				String.valueOf(tileX),
				String.valueOf(tileY), String.valueOf(zoom)
				);
	}
}
