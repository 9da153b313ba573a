// Stand-in for the map library's tile arithmetic on the spherical Mercator grid (Google/OSM tile numbers).
package org.a.a.b.a;

public class b {
	private static double tileX(int lonE6, int zoom) {
		return (lonE6 / 1E6 + 180) / 360 * (1 << zoom);
	}

	private static double tileY(int latE6, int zoom) {
		double s = Math.sin(Math.toRadians(latE6 / 1E6));
		return (0.5 - Math.log((1 + s) / (1 - s)) / (4 * Math.PI)) * (1 << zoom);
	}

	/** The tile {y, x} holding the point at zoom, in reuse when given. */
	public static int[] a(int latE6, int lonE6, int zoom, int[] reuse, int projection) {
		int[] tile = reuse != null ? reuse : new int[2];
		tile[0] = (int) Math.floor(tileY(latE6, zoom));
		tile[1] = (int) Math.floor(tileX(lonE6, zoom));
		return tile;
	}

	/** The bounds of tile {y, x} at zoom. */
	public static Bounds a(int[] tile, int zoom, int projection) {
		return new Bounds(tile[0], tile[1], zoom);
	}

	public static class Bounds {
		private final int y, x, zoom;

		Bounds(int y, int x, int zoom) {
			this.y = y;
			this.x = x;
			this.zoom = zoom;
		}

		/** Where the point lies from the tile's upper-left corner, {down, right}, in tile sizes. */
		public float[] a(int latE6, int lonE6, float[] reuse) {
			float[] at = reuse != null ? reuse : new float[2];
			at[0] = (float) (tileY(latE6, zoom) - y);
			at[1] = (float) (tileX(lonE6, zoom) - x);
			return at;
		}
	}
}
