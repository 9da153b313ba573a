/*
 * Supplies a satellite URL pattern whose placeholders {0} to {2} take x, y and zoom.
 */
package com.map.tiles;

class SatelliteUrlTemplate extends UrlTemplate {
	private String baseUrl = "http://mt0.google.cn/";

	@Override
	public String getTemplate() {
		return baseUrl
		+"vt/lyrs=s@999&gl=cn"
				+ "&x={0}&y={1}&z={2}&scale=2";
	}
}
