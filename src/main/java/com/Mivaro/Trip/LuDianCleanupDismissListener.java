/*
 * When the photo popup closes, releases and nulls photoPopup, recycles and nulls photoBitmap to
 * free its pixels, and resets a non-null photoPath to "".
 */
package com.Mivaro.Trip;

import android.widget.PopupWindow;

class LuDianCleanupDismissListener implements PopupWindow.OnDismissListener {

	final LuDianActivity activity;

	LuDianCleanupDismissListener(LuDianActivity a) {
		activity = a;
	}

	@Override
	public void onDismiss() {
		if (activity.photoPopup != null) {
			activity.photoPopup.release();
			activity.photoPopup = null;
		}
		if (activity.photoBitmap != null) {
			activity.photoBitmap.recycle();
			activity.photoBitmap = null;
		}

		if (activity.photoPath != null) {

			activity.photoPath = "";
		}
	}

}
