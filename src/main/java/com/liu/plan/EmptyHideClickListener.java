/*
 * Hides the fragment's empty-state layout on a click, first hiding emptyText if it is showing;
 * PlanListFragment attaches it to that same emptyLayout.
 */
package com.liu.plan;

import android.view.View;

class EmptyHideClickListener implements View.OnClickListener {
    final PlanListFragment fragment;

    EmptyHideClickListener(PlanListFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onClick(View v) {
        // emptyText is null-checked but emptyLayout is not, so this relies on onActivityCreated
        // having set both.
        if (fragment.emptyText != null && fragment.emptyText.getVisibility() == View.VISIBLE)
            fragment.emptyText.setVisibility(View.GONE);
        fragment.emptyLayout.setVisibility(View.GONE);
    }
}
