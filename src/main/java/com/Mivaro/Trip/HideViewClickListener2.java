/*
 * Click handler that hides the low-storage notice on the host activity if it is showing; otherwise
 * a click does nothing.
 */
package com.Mivaro.Trip;

import android.view.View;

class HideViewClickListener2 implements View.OnClickListener {
    final PoiMapActivty activity;

    HideViewClickListener2(final PoiMapActivty hostActivity) {
        this.activity = hostActivity;
    }

    public void onClick(final View v) {
        if (this.activity.noSpaceText != null && this.activity.noSpaceText.getVisibility() == View.VISIBLE) {
            this.activity.noSpaceText.setVisibility(View.GONE);
        }

    }
}
