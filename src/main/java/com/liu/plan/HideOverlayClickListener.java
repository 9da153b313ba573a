package com.liu.plan;

import android.view.View;

/**
 * Closes whichever of the search and menu panels is open. Both panels must be non-null.
 */
class HideOverlayClickListener implements View.OnClickListener {
    final PlanFragment owner;

    HideOverlayClickListener(PlanFragment tvAdapterToken)
    {
        super();
        this.owner = tvAdapterToken;
    }

    public void onClick(View paramAnonymousView)
    {
        if (owner.searchPanel.getVisibility() == View.VISIBLE)
            owner.searchPanel.setVisibility(View.GONE);
        if (owner.menuPanel.getVisibility() == View.VISIBLE)
            owner.menuPanel.setVisibility(View.GONE);
    }
}
