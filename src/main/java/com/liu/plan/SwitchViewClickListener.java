/*
 * Retry action for the plan screen: hides the network message, shows the progress bar and asks
 * PlanFragment to reload its plans.
 */
package com.liu.plan;

import android.view.View;

class SwitchViewClickListener implements View.OnClickListener {
    final PlanFragment owner;

    SwitchViewClickListener(PlanFragment tvAdapterToken)
    {
        super();
        this.owner = tvAdapterToken;
    }

    public void onClick(View paramAnonymousView)
    {
        owner.networkText.setVisibility(View.GONE);
        owner.progressBar.setVisibility(View.VISIBLE);
        owner.reloadPlans();
    }
}
