/*
 * When run, calls activity.loadImages with the index, offset and count fixed at construction.
 */
package com.Mivaro.Trip;

/** 加载图片 */
class ImageUpdateRunnable implements Runnable {
	final ImageActivity activity;
	private final int index;
	private final int offset;
	private final int count;

	ImageUpdateRunnable(ImageActivity a, int j, int k, int l) {
		activity = a;
		index = j;
		offset = k;
		count = l;
	}

	@Override
	public void run() {
		activity.loadImages(index, offset, count);

	}
}
