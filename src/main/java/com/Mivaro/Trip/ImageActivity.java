/*
 * Shows photos for one point of interest in a horizontal gallery. onCreate records the screen
 * width and half the screen height, then takes one of two paths based on the set_id extra. With
 * set_id at its default of 1, a background thread runs ImageUpdateRunnable; loadImages reads the
 * photo list from the database and posts updateRunnable to the main thread. With any other value,
 * it reads the single image path for the point, shows it straight away, and finishes on an item
 * click. A receiver for connectivity and the app's exit action lives from onCreate until
 * onDestroy.
 */
package com.Mivaro.Trip;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.widget.Gallery;

import com.baidu.mobstat.StatService;
import com.f.a.a.widget.ActivityTracker;
import com.dortatia.imageloader.PhotoListItemAdapter;
import com.dortatia.imageloader.ZipPhotoAdapter;
import com.zalriren.ZalriRenHelper;

import java.util.ArrayList;
import java.util.List;

public class ImageActivity extends Activity {
	
	int idSize;
	
	String filePath;
	
	Gallery gallery;
	
	List images;
	
	ZipPhotoAdapter imageCache;
	
	int screenWidth;
	
	/**
	 * Example: on a 1920-pixel-tall screen this becomes 960, the height given to the photo
	 * adapter.
	 */
	int halfHeight;

	private PhotoListItemAdapter imageAdapter;
	
	private Runnable updateRunnable = new ImageSetupRunnable(this);
	
	private BroadcastReceiver receiver = new ImageReceiver(this);
	
	/** 本类程序的统计名称 */
	private final String pageName = "点击_照片页面";
	
	private void releaseResources(){
		if(gallery != null){
			gallery.clearFocus();
			gallery = null;
		}
		if(images != null){
			images.clear();
			images = null;
		}
		if(filePath != null){
			filePath = null;
		}
		if(imageCache != null){
			imageCache.release();
			imageCache = null;
		}
		if(imageAdapter != null){
			imageAdapter.release();
			imageAdapter = null;
		}
	}
	
	/**
	 * Safe to call off the main thread: the database read happens in the calling thread, and the
	 * view update is posted through runOnUiThread.
	 */
	final void loadImages(int poiId,int poiSetId,int tripId) {
		ZalriRenHelper zalriRenHelper  = new ZalriRenHelper(this.getApplicationContext(),"t_trip");
		SQLiteDatabase db = zalriRenHelper.getReadableDatabase();
		images = zalriRenHelper.loadPoiPhotos(db,poiId,poiSetId,tripId);
		// Set Updated Images
		if(updateRunnable != null){
		 runOnUiThread(updateRunnable);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.image);
		gallery = (Gallery) findViewById(R.id.myGallery);
		ActivityTracker.add(this);
		// 获取当前屏幕
		DisplayMetrics dm = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		halfHeight = dm.heightPixels;
		halfHeight = halfHeight /2;
		Intent intent = this.getIntent();
		int poiId = intent.getIntExtra("poiid", 0);
		int poiSetId = intent.getIntExtra("poiset_id",0);
		int tripId = intent.getIntExtra("tripid",0);
		int number = intent.getIntExtra("set_id", 1);
		idSize = intent.getIntExtra("idsize",0);
		filePath = intent.getStringExtra("file");
		
		// set_id defaults to 1, so an intent without it takes the threaded, multi-photo path.
		if(number == 1){
			ImageUpdateRunnable r = new ImageUpdateRunnable(this,poiId,poiSetId,tripId);
			Thread t = new Thread(null, r, "MagentoBackground");
			t.start();
		}else{
			ZalriRenHelper zalriRenHelper  = new ZalriRenHelper(this.getApplicationContext(),"t_trip");
			SQLiteDatabase db = zalriRenHelper.getReadableDatabase();
			String poiImage = zalriRenHelper.getPoiImagePath(db, poiId);
			// Wraps the single path in a one-element list so the same adapter type can display it.
			List images = new ArrayList();
			images.add(poiImage);
			imageAdapter = new PhotoListItemAdapter(this.getApplicationContext(), images,screenWidth,halfHeight);
			gallery.setAdapter(imageAdapter);
			gallery.setOnItemClickListener(new ImageFinishClickListener(this));
		}
		
		IntentFilter filter = new IntentFilter();
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		filter.addAction("android.voyago.app.exit.jdoe");
		registerReceiver(receiver, filter);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The null check makes sure the receiver is unregistered only once before the fields are
		// released.
		if(receiver != null){
			unregisterReceiver(receiver);
			receiver = null;
		}
		releaseResources();
	}

	protected void onPause() {
		super.onPause();
		StatService.onPageEnd(this, pageName);
	}
	
	protected void onResume() {
		super.onResume();
		StatService.onPageStart(this, pageName);
	}
}
