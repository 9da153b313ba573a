/*
 * Reacts to two broadcasts in Zipdetaile: one finishes the screen, the other relabels
 * downloadButton with exist_zip and sets priceView to "1".
 */
package com.Mivaro.Trip;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ZipDetailReceiver extends BroadcastReceiver {
	final Zipdetaile zipDetail;

	ZipDetailReceiver(Zipdetaile zipDetail) {
		this.zipDetail = zipDetail;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (action.equals("android.voyago.app.exit.jdoe")) {
			zipDetail.finish();
		}
		if (action.equals("android.basic.app.start_success")) {
			// priceView changes only when downloadButton exists, so a missing button also leaves
			// the price text as it was.
			if (zipDetail.downloadButton != null) {
				zipDetail.downloadButton.setText(R.string.exist_zip);
				if (zipDetail.priceView != null) {
					zipDetail.priceView.setText("1");
				}
			}
		}
	}
}
