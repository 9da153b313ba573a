/*
 * Item-click listener for Zipdetaile with an empty handler, so taps on its list do nothing.
 */
package com.Mivaro.Trip;

import android.view.View;
import android.widget.AdapterView;

class ZipItemClickListener implements AdapterView.OnItemClickListener {
	final Zipdetaile zipDetail;

	ZipItemClickListener(Zipdetaile zipDetail) {
		this.zipDetail = zipDetail;
	}

	@Override
	public void onItemClick(final AdapterView<?> arg0, View v, final int arg2,
			long arg3) {
	}
}
