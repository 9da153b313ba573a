/*
 * Back button for WebActivity: sets backButton's background to return_btn_on, then finishes the
 * activity.
 */
package com.Mivaro.Trip;

import android.view.View;

class WebBackClickListener implements View.OnClickListener {
	final WebActivity activity;

	WebBackClickListener(WebActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.backButton.setBackgroundResource(R.drawable.return_btn_on);
		activity.finish();
	}
}
