/*
 * Row holder for ZipPhotoAdapter, keeping the image view and the title view so a reused row needs
 * no new lookups.
 */
package com.dortatia.imageloader;

import android.widget.ImageView;
import android.widget.TextView;

//显示图片holder
class ZipPhotoHolder {

	final ZipPhotoAdapter adapter;

	ZipPhotoHolder(ZipPhotoAdapter adapter) {
		this.adapter = adapter;
	}

	ImageView imageView;
	TextView titleView; // 显示标题控件
}
