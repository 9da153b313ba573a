/*
 * Handles message 1 by filling the controller's ListView: it reads the screen size, shows
 * emptyText when there are no items, sets a new TripListAdapter and binds item click and
 * long-click listeners that are given this handler.
 */
package com.liu.plan;

import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;

import com.bean.TripListAdapter;

class PlanLoadHandler extends Handler {

	final PlanListController owner;

	PlanLoadHandler(PlanListController p){
		super();
		this.owner=p;
	}
	@Override
	public void handleMessage(Message paramMessage) {
		super.handleMessage(paramMessage);
		if (paramMessage.what == 1) {
			// listView is null after release, so a message arriving after release is dropped.
			if (owner.listView == null)
				return;
			DisplayMetrics displayMetrics = new DisplayMetrics();
			owner.activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
			int i = displayMetrics.widthPixels;
			int j = displayMetrics.heightPixels;
		    
			if ((owner.items == null || owner.items.size() == 0)&& owner.emptyText != null)
				owner.emptyText.setVisibility(View.VISIBLE);
			
			//  set adapter
			owner.adapter=new TripListAdapter(owner, owner.items, i, j);
			owner.listView.setAdapter(owner.adapter);
			
			// bind plan item click event
			owner.listView.setOnItemClickListener(new PlanItemClickListener2(this));
			// bind plan item long click event
			owner.listView.setOnItemLongClickListener(new PlanItemLongClickListener(this));
	
			
		}

	}

}
