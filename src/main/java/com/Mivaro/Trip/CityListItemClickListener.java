/*
 * Reloads CityActivty's city list when an option in the sort list is picked, recording the choice
 * and starting a CityLoadTask.
 */
package com.Mivaro.Trip;

import android.view.View;
import android.widget.AdapterView;

import com.util.CommonUtils;
import com.liu.plan.CityLoadTask;

class CityListItemClickListener implements AdapterView.OnItemClickListener {
	final CityActivty cityActivity;

	CityListItemClickListener(CityActivty cityActivity) {
		this.cityActivity = cityActivity;
	}

	@Override
	public void onItemClick(final AdapterView<?> arg0, final View arg1,
			final int arg2, long arg3) {
		cityActivity.showLoading();
		// The position is stored zero-based but passed to CityLoadTask as position + 1, so the
		// first entry (position 0) sends 1.
		cityActivity.sortOrder = arg2;
		new CityLoadTask(cityActivity.countryId, cityActivity.language,
				arg2 + 1, CommonUtils.PAGE_SIZE, cityActivity, 5,
				cityActivity.flag).execute();
	}
}
