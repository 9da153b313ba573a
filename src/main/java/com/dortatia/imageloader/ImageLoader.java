/*
 * Loads images asynchronously. It answers from a url-keyed cache when it can; otherwise it queues
 * a BitmapLoadTask on a five-thread pool and returns null. Results arrive later through the
 * callback, posted via the Handler built with this loader, so the loader must be created on a
 * thread that has a Looper.
 */
package com.dortatia.imageloader;

import android.graphics.Bitmap;
import android.os.Handler;
import android.widget.ImageView;

import java.lang.ref.SoftReference;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

// 图片异步加载器
public class ImageLoader {
	
	/**
	 * A concurrent map, because pool threads insert while the calling thread reads.
	 */
	Map cache = new ConcurrentHashMap(); // 图片缓存map
	
	private ExecutorService executor = Executors.newFixedThreadPool(5); // 控制线程执行线程池
	
	final Handler handler = new Handler();

	// 解码图片
	final Bitmap decodeBitmap(String imageUrl, int width, int height, int scaleMode) {
		Bitmap bitmap;
		try {

			BitmapDecoder decoder = new BitmapDecoder();
			bitmap = decoder.decodeAndScale(imageUrl, scaleMode, width, height);

		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		return bitmap;
	}

	/**
	 * 加载图片
	 */
	public Bitmap loadImage(final String imageUrl, final ImageView imageView, final ImageCallback callback,
			final int width, final int height, final int scaleMode) {
		if (cache != null && cache.containsKey(imageUrl)) {
			// 从缓存中获取
			SoftReference reference = (SoftReference) cache.get(imageUrl);
			// A soft reference that has been cleared, or one holding a null bitmap, counts as a
			// miss and starts a new load.
			if (reference.get() != null) {
				return (Bitmap) reference.get();
			}
		}
		// 子线程加载图片
		if (executor != null) {
			executor.submit(new BitmapLoadTask(this, imageUrl, width, height, scaleMode, callback, imageView));
		}
		return null;
	}

	// 释放资源
	public void release() {

		// After release, loadImage skips both the cache and the pool and just returns null.
		if (cache != null) {
			cache.clear();
			cache = null;
		}

		if (executor != null) {
			executor.shutdown();
			executor = null;
		}
	}
}
