/*
 * When clicked, hides activity.noSpaceView if it exists and is visible. MapStateListener2 shows
 * the same view again when free space runs low.
 */
package com.Mivaro.Trip;

import android.view.View;

class HideViewClickListener implements View.OnClickListener {
    final Plan_Poi_MapActivity activity;
    HideViewClickListener(Plan_Poi_MapActivity activity) {
        this.activity=activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.noSpaceView != null && activity.noSpaceView.getVisibility() == View.VISIBLE) {
            activity.noSpaceView.setVisibility(android.view.View.GONE);
        }
    }
}
