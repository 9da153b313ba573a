/*
 * Reads the saved plans from the "t_trip" database on a worker thread, stores them in the owning
 * PlanListController and signals its load handler with message 1.
 */
package com.liu.plan;

import android.database.sqlite.SQLiteDatabase;

import com.zalriren.ZalriRenHelper;

public class DbLoadThread extends Thread {

	final PlanListController owner;
	
	public DbLoadThread(PlanListController  owner)
	{
		super();
		this.owner = owner;
	}
	
	@Override
	public void run()
	{
		super.run();
		
		  try {
			
			  Thread.sleep(100);
		   } catch (InterruptedException e) {
			
			e.printStackTrace();
		  }
		  
		  ZalriRenHelper dbTool = new ZalriRenHelper(owner.activity, "t_trip");
          SQLiteDatabase db = dbTool.getReadableDatabase();
          owner.items = dbTool.loadPlans(db);
		
          // The message is sent after items is assigned, so the handler sees the loaded list.
          owner.loadHandler.sendEmptyMessage(1);
		
	}
	
}
