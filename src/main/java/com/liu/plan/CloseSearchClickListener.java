/*
 * Closes the plan overlay: hides the empty text when that view exists, always hides the plan
 * container, then casts the host activity to SousuoGuiji and selects its first tab.
 */
package com.liu.plan;

import android.view.View;

import com.Mivaro.Trip.SousuoGuiji;

class CloseSearchClickListener implements View.OnClickListener {
    final PlanFragment owner;

    CloseSearchClickListener(PlanFragment tvAdapterToken)
    {
        super();
        this.owner = tvAdapterToken;
    }

    public void onClick(View paramAnonymousView)
    {
        if (owner.emptyText != null)
            owner.emptyText.setVisibility(View.GONE);
        this.owner.planContainer.setVisibility(View.GONE);

        ((SousuoGuiji)owner.getActivity()).selectFirstTab();
    }
}
