/*
 * Back button for Zipdetaile: sets imageButton's background to return_btn_on, then finishes the
 * activity.
 */
package com.Mivaro.Trip;

import android.view.View;

class ZipBackClickListener implements View.OnClickListener {
	final Zipdetaile zipDetail;

	ZipBackClickListener(Zipdetaile zipDetail) {
		this.zipDetail = zipDetail;
	}

	@Override
	public void onClick(View v) {
		zipDetail.imageButton.setBackgroundResource(R.drawable.return_btn_on);
		zipDetail.finish();
	}
}
