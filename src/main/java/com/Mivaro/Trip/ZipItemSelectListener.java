package com.Mivaro.Trip;

import android.view.View;
import android.widget.AdapterView;

class ZipItemSelectListener implements AdapterView.OnItemSelectedListener {
	final Zipdetaile zipDetail;
	final int size;

	ZipItemSelectListener(Zipdetaile zipDetail, int size) {
		this.zipDetail = zipDetail;
		this.size = size;
	}

	/**
	 * Marks the dot of the selected picture; the endless gallery's positions wrap on the size.
	 */
	@Override
	public void onItemSelected(AdapterView<?> arg0, View v, int arg2, long arg3) {
		zipDetail.selectPoint(arg2 % size);
	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {
	}
}
