/*
 * Opens DownLoadActivity from the plan screen with poi_id 0; the intent's class is resolved
 * against the application context, and the fragment starts it.
 */
package com.liu.plan;

import android.content.Intent;
import android.view.View;

import com.Mivaro.Trip.DownLoadActivity;

class DownloadClickListener implements View.OnClickListener {
    final PlanFragment owner;

    DownloadClickListener(PlanFragment tvAdapterToken)
    {
        super();
        this.owner = tvAdapterToken;
    }

    public void onClick(View paramAnonymousView)
    {
        Intent localIntent = new Intent();
        localIntent.setClass(owner.context.getApplicationContext(), DownLoadActivity.class);
        localIntent.putExtra("poi_id", 0);

        owner.startActivity(localIntent);
    }
}
