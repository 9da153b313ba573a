/*
 * Click listener that keeps the PlanFragment passed to its constructor as a final owner reference.
 */
package com.liu.plan;

import android.view.View;

class EmptyClickListener2 implements View.OnClickListener{
    final PlanFragment owner;

    EmptyClickListener2(PlanFragment tvAdapterToken)
    {
        super();
        this.owner = tvAdapterToken;
    }

    public void onClick(View paramAnonymousView)
    {
    }
}
