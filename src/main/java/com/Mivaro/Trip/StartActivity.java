/*
 * Runs the launch checks and one-time setup for the app. onCreate stops with a dialog when
 * external storage is not mounted or under 50 MB is free. Otherwise it records the shortcut
 * preference, creates the storage directories, opens the t_trip database once, and extracts the
 * offset database from assets if it cannot be opened. It then starts a sync thread and the startup
 * runnable. startMainActivity opens SousuoGuiji and finishes this screen, and onPause and onResume
 * toggle shake detection and page statistics.
 */
package com.Mivaro.Trip;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.Jalnovex.Zip.ShortcutHelper;
import com.api.ShakeShareHelper;
import com.api.TripSyncThread;
import com.f.a.a.widget.ActivityTracker;
import com.baidu.mobstat.StatService;
import com.zalriren.ZalriRenHelper;
import com.util.CommonUtils;

import java.io.File;
import java.io.IOException;

public class StartActivity extends Activity {
	private Dialog dialog;
	private ShakeShareHelper sensorHelper = new ShakeShareHelper();
	/**
	 * Page name reported to StatService in onResume and onPause.
	 */
	private final String pageTitle = "程序启动";
	/**
	 * Passed as text to mergeAssetParts together with the offset asset prefix.
	 */
	private int zipVersion = 1;
	private String offsetDbName = "offset.db";
	private String dataDirName = "/voyago/data/";

	private void showNoSpaceDialog() {
		dialog = new Dialog(this, R.style.dialog);
		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		View view = inflater
				.inflate(R.layout.no_space, null);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		dialog.addContentView(view, layoutParams);
		dialog.show();
	}

	/**
	 * Returns at once if offset.db already exists. Otherwise it merges the asset parts into
	 * offset.zip, unzips it into the same directory, and removes the zip. The finally block
	 * repeats the zip and directory removal attempts, so they run whether or not an IOException
	 * occurs.
	 */
	private void extractOffsetData() {
		File sdFolder = Environment.getExternalStorageDirectory();
		// tmpDir and dirPath are the same path, e.g. /sdcard/voyago/data/ when storage is at
		// /sdcard.
		String tmpDir = new StringBuilder(String.valueOf(sdFolder.getAbsolutePath())).append(dataDirName).toString();
		String tmpFilePath = new StringBuilder(String.valueOf(tmpDir)).append(offsetDbName).toString();
		File assetsFile = new File(tmpFilePath);
		if (assetsFile.exists()) {
			return;
		}

		String dirPath = new StringBuilder(String.valueOf(sdFolder.getAbsolutePath())).append(dataDirName).toString();
		File dirFile = new File(dirPath);
		if (!dirFile.exists()) {
			dirFile.mkdirs();
		}

		try {
			CommonUtils.mergeAssetParts(this, "offset",
					new StringBuilder(String.valueOf(dirPath)).append("offset.zip").toString(),
					new StringBuilder(String.valueOf(zipVersion)).toString());
			CommonUtils.unzipFile(tmpDir,
					new StringBuilder(String.valueOf(dirPath)).append("offset.zip").toString(), this);

			File offsetZipFile = new File(new StringBuilder(String.valueOf(dirPath)).append("offset.zip").toString());
			if (offsetZipFile.exists()) {
				offsetZipFile.delete();
			}

			File dirPathFile = new File(dirPath);
			if (dirPathFile.exists()) {
				dirPathFile.delete();
			}
		} catch (IOException e) {
			e.printStackTrace();
			File offsetZipFile = new File(new StringBuilder(String.valueOf(dirPath)).append("offset.zip").toString());
			if (offsetZipFile.exists()) {
				offsetZipFile.delete();
			}

			File dirPathFile = new File(dirPath);
			if (dirPathFile.exists()) {
				dirPathFile.delete();
			}
		} finally {
			File offsetZipFile = new File(new StringBuilder(String.valueOf(dirPath)).append("offset.zip").toString());
			if (offsetZipFile.exists()) {
				offsetZipFile.delete();
			}

			File dirPathFile = new File(dirPath);
			if (dirPathFile.exists()) {
				dirPathFile.delete();
			}
		}
	}

