/*
 * Image-load callback tied to CountryActivity; onImageLoaded is empty, so finished loads trigger
 * nothing in the activity.
 */
package com.Mivaro.Trip;

import android.widget.ImageView;

import com.lantemex.library.core.ImageLoadCallback;

class CountryImageLoadListener implements ImageLoadCallback {
	final CountryActivity countryActivity;

	CountryImageLoadListener(CountryActivity countryActivity) {
		this.countryActivity = countryActivity;
	}

	@Override
	public void onImageLoaded(ImageView view) {
	}
}
