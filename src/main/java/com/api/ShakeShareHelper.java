package com.api;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.view.View;

import com.Mivaro.Trip.R;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 一键分享：摇一摇截屏分享
 */
public class ShakeShareHelper {
	
	private SensorManager  sensorManager;//用于摇一摇

	// 用于获取手机的震动服务
	Vibrator vibrator;
	
	/**
	 * enableShake sets this back to true and the listener clears it after a strong shake, so one
	 * enable allows one share.
	 */
	boolean               shakeEnabled = true;
	Activity activity;

	
	private Bitmap     screenshot;
	
	public void init(Activity activity,SensorManager sensorManager,Vibrator vibrator){
	this.activity=activity;
	this.sensorManager=sensorManager;
	this.vibrator=vibrator;
	}
	
	
	public String getTimestamp() {
		Date event_time = new Date();
		// There are two spaces between date and time, and this text ends the shared message.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd  HH:mm:ss");
		return format.format(event_time);

	}
	
	
	public void captureScreen() {
		// 在 SD 卡上创建应用文件夹
		File folder = new File(Environment.getExternalStorageDirectory()
				.toString()
				+ "/" + "99trip/");
		// mkdir creates only one level, so the 99trip folder must exist before data is made under
		// it.
		if (!folder.exists())
			folder.mkdir();

		// 在应用文件夹下创建一个 data 目录 用于存放截图
		File datafolder = new File(Environment.getExternalStorageDirectory()
				.toString()
				+ "/" + "99trip/data/");
		if (!datafolder.exists())
			datafolder.mkdir();

		// 截屏文件名称
		String filename = Environment.getExternalStorageDirectory().toString()
				+ "/" + "99trip/data/" + "share.jpg";

		// 获取当前应用的顶层View
		View view = activity.getWindow().getDecorView().getRootView();
		view.setDrawingCacheEnabled(true);
		// createBitmap copies the cache, so the cache can be switched off right after without
		// losing the image.
		screenshot = Bitmap.createBitmap(view.getDrawingCache());
		view.setDrawingCacheEnabled(false);

		// 将图像写入文件
		File image = new File(filename);
		// The file name is fixed, so each capture overwrites the previous share.jpg.
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(image);
			screenshot.compress(Bitmap.CompressFormat.JPEG, 90, fos);
			fos.flush();
			fos.close();
		} catch (Exception e) {
			e.printStackTrace();
			if (fos != null) {
				try {
					fos.close();
				} catch (Exception ignored) {
				}
			}
			image.delete();
		}
	}
	public void share() {		
		captureScreen();
		// Without a written screenshot only the text is shared.
		boolean captured = new File(Environment.getExternalStorageDirectory().toString()
				+ "/" + "99trip/data/" + "share.jpg").exists();
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType(captured ? "image/*" : "text/plain");
		// This path must match the one captureScreen writes, or the chooser is handed a missing
		// file.
		if (captured)
			intent.putExtra(android.content.Intent.EXTRA_STREAM, Uri.parse("file:////"
					+ Environment.getExternalStorageDirectory().toString()
					+ "/"
					+ "99trip/data/" + "share.jpg"));
		intent.putExtra(android.content.Intent.EXTRA_TEXT,activity.getResources().getString(R.string.use_jj)
				+ "http://www.sharelink.example\n" + getTimestamp());
		activity.startActivity(Intent.createChooser(intent,activity.getResources().getString(R.string.menu_share)));
		
	}
	public void disableShake() {
		if (null != sensorManager) {
			sensorManager.unregisterListener(shakeListener);
		}
	}
	public void enableShake() {
		
		// Does nothing unless init has run and the "yaoyao" preference is on; that preference
		// defaults to false.
		if (activity!=null && PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("yaoyao", false)){
		shakeEnabled = true;
		if (null != sensorManager) {
			sensorManager.registerListener(shakeListener,
					sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
					SensorManager.SENSOR_DELAY_NORMAL);
		}
		if (screenshot != null && !screenshot.isRecycled()) {
			screenshot.recycle();
			screenshot = null;
		}
	}
	}
	
	/**
	 * Nulls the sensor manager without unregistering, so disableShake must run first or it can no
	 * longer remove the listener.
	 */
	public void release(){
		if (null != vibrator) {
			vibrator.cancel();
			vibrator = null;
		}
		if (null != sensorManager) {
			sensorManager = null;
		}

	}
	
	private SensorEventListener shakeListener = new ShakeSensorListener(this);
}
