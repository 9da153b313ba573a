package com.Mivaro.Trip;

import android.widget.ImageView;

import com.lantemex.library.core.ImageLoadCallback;

class AvatarLoadListener implements ImageLoadCallback {

	final UpdateLoginView view;


	AvatarLoadListener(UpdateLoginView view) {
		this.view = view;
	}

	// Nothing to do once the avatar is loaded.
	@Override
	public void onImageLoaded(ImageView imageview) {
	}

}
