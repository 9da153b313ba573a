/*
 * Holds the reused ImageView of one gallery row, plus its adapter.
 */
package com.liu.swithcer;

import android.widget.ImageView;

class GalleryHolder {
	
	final GalleryAdapter owner;
	public ImageView imageView;
	
	GalleryHolder(GalleryAdapter adapter) {
		this.owner = adapter;
	}
}
