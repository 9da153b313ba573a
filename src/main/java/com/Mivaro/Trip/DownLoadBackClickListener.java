/*
 * Back button for DownLoadActivity: sets menuButton's background to return_btn_on, then finishes
 * the activity.
 */
package com.Mivaro.Trip;

import android.view.View;

class DownLoadBackClickListener implements View.OnClickListener {
	final DownLoadActivity downLoadActivity;

	DownLoadBackClickListener(DownLoadActivity downLoadActivity) {
		this.downLoadActivity = downLoadActivity;
	}

	@Override
	public void onClick(View v) {
		downLoadActivity.menuButton.setBackgroundResource(R.drawable.return_btn_on);
		downLoadActivity.finish();
	}
}
