package com.update;

import android.app.Activity;
import android.os.AsyncTask;

import com.example.slidingmenu.dialog.SettingsFragment;
import com.util.CommonUtils;

import org.json.JSONObject;

/**
 * 检查新版本：服务器上的版本号比已安装的大时显示下载窗口
 */
public class UpdateTask extends AsyncTask<Integer, Integer, String> {
	private SettingsFragment fragment;

	public UpdateTask(SettingsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	protected String doInBackground(Integer... params) {
		return HttpDownloader.download(CommonUtils.TRIP_MASTER_URL
				+ "trip/mobileCheckVersion.action?device_type=android");
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		try {
			JSONObject json = new JSONObject(result);
			Activity activity = fragment.getActivity();
			int versionCode = activity.getPackageManager().getPackageInfo(
					activity.getPackageName(), 0).versionCode;
			if (json.getInt("version_code") > versionCode) {
				String apkPath = json.getString("apk_url");
				fragment.dismissUpdatePopup();
				fragment.showDownloadPopup(json.optString("details"), CommonUtils.SITE_URL + apkPath,
						apkPath.substring(apkPath.lastIndexOf('/') + 1));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
