/*
 * Supplies a URL pattern whose placeholders {0} to {4} take language, x, y, zoom and prefix.
 */
package com.map.tiles;

class GoogleMapUrlTemplate extends UrlTemplate {
	private String baseUrl = "http://mt0.google.cn/";

	@Override
	public String getTemplate() {
		return baseUrl
				+ "vt/lyrs=m@189000000&hl={0}&src=app"
				+ "&x={1}&y={2}&z={3}&scale=2&s={4}";
	}
}