	/**
	 * Returns false after showing the sdcard_unavailable dialog. onCreate then returns before any
	 * layout is set.
	 */
	public boolean checkSdCard() {
		boolean hasSdcard = true;
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
		} else {
			dialog = new Dialog(this, R.style.dialog);
			LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
			View view = inflater.inflate(R.layout.sdcard_unavailable,
					null);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			dialog.addContentView(view, layoutParams);
			dialog.show();
			hasSdcard = false;
		}
		return hasSdcard;
	}

	public void createAppDirs() {
		String appDir = Environment.getExternalStorageDirectory() + "/voyago/";
		File appFile = new File(appDir);
		if (!appFile.exists()) {
			appFile.mkdir();
		}

		String lixianDir = Environment.getExternalStorageDirectory()
				+ "/voyago/lixian/";
		File lixianFile = new File(lixianDir);
		if (!lixianFile.exists()) {
			lixianFile.mkdir();
		}
	}

	public void createZipDir() {
		String zipDir = Environment.getExternalStorageDirectory()
				+ "/99trip/zip/";
		File zipFile = new File(zipDir);
		if (!zipFile.exists()) {
			zipFile.mkdirs();
		}
	}

	/**
	 * Any exception while opening counts as absent. A database that opens is closed at once and
	 * reported as present.
	 */
	public boolean hasOffsetDb() {
		SQLiteDatabase db = null;
		String path = new StringBuilder(String.valueOf(Environment.getExternalStorageDirectory().getAbsolutePath())).append(dataDirName).append(offsetDbName).toString();

		try {
			db = SQLiteDatabase.openDatabase(path, null,
					SQLiteDatabase.NO_LOCALIZED_COLLATORS);
		} catch (Exception localException1) {

		}

		if (db != null) {
			db.close();
		}

		return db != null;
	}

	public void startMainActivity() {
		Intent localIntent = new Intent();
		localIntent.setClass(this.getApplicationContext(), SousuoGuiji.class);
		startActivity(localIntent);
		finish();
	}

	/**
	 * Closes the dialog and ends the process. A dialog must have been shown first.
	 */
	public void loginactivity(View v) {
		dialog.dismiss();
		finish();
		System.exit(0);
	}

	private Runnable startupTask = new SplashDelayRunnable(this);

	/**
	 * The storage and space checks come first, so nothing is created when either fails.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getWindow().setFlags(1024, 1024);

		if (!checkSdCard()) {
			return;
		}

		if (CommonUtils.getAvailableSpaceMb() < 50) {
			showNoSpaceDialog();
			return;
		}

		ActivityTracker.add(this);

		SharedPreferences localSharedPreferences = PreferenceManager
				.getDefaultSharedPreferences(getApplicationContext());
		SharedPreferences.Editor localEditor = localSharedPreferences.edit();
		boolean shouldCreateShortcut = localSharedPreferences.getBoolean(
				"create_shortcut", true);
		// The flag is written false before the read value is used, so the shortcut is requested
		// only on the first launch, when the default true applies.
		localEditor.putBoolean("create_shortcut", false);
		localEditor.commit();
		StatService.setDebugOn(true);
		if (shouldCreateShortcut)
			ShortcutHelper
					.createShortcut(this, R.drawable.psd, R.string.app_name);
		createZipDir();
		createAppDirs();

		new ExceptionReportTask().execute(1000000);
		setContentView(R.layout.main1);
		SensorManager sensorManager = (SensorManager) this
				.getSystemService(SENSOR_SERVICE);
		Vibrator vibrator = (Vibrator) this.getSystemService(VIBRATOR_SERVICE);
		if (sensorHelper != null) {
			sensorHelper.init(this, sensorManager, vibrator);
		}

		// Opening the writable database and closing it at once makes the helper set up t_trip
		// before other code uses it.
		ZalriRenHelper dbDbHelper = new ZalriRenHelper(this,
				"t_trip");
		SQLiteDatabase db = dbDbHelper.getWritableDatabase();
		db.close();
		dbDbHelper.close();
		// Extraction runs only when offset.db cannot be opened. Failures are printed and startup
		// continues.
		if (!hasOffsetDb()) {
			try {
				extractOffsetData();
			} catch (Exception localException) {
				localException.printStackTrace();
			}
		}

		new TripSyncThread(this).start();
		Thread loadThread = new Thread(startupTask);
		loadThread.start();
	}

	/**
	 * Back ends the whole process immediately.
	 */
	public boolean onKeyDown(int key, KeyEvent event) {
		if (key == KeyEvent.KEYCODE_BACK) {
			System.exit(0);
		}
		return super.onKeyDown(key, event);
	}

	/**
	 * Ends the statistics page started in onResume and turns off shake detection while paused.
	 */
	protected void onPause() {
		super.onPause();
		if (sensorHelper != null) {
			sensorHelper.disableShake();
		}
		StatService.onPageEnd(this, pageTitle);
	}

	protected void onResume() {
		super.onResume();
		if (sensorHelper != null) {
			sensorHelper.enableShake();
		}
		StatService.onPageStart(this, pageTitle);
	}
}
