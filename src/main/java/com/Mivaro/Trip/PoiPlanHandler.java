/*
 * For message code 1, shows includeView and hides progressBar. When commentList exists, it also
 * puts a new ExpenseTypeAdapter on cityList (if present) and a PoiAdapter built from poiList,
 * screen size and language on commentList. Other codes are ignored.
 */
package com.Mivaro.Trip;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.bean.ExpenseTypeAdapter;
import com.bean.PoiAdapter;

class PoiPlanHandler extends Handler {
	final BenDiPlan_PoiActivity activity;

	PoiPlanHandler(BenDiPlan_PoiActivity a) {
		activity = a;
	}

	@Override
	public void handleMessage(Message message) {
		super.handleMessage(message);
		if (message.what == 1) {
			if (activity.includeView != null)
				activity.includeView.setVisibility(View.VISIBLE);
			if (activity.progressBar != null)
				activity.progressBar.setVisibility(View.GONE);
			// Both adapters are rebuilt only inside this check, so with no commentList neither
			// list changes.
			if (activity.commentList != null) {
				if (activity.cityList != null) {
					activity.adapter = new ExpenseTypeAdapter(activity);
					activity.cityList.setAdapter(activity.adapter);
				}
				activity.planHolder = new PoiAdapter(activity,
						activity.poiList, activity.screenWidth, activity.screenHeight,
						activity.language);
				activity.commentList.setAdapter(activity.planHolder);
			}
		}

	}
}
