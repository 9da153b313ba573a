/*
 * Pauses the download for one URL. It disables the button mapped to that URL in fileMap, enables
 * the button in statusMap, and sends a pause broadcast that carries the URL.
 */
package com.Mivaro.Trip;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

class PauseClickListener implements View.OnClickListener {

	private final String url;
	final DownLoadAdapter adapter;

	PauseClickListener(DownLoadAdapter adapter, String url)
	{
		this.adapter = adapter;
		this.url = url;
	}
	@Override
	public void onClick(View v) {

		// Both maps must hold a Button for this URL. A missing entry returns null, and setEnabled
		// would then throw.
		Button downloadBtn = (Button) adapter.downLoadActivity.fileMap.get(url);
		downloadBtn.setEnabled(false);
		Button statusBtn = (Button) adapter.downLoadActivity.statusMap.get(url);
		statusBtn.setEnabled(true);
		Intent pauseIntent = new Intent();
		pauseIntent.setAction("android.basic.notification.click.pause");
		pauseIntent.putExtra("url", url);
		adapter.downLoadActivity.sendBroadcast(pauseIntent);
	}
}
