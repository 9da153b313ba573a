/*
 * On click, raises the cancelled flag of the activity's current upload task, which that task's
 * chunk loop checks after each read.
 */
package com.Mivaro.Trip;

import android.view.View;

/**
 * 取消上传监听器
 */
class CancelUploadListener implements View.OnClickListener {
	
	final Register registerActivity;
	
	CancelUploadListener(Register activity){
		
		registerActivity = activity;
		
	}

	@Override
	public void onClick(View v) {
		
		//设置取消上传标志
		registerActivity.uploadTask.cancelled = true;
		
	}
	
}
