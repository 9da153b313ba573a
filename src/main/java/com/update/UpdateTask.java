package com.update;

import android.app.Activity;
import android.os.AsyncTask;
import android.widget.Toast;

import com.Mivaro.Trip.R;
import com.example.slidingmenu.dialog.SettingsFragment;
import com.util.CommonUtils;

import org.json.JSONObject;

/**
 * 检查新版本：服务器上的版本号比已安装的大时显示下载窗口，否则提示已是最新版本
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
		fragment.dismissUpdatePopup();
		try {
			JSONObject json = new JSONObject(result);
			Activity activity = fragment.getActivity();
			int versionCode = activity.getPackageManager().getPackageInfo(
					activity.getPackageName(), 0).versionCode;
			if (json.getInt("version_code") > versionCode) {
				String apkPath = json.getString("apk_url");
				fragment.showDownloadPopup(json.optString("details"), CommonUtils.SITE_URL + apkPath,
						apkPath.substring(apkPath.lastIndexOf('/') + 1));
			} else {
				Toast.makeText(activity, R.string.settings_latest, Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			e.printStackTrace();
			Activity activity = fragment.getActivity();
			if (activity != null) {
				Toast.makeText(activity, R.string.network_cannot, Toast.LENGTH_SHORT).show();
			}
		}
	}
}
