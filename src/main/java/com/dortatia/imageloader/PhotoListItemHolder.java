package com.dortatia.imageloader;

import android.widget.ImageView;

//显示图片holder
class PhotoListItemHolder {

	final PhotoListItemAdapter adapter;

	PhotoListItemHolder(PhotoListItemAdapter adapter) {
		this.adapter = adapter;
	}

	/**
	 * Looked up once when the row is inflated and reused with it.
	 */
	ImageView imageView;
}
