/*
 * Bound to ContinentFragment's setting_button; a click casts the host activity to SousuoGuiji and
 * calls its closeMenu, so the host must be a SousuoGuiji.
 */
package com.liu.plan;

import android.view.View;

import com.Mivaro.Trip.SousuoGuiji;

class SearchButtonClickListener implements View.OnClickListener {
    final ContinentFragment owner;

    SearchButtonClickListener(ContinentFragment tvAdapterToken) {
        super();
        this.owner = tvAdapterToken;
    }

    public void onClick(View paramAnonymousView) {
        SousuoGuiji localSousuoGuiji = (SousuoGuiji) owner.getActivity();
        localSousuoGuiji.closeMenu();
    }
}
