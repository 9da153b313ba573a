/*
 * Click listener that ContinentFragment binds to its relative_button_fengniao view, keeping that
 * fragment as its owner.
 */
package com.liu.plan;

import android.view.View;

class ContinentButtonClickListener implements View.OnClickListener {

    final ContinentFragment owner;

    ContinentButtonClickListener(ContinentFragment tvAdapterToken)
    {
        super();
        this.owner = tvAdapterToken;
    }

    public void onClick(View paramAnonymousView)
    {
    }
}
