package com.Mivaro.Trip;

import android.view.View;

class LuDianHidePanelClickListener implements View.OnClickListener {
	final LuDianActivity activity;

	LuDianHidePanelClickListener(LuDianActivity a) {
		this.activity = a;
	}

	@Override
	public void onClick(View view) {
		if ((activity.infoPanel != null)
				&& (activity.infoPanel.getVisibility() == View.VISIBLE))
			activity.infoPanel.setVisibility(View.GONE);
	}
}
