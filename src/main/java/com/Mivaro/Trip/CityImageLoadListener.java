/*
 * Image-load callback for CityActivty whose onImageLoaded does nothing, so finished loads need no
 * follow-up here.
 */
package com.Mivaro.Trip;

import android.widget.ImageView;

import com.lantemex.library.core.ImageLoadCallback;

class CityImageLoadListener implements ImageLoadCallback {
	final CityActivty cityActivity;

	CityImageLoadListener(CityActivty cityActivity) {
		this.cityActivity = cityActivity;
	}

	@Override
	public void onImageLoaded(ImageView view) {
	}
}
