/*
 * Closes DownLoadActivity after storing true under the exsit_download_niuniu key in the app's
 * default shared preferences.
 */
package com.Mivaro.Trip;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;

class DownLoadDoneClickListener implements View.OnClickListener {
	final DownLoadActivity downLoadActivity;

	DownLoadDoneClickListener(DownLoadActivity downLoadActivity) {
		this.downLoadActivity = downLoadActivity;
	}

	@Override
	public void onClick(View arg0) {
		SharedPreferences preferences = PreferenceManager
				.getDefaultSharedPreferences(downLoadActivity
						.getApplicationContext());
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean("exsit_download_niuniu", true);
		// commit writes synchronously, so the flag is saved before finish runs and any screen
		// reading it afterwards sees it.
		editor.commit();
		downLoadActivity.finish();
	}
}
