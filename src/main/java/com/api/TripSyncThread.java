package com.api;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.Mivaro.Trip.StartActivity;
import com.zalriren.ZalriRenHelper;

/**
 * 后台一直执行的线程：每10分钟检查一次网络，有网络时上传设备信息，
 * 否则（或上传失败时）把累计时间加10后写回数据库
 * */
public class TripSyncThread extends Thread {
	private StartActivity activity;
	/**
	 * Holds the accumulated time read from the database, not the sleep length; it starts at 10 and
	 * changes every cycle.
	 */
	private int pollInterval = 10;
	private String userKey;
	private ZalriRenHelper dbHelper;
	public TripSyncThread(StartActivity activity) {
		this.activity = activity;
		dbHelper = new ZalriRenHelper(activity,"t_trip");
	}

	/**
	 * Get current version Name
	 */
	private String getVersionName() {

		String version = "0";

		try {
			android.content.pm.PackageInfo pkInfo = activity
					.getPackageManager().getPackageInfo(
							activity.getPackageName(), 0);
			version = pkInfo.versionName;
		} catch (Exception e) {
		}

		return version;
	}

	public String getDeviceId() {
		Context context = activity.getWindow().getContext();
		TelephonyManager telephonyManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		// Appending turns the id into text before the empty check, and only an empty id makes it
		// fall back to the Wi-Fi MAC address.
		String imei = new StringBuilder().append(telephonyManager.getDeviceId())
				.append("").toString();

		if (imei != null && imei.equals("")) {

			WifiManager wifiManager = (WifiManager) context
					.getSystemService(Context.WIFI_SERVICE);

			WifiInfo wifiInfo = wifiManager.getConnectionInfo();
			imei = wifiInfo.getMacAddress();
		}
		return imei;
	}

	public boolean isNetworkConnected() {
		Context context = activity.getWindow().getContext();
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		return (info != null && info.isConnected());
	}

	@Override
	public void run() {
		super.run();
		while (true) {
			try {
				if (isNetworkConnected()) {// 有网络，上传

					SQLiteDatabase db = dbHelper.getReadableDatabase();
					dbHelper.onOpen(db);
					// A stored total of 0 is reported as 10, so the first upload after a reset
					// counts one interval.
					pollInterval = dbHelper.getTripTotalTime(db);
					if (pollInterval == 0)
						pollInterval = 10;
					
					SQLiteDatabase db1 = dbHelper.getReadableDatabase();
					dbHelper.onOpen(db1);
					userKey=dbHelper.getUsername(db1);
					
					UploadMobileInfoClient uploadMobileInfoClient = new UploadMobileInfoClient();
					// 上传mobile的信息:参数是用户名,设备号,累计时间，系统版本，应用的版本号
					String result = uploadMobileInfoClient.uploadMobileInfo(
							userKey, getDeviceId(), pollInterval + "", "android "
									+ Build.VERSION.RELEASE, getVersionName());
					if (result.equals("true")) {// 上传成功
						// A successful upload resets the stored total to 0.
						SQLiteDatabase database = dbHelper.getWritableDatabase();
						dbHelper.updateTripTotalTime(database, 0);
					} else {  //上传失败，直接更新数据库
						SQLiteDatabase db2 = dbHelper.getReadableDatabase();
						dbHelper.onOpen(db2);
						// Re-reads the stored value instead of reusing the reported one, so a
						// total of 0 that was sent as 10 is stored as 10, not 20.
						pollInterval = dbHelper.getTripTotalTime(db2);
						SQLiteDatabase database = dbHelper.getWritableDatabase();
						pollInterval += 10;
						dbHelper.updateTripTotalTime(database, pollInterval);
					}
				} else {// 没有网络：直接更新时间
					SQLiteDatabase db = dbHelper.getReadableDatabase();
					dbHelper.onOpen(db);
					pollInterval = dbHelper.getTripTotalTime(db);
					SQLiteDatabase database = dbHelper.getWritableDatabase();
					// Each offline cycle adds 10 to match the 10-minute sleep; three cycles
					// starting from 0 store 30.
					pollInterval += 10;
					dbHelper.updateTripTotalTime(database, pollInterval);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				// 600000 ms is 10 minutes. The sleep is outside the first try, so a failed cycle
				// still waits before the next one, and an interrupt is only logged while the loop
				// goes on.
				Thread.sleep(600000L);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
}
