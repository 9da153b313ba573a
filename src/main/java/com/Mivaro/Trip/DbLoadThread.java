/*
 * Loads a plan's money entries, points and point-to-money map from the local t_trip database on a
 * background thread, then posts message 1 to the activity's handler.
 */
package com.Mivaro.Trip;

import android.database.sqlite.SQLiteDatabase;

import com.zalriren.ZalriRenHelper;

public class DbLoadThread extends Thread {
	final BenDiPlan_PoiActivity activity;

	public DbLoadThread(BenDiPlan_PoiActivity benDiPlan_PoiActivity) {
		activity = benDiPlan_PoiActivity;
	}

	public void run() {
		super.run();
		try {
			// It waits 100 ms before reading, and loads nothing if commentList is still null then.
			Thread.sleep(100);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		if (activity.commentList != null) {
			ZalriRenHelper dbHelper = new ZalriRenHelper(activity, "t_trip");
			SQLiteDatabase db=dbHelper.getReadableDatabase();
			activity.selectedPois = dbHelper.loadPlanMoney(db, activity.planId);
			activity.poiList = dbHelper.loadPlanPois(db, activity.planId);
			activity.pageMap = dbHelper.getPoiMoneyMap();
			activity.handler.sendEmptyMessage(1);
		}
	}
}
