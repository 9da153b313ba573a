/*
 * Carries one finished load's bitmap, view and url to the handler's thread and passes them to the
 * callback there. The task field only links back to the load that created it.
 */
package com.dortatia.imageloader;

import android.graphics.Bitmap;
import android.widget.ImageView;

//图片显示mTask
class ImageDisplayTask implements Runnable {

	final BitmapLoadTask task;
	private final ImageCallback callback;
	private final Bitmap bitmap;
	private final ImageView imageView;
	private final String url;

	ImageDisplayTask(BitmapLoadTask task, ImageCallback callback, Bitmap bitmap, ImageView imageView, String imageUrl) {
		this.task = task;
		this.callback = callback;
		this.bitmap = bitmap;
		this.imageView = imageView;
		this.url = imageUrl;
	}

	@Override
	public void run() {
		this.callback.onImageLoaded(this.bitmap, this.imageView, this.url);
	}
}
