package com.Mivaro.Trip;

import android.widget.ImageView;

import com.image.loader.callback.ImageLoadCallback;

class CityImageLoadListener implements ImageLoadCallback {
	final CityActivty cityActivity;

	CityImageLoadListener(CityActivty cityActivity) {
		this.cityActivity = cityActivity;
	}

	/**
	 * This callback is empty, so a finished image load needs no extra work.
	 */
	@Override
	public void onImageLoaded(ImageView view) {
	}
}
