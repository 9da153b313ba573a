package com.liu.plan;

import android.view.View;

/**
 * Swaps the list panel for the empty panel, then reloads the plans.
 */
class SwitchViewClickListener implements View.OnClickListener {
    final PlanFragment owner;

    SwitchViewClickListener(PlanFragment tvAdapterToken)
    {
        super();
        this.owner = tvAdapterToken;
    }

    public void onClick(View paramAnonymousView)
    {
        owner.networkText.setVisibility(8);
        owner.progressBar.setVisibility(0);
        owner.reloadPlans();
    }
}
