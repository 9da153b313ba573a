/*
 * Runs on a worker thread. It waits 400 ms, reads the download records from the "t_trip" database
 * into the activity's downloadList, and then sends empty message 1 to the activity's handler so
 * that the screen is updated on the handler's thread.
 */
package com.Mivaro.Trip;

import android.database.sqlite.SQLiteDatabase;

import com.zalriren.ZalriRenHelper;

public class LoadListThread extends Thread {
	
	final DownLoadActivity activity;
	
	public LoadListThread(DownLoadActivity activity)
	{
		super();
		this.activity = activity;
	}
	@Override
	public void run() {
		super.run();
		try {
			// An interruption is only logged, and loading still goes ahead.
			Thread.sleep(400);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		ZalriRenHelper tripHelper = new ZalriRenHelper(this.activity.getApplicationContext(),
				"t_trip");
	    SQLiteDatabase db = tripHelper.getReadableDatabase();
		activity.downloadList = tripHelper.loadDownloadThreads(db);
		activity.handler.sendEmptyMessage(1);
	}
	
	
}
