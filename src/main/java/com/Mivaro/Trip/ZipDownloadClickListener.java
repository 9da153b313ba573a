/*
 * Starts a ZipDetailLoadTask for one item of Zipdetaile, swapping the network tip for the progress
 * bar and passing the catalog ids the helper loads as successful.
 */
package com.Mivaro.Trip;

import android.view.View;

import com.zalriren.ZalriRenHelper;
import com.liu.plan.ZipDetailLoadTask;

import java.util.List;

class ZipDownloadClickListener implements View.OnClickListener {
	/**
	 * Fixed at construction, so each item needs its own listener instance.
	 */
	private final int itemIndex;
	final Zipdetaile zipDetail;

	ZipDownloadClickListener(Zipdetaile zipDetail, int itemIndex) {
		this.zipDetail = zipDetail;
		this.itemIndex = itemIndex;
	}

	@Override
	public void onClick(View v) {
		zipDetail.networkTipView.setVisibility(View.GONE);
		zipDetail.progressBar.setVisibility(View.VISIBLE);
		ZalriRenHelper mHelper = new ZalriRenHelper(
				zipDetail.getApplicationContext(), "t_trip");
		List downloadIds = mHelper
				.loadSuccessCatalogIds(mHelper.getReadableDatabase());
		new ZipDetailLoadTask(zipDetail, itemIndex, zipDetail.accountName,
				downloadIds).execute();
	}
}
