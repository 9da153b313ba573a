/*
 * Lets the user pick a gallery image and upload it as the avatar for the username from the
 * launching intent. onCreate opens the system picker at once and registers ExitReceiver for a
 * connectivity change and an exit action. onActivityResult turns the picked Uri into a file path
 * and decodes a downsampled preview; on a cancel or failure it closes the screen. Save shows a
 * progress dialog and runs AvatarUploadTask with the username and path, while delete just
 * finishes. StatService page tracking is paired in onResume and onPause.
 */
package com.Mivaro.Trip;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.baidu.mobstat.StatService;
import com.f.a.a.widget.ActivityTracker;

public class UpdateImageGalleryDemoActivity extends Activity {
	private ImageView previewImage;
	/**
	 * The octal literal 01 equals 1; onActivityResult uses it to match the picker's result.
	 */
	private static int requestPickCode = 01;
	private String imagePath;
	private String username;
	private Bitmap selectedBitmap;
	private final String pageTitle = "点击_更新头像页面";
	AvatarUploadTask uploadTask;
	Handler handler = new UpdateImageHandler(this);
	ProgressBar progressBar;
	Dialog progressDialog;
	private BroadcastReceiver receiver = new ExitReceiver(this);
	
	/**
	 * The dialog cannot be dismissed by back or an outside touch, so the stop button is the only
	 * way out. progressBar and progressDialog are kept in fields for later updates and dismissal.
	 */
	public void showProgressDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getString(R.string.register_and_upload_image1));
		LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
		View view = inflater.inflate(R.layout.progress1, null);
		progressBar = (ProgressBar)view.findViewById(R.id.pb1);
		Button cancel_btn = (Button) view.findViewById(R.id.stop_update_btn);
		cancel_btn.setOnClickListener(new UpdateImageCancelListener(this));
		builder.setView(view);
		builder.setCancelable(false);
		progressDialog = builder.create();
		progressDialog.show();
	}
	
	public void buttonLoaddelete(View view){
						finish();
				}    
	
	/**
	 * Uploads the path resolved in onActivityResult and passes 100000000 as the task's argument.
	 */
	public void buttonLoadsave(View view){
		showProgressDialog();
					uploadTask = new AvatarUploadTask(this, this.username, imagePath);
					uploadTask.execute(100000000); 
				}    
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The decoder rounds 10 down to a power of two, 8, so a 4000x3000 photo decodes to about
		// 500x375.
		BitmapFactory.Options options=new BitmapFactory.Options();
		options.inSampleSize=10;
		if (requestCode == requestPickCode && resultCode == Activity.RESULT_OK
				&& null != data) {
			// The previous preview is recycled first, so only one decoded bitmap is held.
			if (selectedBitmap != null) {
				selectedBitmap.recycle();
				selectedBitmap = null;
			}
			Uri selectedImage = data.getData();
			String authorities = selectedImage.toString();
			boolean result = false;
			if (authorities.indexOf("file:///mnt") != -1) {
				result = true;
				// Strip the "file://" scheme, keeping the absolute path
				imagePath = authorities.substring(7,
						authorities.length());
			}
			if (result) {
				selectedBitmap = BitmapFactory.decodeFile(imagePath, options);
				previewImage.setImageBitmap(selectedBitmap);
			} else {
				// Other Uris are resolved through the MediaStore DATA column. A null cursor, a
				// missing column or an empty result closes the cursor and finishes the screen.
				String[] filePathColumn = { MediaStore.Images.Media.DATA };
				Cursor cursor = getContentResolver().query(selectedImage,
						filePathColumn, null, null, null);
				int columnIndex = cursor == null ? -1 : cursor.getColumnIndex(filePathColumn[0]);
				if (columnIndex == -1 || !cursor.moveToFirst()) {
					if (cursor != null) {
						cursor.close();
					}
					this.finish();
					return;
				}
				imagePath = cursor.getString(columnIndex);
				cursor.close();
				selectedBitmap = BitmapFactory.decodeFile(imagePath, options);
				previewImage.setImageBitmap(selectedBitmap);
			}
		} else {
			// A different request code, a cancelled pick or null data ends the screen.
			this.finish();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.updatephoto);
		ActivityTracker.add(this);
		Intent intent = getIntent();
		this.username = intent.getStringExtra("username");
		previewImage = (ImageView) findViewById(R.id.imgView);
		// The picker is launched from onCreate, so a recreated activity opens it again.
		startActivityForResult(new Intent(Intent.ACTION_PICK,
				android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
				UpdateImageGalleryDemoActivity.requestPickCode);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
		intentFilter.addAction("android.voyago.app.exit.jdoe");
		registerReceiver(this.receiver, intentFilter);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The reference is cleared after unregistering, so the receiver is never unregistered
		// twice.
		if (this.receiver != null) {
			unregisterReceiver(this.receiver);
			receiver = null;
		}
	}
	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPageEnd(this, pageTitle);
	}
	@Override
	protected void onResume() {
		super.onResume();
		StatService.onPageStart(this, pageTitle);
	}
}
