/*
 * Image load callback that keeps a POIActivity reference but does nothing when an image finishes
 * loading.
 */
package com.Mivaro.Trip;

import android.widget.ImageView;

import com.lantemex.library.core.ImageLoadCallback;

class EmptyImageLoadListener implements ImageLoadCallback {
    final POIActivity activity;

    EmptyImageLoadListener(POIActivity a) {
        activity = a;
    }
	
	@Override
	public void onImageLoaded(ImageView arg0) {
		
	}
}
