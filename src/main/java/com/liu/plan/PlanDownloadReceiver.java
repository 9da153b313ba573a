/*
 * Refreshes the plan list when a plan download broadcast arrives, by reloading all plans from the
 * "t_trip" database into the adapter and notifying it.
 */
package com.liu.plan;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import com.zalriren.ZalriRenHelper;

class PlanDownloadReceiver extends BroadcastReceiver {

	final PlanListController   owner;
	
	PlanDownloadReceiver(PlanListController  owner)
	{
		this.owner = owner;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		
		String action = intent.getAction();
		// A plain success also hides the empty-list text.
		if(action.equals("android.download.plan.success")){
			
			if(owner.emptyText != null){
				
				owner.emptyText.setVisibility(View.GONE);
			}
			
			if(owner.adapter != null){
			
			    ZalriRenHelper dbTool = new ZalriRenHelper(owner.activity, "t_trip");
			    SQLiteDatabase db = dbTool.getReadableDatabase();
			    owner.adapter.trips = dbTool.loadPlans(db);
			    owner.adapter.notifyDataSetChanged();
		    }
	    }
		
		// Checked independently of the first action; it does the same reload but leaves the empty
		// text as it is.
		if(action.equals("android.download.plan.success.restart")){
			
			if(owner.adapter != null){
			
			    ZalriRenHelper dbTool = new ZalriRenHelper(owner.activity, "t_trip");
			    SQLiteDatabase db = dbTool.getReadableDatabase();
			    owner.adapter.trips = dbTool.loadPlans(db);
			    owner.adapter.notifyDataSetChanged();
		    }
			
		}
		
	}

}
