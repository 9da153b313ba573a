/*
 * Lets the user pick one picture from the device gallery, preview a reduced copy of it, and save
 * its file path as the trip photo. onCreate starts the system picker right away. onActivityResult
 * turns the returned URI into a file path, either by trimming a file URI or by querying the media
 * store, and decodes a subsampled bitmap into the image view. The save button writes that path to
 * the database, and the delete button leaves without saving. A cancelled pick or an unresolved URI
 * closes the activity.
 */
package com.Mivaro.Trip;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import com.baidu.mobstat.StatService;
import com.f.a.a.widget.ActivityTracker;
import com.zalriren.ZalriRenHelper;

public class ImageGalleryDemoActivity extends Activity {
	private ImageView imageView;
	private String imagePath;
	/**
	 * Used both when launching the picker and when matching its result.
	 */
	private static int pickRequestCode = 1;
	private Bitmap bitmap;
	
	private BroadcastReceiver receiver = new PhotoReceiver(this);
	
	/** 本类程序的统计名称 */
	private final String pageName = "点击_注册头像页面";
	
	public void buttonLoaddelete(View view) {
		this.finish();
		
	}

	/**
	 * When getTripPhotoId returns 1, stored trip photos are cleared before the new path is
	 * inserted; imagePath is the value set by the latest successful pick.
	 */
	public void buttonLoadsave(View view) {
		ZalriRenHelper zalriRenHelper  = new ZalriRenHelper(this,"t_trip");
		SQLiteDatabase db = zalriRenHelper.getWritableDatabase();
		int size = zalriRenHelper.getTripPhotoId(db);
		if(size == 1){
			ZalriRenHelper zalriRenHelper2  = new ZalriRenHelper(this,"t_trip");
			SQLiteDatabase db2 = zalriRenHelper2.getWritableDatabase();
			zalriRenHelper2.clearTripPhotos(db2);
		}
		ZalriRenHelper zalriRenHelper3  = new ZalriRenHelper(this,"t_trip");
		SQLiteDatabase db3 = zalriRenHelper3.getWritableDatabase();
		zalriRenHelper3.insertTripPhoto(db3,imagePath);
	   this.finish();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent imageReturnedIntent) {
		super.onActivityResult(requestCode, resultCode, imageReturnedIntent);
		
		BitmapFactory.Options options =  new BitmapFactory.Options();    
		
		// Subsampling keeps the preview bitmap much smaller than the full picture, limiting memory
		// use.
		options.inSampleSize = 10;   
		
		// A cancelled pick, another request code or a missing intent closes the activity.
		if (requestCode == pickRequestCode && resultCode == RESULT_OK
				&& imageReturnedIntent != null) {
			// The previous bitmap is recycled before a new one replaces it, so only one decoded
			// picture is held at a time.
			if (bitmap != null) {
				bitmap.recycle();
				bitmap = null;
			}
			
		    Uri uriPhoto=imageReturnedIntent.getData();  
	            
		    imagePath = uriPhoto.toString();   
		    
		    if (imagePath.indexOf("file:///mnt") != -1) {
				imagePath = imagePath.substring(7,
						imagePath.length());
				bitmap = BitmapFactory.decodeFile(imagePath,options);
				imageView.setImageBitmap(bitmap);
			}else {
				String[] filePathColumn = {MediaStore.Images.Media.DATA};     
			
				
				Cursor cursor = getContentResolver().query(uriPhoto, filePathColumn, null, null, null);     
			                 
				// A null cursor or one with no row means the URI cannot be resolved to a path, so
				// the activity closes.
				if (cursor == null || !cursor.moveToFirst()) {
					if (cursor != null) {
						cursor.close();
					}
					finish();
					return;
				}
		  
				int columnIndex = cursor.getColumnIndex(filePathColumn[0]);     
			   
				imagePath = cursor.getString(columnIndex);     
		
				cursor.close();     
				
				bitmap = BitmapFactory.decodeFile(imagePath,options);
				imageView.setImageBitmap(bitmap);
			} 
			
		} else {
			finish();
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityTracker.add(this);
		setContentView(R.layout.photo);
		imageView = (ImageView) findViewById(R.id.imgView);
		Intent i = new Intent(Intent.ACTION_PICK,
				android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		startActivityForResult(i, pickRequestCode);
		
		IntentFilter filter = new IntentFilter();
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		filter.addAction("android.voyago.app.exit.jdoe");
		registerReceiver(receiver, filter);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregistered here only if still set, then cleared so it is never unregistered twice.
		if(receiver != null){
			unregisterReceiver(receiver);
			receiver = null;
		}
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
