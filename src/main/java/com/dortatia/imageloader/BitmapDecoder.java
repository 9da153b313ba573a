/*
 * Decodes image files from a path with heavy subsampling, then resizes the result according to a
 * mode number. decodeAndScale chains the steps: decodeFile decodes once at sample size 10 to
 * measure the image, recycles that bitmap and decodes again with a sample size picked from the
 * measured size and the type. scaleBitmap then resizes, and in modes 2 to 4 it recycles its input.
 * The type given to decodeAndScale is used both as the sampling type and as the scaling mode.
 */
package com.dortatia.imageloader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * 图片解析器，图片处理策略
 */
public class BitmapDecoder {
	
	public final static int PHOTO_DETAIL = 1; // 大图浏览
	
	public final static int H_BOUND_METHOD = 2; // 图片加载处理mode 2
	
	public final static int W_BOUND_METHOD = 3; // 图片加载处理mode 3
	
	/**
	 * 按照mode缩放图片
	 */
	public Bitmap scaleBitmap(Bitmap bitmap, int tarWidth, int tarHeight, int mode) {
		// Stays null for any mode outside 1 to 4, so an unknown mode returns null and leaves the
		// input bitmap as it was.
		Bitmap scaleBitmap = null;
		int getWidth = bitmap.getWidth();
		int getHeight = bitmap.getHeight();
		int bound = 0;
		if (mode == PHOTO_DETAIL) {

			Matrix matrix = new Matrix();
			// Detail mode ignores the target size and shrinks both sides to 35 percent, e.g.
			// 1000x800 becomes 350x280. The input bitmap is not recycled in this branch.
			matrix.postScale(0.35f, 0.35f);
			scaleBitmap = Bitmap
					.createBitmap(bitmap, 0, 0, getWidth, getHeight, matrix, true);

		} else if (mode == H_BOUND_METHOD) {

			bound = tarWidth;
			int boundHeight = getHeight;

			// Landscape: width becomes tarWidth + 1 and height scales by tarWidth/width plus 20,
			// e.g. 400x200 with tarWidth 100 gives 101x70. Portrait keeps its height and gets one
			// extra pixel of width.
			if (getWidth > getHeight) {
				// 如果图片的宽大于高，才重新获取动态高

				boundHeight = (int) (((double) (tarWidth) / getWidth) * getHeight) + 20;
			} else {
				bound = getWidth;
			}
			scaleBitmap = Bitmap.createScaledBitmap(bitmap, bound + 1, boundHeight, true);
			if (bitmap != null) {
				// The source is recycled after scaling, so callers must not use the bitmap they
				// passed in.
				bitmap.recycle();
			}

		} else if (mode == W_BOUND_METHOD) {

			// Computes the same sizes as mode 2, then shrinks further: a width over 320 drops to
			// 70 percent and a height over 200 to 60 percent. E.g. 800x600 with tarWidth 480 gives
			// height 480/800*600+20 = 380; the width 480 becomes 336 and the height 228, so the
			// result is 337x228.
			bound = tarWidth;
			int boundHeight = getHeight;
			if (getWidth > getHeight) {
				// 如果图片的宽大于高，才重新获取动态高
				boundHeight = (int) (((double) (tarWidth) / getWidth) * getHeight) + 20;
			} else {
				bound = getWidth;
			}
			// 如果宽度大于320按0.7倍缩小图片
			if (bound > 320) {
				bound = (int) (bound * 0.7);
			}
			// 如果高度大于200，按0.6倍缩小
			int sHeight = boundHeight > 200 ? (int) (boundHeight * 0.6) : boundHeight;
			scaleBitmap = Bitmap.createScaledBitmap(bitmap, bound + 1, sHeight, true);
			if (bitmap != null) {
				bitmap.recycle();
			}

		}

		else if (mode == 4) {

			// Same as mode 3, except that the height threshold for the 0.6 shrink is 250 instead
			// of 200.
			bound = tarWidth;
			int boundHeight = getHeight;

			if (getWidth > getHeight) {
				// 如果图片的宽大于高，才重新获取动态高

				boundHeight = (int) (((double) (tarWidth) / getWidth) * getHeight) + 20;
			} else {
				bound = getWidth;
			}// 如果宽度大于320按0.7倍缩小图片
			if (bound > 320) {
				bound = (int) (bound * 0.7);
			}
			// 如果高度大于250，按0.6倍缩小
			int sHeight = boundHeight > 250 ? (int) (boundHeight * 0.6) : boundHeight;
			scaleBitmap = Bitmap.createScaledBitmap(bitmap, bound + 1, sHeight, true);
			if (bitmap != null) {
				bitmap.recycle();
			}

		}
 
		return scaleBitmap;
	}
	
