/*
 * Resumes a download for one URL, but only when the adapter reports a network connection. It sets
 * the buttons the opposite way to the pause listener: the fileMap button is enabled and the
 * statusMap button disabled. If the download service is already running, it is told to restart
 * through a broadcast that carries the flag, URL and name. Otherwise the service is started
 * directly. Without a connection, only a toast is shown and the buttons are left unchanged.
 */
package com.Mivaro.Trip;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.pelsarix.download.service.DownloadService;

class RestartClickListener implements View.OnClickListener {

	private final String url;
	private final int flag;
	private final String name;
	final DownLoadAdapter adapter;

	RestartClickListener(DownLoadAdapter adapter, String url,
			int flag, String name)
	{
		this.adapter = adapter;
		this.url = url;
		this.flag = flag;
		this.name = name;
	}
	@Override
	public void onClick(View v) {

		if (adapter.isNetworkConnected())
		{
			Button downloadBtn = (Button) adapter.downLoadActivity.fileMap.get(url);
			downloadBtn.setEnabled(true);
			Button statusBtn = (Button) adapter.downLoadActivity.statusMap.get(url);
			statusBtn.setEnabled(false);
			boolean serviceRunning = adapter.downLoadActivity.isDownloadServiceRunning();
			if (serviceRunning)
			{
				Intent restartIntent = new Intent();
				restartIntent.setAction("android.basic.notification.click.restart");
				Bundle bundle = new Bundle();
				bundle.putInt("flag", flag);
				restartIntent.putExtras(bundle);
				restartIntent.putExtra("url", url);
				restartIntent.putExtra("name", name);
				adapter.downLoadActivity.sendBroadcast(restartIntent);
			}
			else
			{
				// A freshly started service receives only the URL and the name; the flag travels
				// only on the broadcast path.
				Intent downLoadIntent = new Intent(
						adapter.downLoadActivity.getApplicationContext(), DownloadService.class);
				downLoadIntent.putExtra("url", url);
				downLoadIntent.putExtra("name", name);
				adapter.downLoadActivity.startService(downLoadIntent);
			}
		}
		else
		{
			Toast toast = Toast.makeText(
					adapter.downLoadActivity.getApplicationContext(),
					R.string.network_cannot,
					Toast.LENGTH_SHORT);
			toast.show();
		}
	}
}
