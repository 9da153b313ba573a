/*
 * Identifies one map tile by x, y, zoom and layer, and serves both as the download queue element
 * and as the TileCacheManager key.
 */
package com.c.a.a.b.tilecache;

import java.io.Serializable;

/**
 * 切片类
 */
public class TileKey implements Serializable {

	public int tileY;

	public int tileX;

	public int zoom;

	public int layer;

	/**
	 * 构造函数：创建一个切片
	 */
	public TileKey(int tileX, int tileY, int depth, int layer) {
		this.tileX = tileX;
		this.tileY = tileY;
		this.zoom = depth;
		this.layer = layer;
	}

	/**
	 * Two keys are equal only if all four fields match; hashCode uses the same four fields, so
	 * equal keys hash alike.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (!(obj instanceof TileKey)) {
			return false;
		}
		TileKey other = (TileKey) obj;
		if (this.tileX != other.tileX) {
			return false;
		} else if (this.tileY != other.tileY) {
			return false;
		} else if (this.zoom != other.zoom) {
			return false;
		} else if (this.layer != other.layer) {
			return false;
		} else {
			return true;
		}

	}

	/**
	 * For x 1, y 2, zoom 3 and layer 0, result steps through 32, 994 and 30817, then ends at
	 * 955327.
	 */
	@Override
	public int hashCode() {
		int PRIME = 31;
		int result = 1;
		result = PRIME * result + tileX;
		result = PRIME * result + tileY;
		result = PRIME * result + zoom;
		result = PRIME * result + layer;
		return result;
	}

	/**
	 * Formats as layer/zoom/x/y with a trailing slash, for example 0/3/1/2/.
	 */
	public String toString() {
		return layer + "/" + zoom + "/" + tileX + "/" + tileY + "/";
	}

}
