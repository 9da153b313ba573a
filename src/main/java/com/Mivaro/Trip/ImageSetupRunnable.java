/*
 * Builds a ZipPhotoAdapter from the activity's images, screen width, half height and file path,
 * then binds it to the gallery, selects item idSize and makes any item tap close the activity.
 */
package com.Mivaro.Trip;

import com.dortatia.imageloader.ZipPhotoAdapter;

/** 设置图片列表 */
class ImageSetupRunnable implements Runnable {
	final ImageActivity activity;

	ImageSetupRunnable(ImageActivity a) {
		activity = a;
	}

	@Override
	public void run() {
		/** 初始化图片适配器 **/
		try {
			activity.imageCache = new ZipPhotoAdapter(activity.getApplicationContext(),
					activity.images, activity.screenWidth, activity.halfHeight,
					activity.filePath);
			activity.gallery.setAdapter(activity.imageCache);
			activity.gallery.setSelection(activity.idSize);
			activity.gallery.setOnItemClickListener(new ImageSetupItemClickListener(this));
	
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
