// Stand-in for the map library's track style. The app stores no style definition, so every track
// gets the default look.
package com.mapping.lib.core.style;

public class TrackStyle {
	public int color = 0xFF2A6EDB;
	public float width = 4f;
	public int shadowColor = 0xFF1A1A1A;
	public float shadowRadius = 2f;

	public TrackStyle(String definition) {
	}
}
