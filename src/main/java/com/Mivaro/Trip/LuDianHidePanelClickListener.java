/*
 * Hides activity.storageWarningView with GONE when it exists and is visible; otherwise the click
 * does nothing.
 */
package com.Mivaro.Trip;

import android.view.View;

class LuDianHidePanelClickListener implements View.OnClickListener {
	final LuDianActivity activity;

	LuDianHidePanelClickListener(LuDianActivity a) {
		this.activity = a;
	}

	@Override
	public void onClick(View view) {
		if ((activity.storageWarningView != null)
				&& (activity.storageWarningView.getVisibility() == View.VISIBLE))
			activity.storageWarningView.setVisibility(View.GONE);
	}
}
