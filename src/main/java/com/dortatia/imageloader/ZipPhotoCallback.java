package com.dortatia.imageloader;

import android.graphics.Bitmap;
import android.widget.ImageView;

//异步回调显示
class ZipPhotoCallback implements ImageCallback {

	private final ZipPhotoHolder holder;
	final ZipPhotoAdapter adapter;

	ZipPhotoCallback(ZipPhotoAdapter adapter, ZipPhotoHolder holder) {

		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public void onImageLoaded(Bitmap bitmap, ImageView imageView, String url) {

		// Sets the holder's view, ignoring the imageView argument, only while it still shows url.
		if (url.equals(this.holder.imageView.getTag())) {
			this.holder.imageView.setImageBitmap(bitmap);
		}

	}

}
