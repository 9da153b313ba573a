/*
 * On a click, shows the fragment's progress bar, hides the network error text and calls loadPlans
 * again with the fragment's current pageIndex.
 */
package com.liu.plan;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
    final PlanListFragment fragment;

    RetryClickListener(PlanListFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onClick(View v) {
        fragment.progressBar.setVisibility(View.VISIBLE);
        fragment.networkErrorText.setVisibility(View.GONE);
        fragment.loadPlans();
    }
}
