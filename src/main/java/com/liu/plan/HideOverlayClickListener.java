/*
 * Hides the plan overlay: the empty text and the plan container are each set to GONE only when
 * currently VISIBLE; both views must be non-null.
 */
package com.liu.plan;

import android.view.View;

class HideOverlayClickListener implements View.OnClickListener {
    final PlanFragment owner;

    HideOverlayClickListener(PlanFragment tvAdapterToken)
    {
        super();
        this.owner = tvAdapterToken;
    }

    public void onClick(View paramAnonymousView)
    {
        if (owner.emptyText.getVisibility() == View.VISIBLE)
            owner.emptyText.setVisibility(View.GONE);
        if (owner.planContainer.getVisibility() == View.VISIBLE)
            owner.planContainer.setVisibility(View.GONE);
    }
}
