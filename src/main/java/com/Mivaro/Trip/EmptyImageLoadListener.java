package com.Mivaro.Trip;

import android.widget.ImageView;

import com.d.a.a.e_2;

/**
 * Meets the image callback with no action, so image results trigger nothing.
 */
class EmptyImageLoadListener implements e_2 {
    final POIActivity activity;

    EmptyImageLoadListener(POIActivity a) {
        activity = a;
    }
	
	@Override
	public void a(ImageView arg0) {
		
	}
}
