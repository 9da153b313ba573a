/*
 * Registered by PlanListFragment on its linear_plan view; its onClick does nothing.
 */
package com.liu.plan;

import android.view.View;

class EmptyClickListener implements View.OnClickListener {
    final PlanListFragment fragment;

    EmptyClickListener(PlanListFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onClick(View v) {
    }
}
