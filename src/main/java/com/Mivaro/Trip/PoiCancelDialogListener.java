/*
 * Closes the price popup when its cancel button is pressed and clears the reference; clicks from
 * any other button id are ignored.
 */
package com.Mivaro.Trip;

import android.view.View;
import android.widget.Button;

class PoiCancelDialogListener implements View.OnClickListener { //取消对话框
	final Plan_PoiActivity activity;

	PoiCancelDialogListener(Plan_PoiActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Button button = (Button) v;
		switch (button.getId()) {
		case R.id.no_create_trip: {
			if(activity.pricePopup != null){
				activity.pricePopup.dismiss();
				activity.pricePopup = null;
			}
			break;
		}
		}
	}
}
