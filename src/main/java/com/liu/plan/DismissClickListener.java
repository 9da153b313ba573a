/*
 * Hides the fragment's offline notice and then asks PlanFragment to refresh its plans, in that
 * order.
 */
package com.liu.plan;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final PlanFragment owner;

    DismissClickListener(PlanFragment tvAdapterToken)
    {
        super();
        this.owner = tvAdapterToken;
    }

    public void onClick(View paramAnonymousView)
    {
        owner.offlineText.setVisibility(View.GONE);
        owner.refreshPlans();
    }
}
