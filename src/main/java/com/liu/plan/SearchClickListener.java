/*
 * On a click, switches the host SousuoGuiji to its first tab, then hides the fragment's emptyText
 * and emptyLayout; the cast needs that exact host activity.
 */
package com.liu.plan;

import android.view.View;

import com.Mivaro.Trip.SousuoGuiji;

class SearchClickListener implements View.OnClickListener {
    final PlanListFragment fragment;

    SearchClickListener(PlanListFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onClick(View v) {
        ((SousuoGuiji) fragment.getActivity()).selectFirstTab();
        if (fragment.emptyText != null && fragment.emptyText.getVisibility() == View.VISIBLE)
            fragment.emptyText.setVisibility(View.GONE);
        fragment.emptyLayout.setVisibility(View.GONE);
    }
}
