/*
 * When the sort popup closes, releases it and nulls CityActivty's sortPopup field, and the null
 * check turns a second dismiss into a no-op.
 */
package com.Mivaro.Trip;

import android.widget.PopupWindow;

class CityDismissListener implements PopupWindow.OnDismissListener {
	final CityActivty cityActivity;

	CityDismissListener(CityActivty cityActivity) {
		this.cityActivity = cityActivity;
	}

	@Override
	public void onDismiss() {
		if (cityActivity.sortPopup != null) {
			cityActivity.sortPopup.release();
			cityActivity.sortPopup = null;
		}
	}
}