	/**
	 * 读取图片文件，根据尺寸选择采样率
	 */
	public Bitmap decodeFile(String url, int type) {
		Bitmap bitmap = null;
		File file = new File(url);
		FileInputStream fis = null;
		try {
			try {
				fis = new FileInputStream(file);
				// Bitmap工具选项
				BitmapFactory.Options opts = null;
				opts = new BitmapFactory.Options();
				opts.inPreferredConfig = Bitmap.Config.ALPHA_8;
				// This first pass is used only to measure: its dimensions pick the final sample
				// size, and the bitmap is then recycled and decoded again.
				opts.inSampleSize = 10;

				opts.inDither = false;

				opts.inPurgeable = true;
				opts.inInputShareable = true;
				// 为BitmapFactoty建立临时存储区
				opts.inTempStorage = new byte[24 * 1024];// 24K
				bitmap = BitmapFactory.decodeFileDescriptor(fis.getFD(), null, opts);
				
				if (null != bitmap) {
					// The checks use the subsampled size from the first pass, not the file's real
					// size, and climb in steps of 150 in height and 100 in width. The larger the
					// image, the larger the sample size and so the smaller the result.
					if (bitmap.getHeight() > 150 && bitmap.getWidth() > 100) {
						if (bitmap.getHeight() > 300 && bitmap.getWidth() > 200) {
							if (bitmap.getHeight() > 450 && bitmap.getWidth() > 300) {
								if (bitmap.getHeight() > 600 && bitmap.getWidth() > 400) {
									if (bitmap.getHeight() > 750 && bitmap.getWidth() > 500) {
										if (bitmap.getHeight() > 900 && bitmap.getWidth() > 600) {
											opts.inSampleSize = 60;
											recycleBitmap(bitmap);
											bitmap = BitmapFactory
													.decodeFileDescriptor(fis.getFD(), null, opts);
										} else {
											opts.inSampleSize = 50;
											recycleBitmap(bitmap);
											// 根据scale重新获取Bitmap
											bitmap = BitmapFactory.decodeFileDescriptor(fis.getFD(),
													null, opts);
										}
									} else {
										// In the middle bands, type 3 gets a smaller sample size
										// than the other types, so its thumbnails keep more
										// detail.
										if (type == 3) {
											opts.inSampleSize = 20;
										} else {
											opts.inSampleSize = 40;
										}
										recycleBitmap(bitmap);
										// 根据scale重新获取Bitmap
										bitmap = BitmapFactory.decodeFileDescriptor(fis.getFD(),
												null, opts);
									}
								} else {
									// E.g. a first-pass bitmap 350 wide by 500 high passes the
									// 450/300 check but fails 600/400, so it is decoded again at
									// 18 for type 3 and at 30 otherwise.
									if (type == 3) {
										opts.inSampleSize = 18;
									} else {
										opts.inSampleSize = 30;
									}
									recycleBitmap(bitmap);
									// 根据scale重新获取Bitmap
									bitmap = BitmapFactory.decodeFileDescriptor(fis.getFD(), null,
											opts);
								}
							} else {
								if (type == 3) {
									opts.inSampleSize = 10;
								} else {
									opts.inSampleSize = 20;
								}
								recycleBitmap(bitmap);
								// 根据scale重新获取Bitmap
								bitmap = BitmapFactory.decodeFileDescriptor(fis.getFD(), null, opts);
							}
						} else {
							opts.inSampleSize = 10;
							recycleBitmap(bitmap);
							// 根据scale重新获取Bitmap
							bitmap = BitmapFactory.decodeFileDescriptor(fis.getFD(), null, opts);
						}
					} else {
						// Images under 150 high or 100 wide after the first pass are decoded again
						// at half size for type 1 and at full size for every other type.
						if (type == 1) {
							opts.inSampleSize = 2;
						} else {
							opts.inSampleSize = 1;
						}

						// 150,100以下的图片
						recycleBitmap(bitmap);
						bitmap = BitmapFactory.decodeFileDescriptor(fis.getFD(), null, opts);
					}
				}
			} catch (Exception e) {
				// Any failure, including a missing file, recycles what was decoded and returns
				// null; the finally block still closes the stream.
				e.printStackTrace();
				recycleBitmap(bitmap);
				bitmap = null;
			}
		} finally {
			if (fis != null) {
				try {
					fis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return bitmap;
	}

	/**
	 * 解析图片，根据尺寸进行处理
	 */
	public Bitmap decodeAndScale(String url, int type, int width, int height) {

		// For type 1 the caller's width and height are replaced by the decoded size, although mode
		// 1 scaling ignores them.
		Bitmap bitmap = decodeFile(url, type);
		if (type == 1 && bitmap != null) {
			width = bitmap.getWidth();
			height = bitmap.getHeight();
		}
		if (null != bitmap) {
			// type is reused as the scaling mode, so a type outside 1 to 4 makes this method
			// return null.
			bitmap = scaleBitmap(bitmap, width, height, type);
			
		}
		return bitmap;
	}

	/**
	 * 回收bitmap
	 */
	public void recycleBitmap(Bitmap bitmap) {
		// Skips null and already recycled bitmaps, so it can safely be called more than once on
		// the same bitmap.
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
		}
	}
}
