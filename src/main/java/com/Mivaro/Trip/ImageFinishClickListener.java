/*
 * Closes the ImageActivity it was built with whenever any item of its list is tapped, whatever the
 * position.
 */
package com.Mivaro.Trip;

import android.view.View;
import android.widget.AdapterView;

/** 添加监听事件 **/
class ImageFinishClickListener implements AdapterView.OnItemClickListener {
	final ImageActivity activity;

	ImageFinishClickListener(ImageActivity a) {
		activity = a;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		activity.finish();

	}
}
