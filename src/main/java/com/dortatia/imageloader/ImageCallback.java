/*
 * Gets each loaded bitmap, possibly null, with its view and url.
 */
package com.dortatia.imageloader;

import android.graphics.Bitmap;
import android.widget.ImageView;

//从子线程返回来的图片后显示在ui线程的imageview中
public interface ImageCallback {
	
	public void onImageLoaded(Bitmap bitmap, ImageView imageView, String imageUrl);
	
}
