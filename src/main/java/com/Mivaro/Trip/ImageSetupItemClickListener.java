/*
 * Item tap handler that closes the activity held by its ImageSetupRunnable, whichever item was
 * tapped.
 */
package com.Mivaro.Trip;

import android.view.View;
import android.widget.AdapterView;

/** 照片预览点击返回 **/
class ImageSetupItemClickListener implements AdapterView.OnItemClickListener {
	final ImageSetupRunnable runnable;

	ImageSetupItemClickListener(ImageSetupRunnable r) {
		runnable = r;
	}

	@Override
	public void onItemClick(AdapterView parent, View v, int position, long id) {
		runnable.activity.finish();
	}
}
