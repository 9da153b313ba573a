/*
 * Runs one image load on a pool thread. It decodes through the loader and caches the result under
 * its url as a soft reference. It then posts an ImageDisplayTask to the loader's handler, so the
 * callback runs on that handler's thread.
 */
package com.dortatia.imageloader;

import android.graphics.Bitmap;
import android.widget.ImageView;

import java.lang.ref.SoftReference;

class BitmapLoadTask implements Runnable {

	final ImageLoader loader;
	private final String url;
	private final int width;
	private final int height;
	private final int scaleMode;
	private final ImageCallback callback;
	private final ImageView imageView;

	BitmapLoadTask(ImageLoader loader, String imageUrl, int width, int height, int scaleMode, ImageCallback callback,
			ImageView imageView) {
		this.loader = loader;
		this.url = imageUrl;
		this.width = width;
		this.height = height;
		this.scaleMode = scaleMode;
		this.callback = callback;
		this.imageView = imageView;
	}

	@Override
	public void run() {
		try {
			Bitmap bitmap = loader.decodeBitmap(this.url, this.width, this.height, this.scaleMode);

			// The cache is null after ImageLoader.release(); a null bitmap is also cached here.
			if (loader.cache != null) {
				loader.cache.put(this.url, new SoftReference(bitmap));
			}
			// 执行callback，在imageView中显示图片
			if (loader.handler != null) {
				loader.handler.post(new ImageDisplayTask(this, this.callback, bitmap, this.imageView, this.url));
			}
		} catch (Exception e) {
			// The exception ends up in the Future from submit, which loadImage does not keep, so
			// no callback runs for a failed load.
			throw new RuntimeException(e);
		}
	}
}
