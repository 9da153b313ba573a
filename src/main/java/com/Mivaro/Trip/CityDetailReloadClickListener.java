/*
 * Retries the city detail load for CityDetail: it shows the loading bar, hides the network error
 * text, then starts a new CityDetailTask for the stored city id.
 */
package com.Mivaro.Trip;

import android.view.View;

import com.liu.plan.CityDetailTask;

class CityDetailReloadClickListener implements View.OnClickListener {
	final CityDetail cityDetail;

	CityDetailReloadClickListener(CityDetail cityDetail) {
		this.cityDetail = cityDetail;
	}

	@Override
	public void onClick(View v) {
		cityDetail.loadingBar.setVisibility(View.VISIBLE);
		cityDetail.networkText.setVisibility(View.GONE);
		new CityDetailTask(cityDetail, cityDetail.cityId).execute();
	}
}
