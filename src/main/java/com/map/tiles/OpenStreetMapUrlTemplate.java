/*
 * Supplies a URL pattern whose placeholders {0} to {3} take x, y, zoom and s.
 */
package com.map.tiles;

class OpenStreetMapUrlTemplate extends UrlTemplate {
	private String baseUrl = "http://tile.openstreetmap.org/";

	@Override
	public String getTemplate() {
		return baseUrl
		+"vt/lyrs=m@189000000&hl=zh&src=app"
					+ "&x={0}&y={1}&z={2}&scale=1&s={3}";
	}
}
