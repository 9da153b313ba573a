/*
 * Applies download broadcasts to the open DownLoadActivity, with the action string choosing the
 * update. Progress and button-state actions find a row's views by URL in progressMap, fileMap and
 * statusMap, which DownLoadAdapter fills while binding rows, so only rows bound at least once
 * change. The updatedata action reloads downloadList from the database and asks the adapter to
 * redraw.
 */
package com.Mivaro.Trip;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import com.zalriren.ZalriRenHelper;

class DownLoadReceiver extends BroadcastReceiver {
	final DownLoadActivity downLoadActivity;

	DownLoadReceiver(DownLoadActivity downLoadActivity) {
		this.downLoadActivity = downLoadActivity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (action.equals("android.basic.notification.progress")) {
			int load = intent.getExtras().getInt("load");
			String url = intent.getStringExtra("url");
			ProgressBar progressBar = (ProgressBar) downLoadActivity.progressMap.get(url);
			// When no row for this URL has been bound there is no mapped bar, and the progress
			// value is dropped.
			if (progressBar != null) {
				progressBar.setProgress(load);
			}
		}
		if (action.equals("android.basic.notification.updatedata")) {
			// Reloading is skipped until the adapter exists; networkText is shown only when the
			// reloaded list is null or empty.
			if (downLoadActivity.adapter != null) {
				ZalriRenHelper mHelper = new ZalriRenHelper(
						context.getApplicationContext(),
						"t_trip");
				SQLiteDatabase mDb = mHelper.getReadableDatabase();
				downLoadActivity.downloadList = mHelper
						.loadDownloadThreads(mDb);
				if (downLoadActivity.downloadList != null
						&& downLoadActivity.downloadList.size() != 0) {
					if (downLoadActivity.networkText != null) {
						downLoadActivity.networkText.setVisibility(View.GONE);
					}

				} else {
					if (downLoadActivity.networkText != null) {
						downLoadActivity.networkText.setVisibility(View.VISIBLE);
					}
				}
                downLoadActivity.adapter.notifyDataSetChanged();
			}
		}

		// The button action enables the fileMap button and disables the statusMap one; the
		// exp.button action does the reverse.
		if (action.equals("android.basic.notification.button")) {
			String url = intent.getStringExtra("url");
			if (downLoadActivity.fileMap != null) {
				Button done = (Button) downLoadActivity.fileMap
						.get(url);
				if (done != null) {
					done.setEnabled(true);
				}
				Button exp = (Button) downLoadActivity.statusMap
						.get(url);
				if (exp != null) {
					exp.setEnabled(false);
				}
			}
		}

		if (action.equals("android.basic.notification.exp.button")) {
			String url = intent.getStringExtra("url");
			if (downLoadActivity.fileMap != null) {
				Button done = (Button) downLoadActivity.fileMap
						.get(url);
				if (done != null) {
					done.setEnabled(false);
				}
			}
			if (downLoadActivity.statusMap != null) {
				Button exp = (Button) downLoadActivity.statusMap
						.get(url);
				if (exp != null) {
					exp.setEnabled(true);
				}
			}
		}
	}
}
