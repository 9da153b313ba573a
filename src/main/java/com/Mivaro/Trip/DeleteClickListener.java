/*
 * Handles a click that removes one download, identified by its URL. When the download service is
 * running, the listener hands the removal to the service by sending a cancel broadcast that
 * carries the URL. Otherwise it does the removal itself: it deletes the database row and the saved
 * archive under "99trip/zip" on external storage. It then reloads the activity's downloadList,
 * shows or hides the empty-list text, and refreshes the list adapter.
 */
package com.Mivaro.Trip;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.view.View;

import com.zalriren.ZalriRenHelper;

import java.io.File;

class DeleteClickListener implements View.OnClickListener {

	private final String url;
	final DownLoadAdapter adapter;

	DeleteClickListener(DownLoadAdapter adapter, String url)
	{
		this.adapter = adapter;
		this.url = url;
	}
	@Override
	public void onClick(View arg0) {

		boolean serviceRunning = adapter.downLoadActivity.isDownloadServiceRunning();
		if (serviceRunning)
		{
			Intent deleteIntent = new Intent();
			deleteIntent.setAction("android.basic.notification.click.cancel");
			deleteIntent.putExtra("url", url);
			adapter.downLoadActivity.sendBroadcast(deleteIntent);
		}
		else
		{
			// 截取压缩数据的文件名
			int start = url.lastIndexOf("/")+1;
			String file = url.substring(start, url.length()).toLowerCase();
			
			// 删除数据库数据
			ZalriRenHelper helper = new ZalriRenHelper(adapter.downLoadActivity.getApplicationContext(),
					"t_trip");
			SQLiteDatabase db = helper.getWritableDatabase();
			helper.deleteDownloadInfo(db, url);

			// 删除文件
			String path = Environment.getExternalStorageDirectory()+
					"/99trip/";
			path += "zip/" + file;
			File f = new File(path);
			if (f.exists()) {
				f.delete();
			}

			db = helper.getReadableDatabase();
			// The list is reloaded after the row is deleted, so the screen no longer shows the
			// removed download.
			adapter.downLoadActivity.downloadList = helper.loadDownloadThreads(db);

			if (adapter.downLoadActivity.downloadList == null ||
					adapter.downLoadActivity.downloadList.size() == 0)
			{
				if (adapter.downLoadActivity.networkText != null)
				{
					adapter.downLoadActivity.networkText.setVisibility(View.VISIBLE);
				}
			}
			else
			{
				if (adapter.downLoadActivity.networkText != null)
				{
				adapter.downLoadActivity.networkText.setVisibility(View.GONE);
				}
			}

			adapter.downLoadActivity.adapter.notifyDataSetChanged();
		}
	}
}
