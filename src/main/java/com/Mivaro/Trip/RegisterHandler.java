/*
 * Runs on the Register activity's looper and turns integer messages from the registration and
 * upload tasks into UI changes: progress bar updates, dialog dismissal, toasts and the simple
 * dialog.
 */
package com.Mivaro.Trip;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * 处理上传线程传过来的消息
 */
class RegisterHandler extends Handler {

	final Register registerActivity;
	
	RegisterHandler(Register activity){
		
		registerActivity = activity;
		
	}
	
	@Override
	public void handleMessage(Message msg) {

		//得到来自上传线程的消息
		switch(msg.what){
		
		//修改进度条的状态
		case 4:
			
			// Code 4 arrives once per chunk of up to 1024 bytes from RegisterUploadTask; the
			// percent is read from the task's counters when the message is handled, not carried in
			// the message.
			int uploadProgress = registerActivity.uploadTask.getProgress();
			
			//显示进度
			registerActivity.uploadProgress.setProgress(uploadProgress);
			break;

		//上传成功
		case 2:
			
			//取消上传成功的等待对话框
			registerActivity.progressDialog.dismiss();
			//显示Toast提示框
			Toast.makeText(registerActivity.getApplicationContext(), R.string.register_success, Toast.LENGTH_SHORT).show();
			
			break;
			
		//上传失败
		case 3:
			
			//取消上传失败的等待对话框
			registerActivity.progressDialog.dismiss();
			//显示Toast提示框
			Toast.makeText(registerActivity.getApplicationContext(), R.string.register_fails, Toast.LENGTH_SHORT).show();
			
			break;	
			
		//在没有SDcard的手机上注册
		case 6:
			
			Toast.makeText(registerActivity.getApplicationContext(), R.string.not_sd_or_register, Toast.LENGTH_SHORT).show();
			
			registerActivity.progressDialog.dismiss();
			break;

		//上传图片的时候进度条
		case 5:
			
			registerActivity.showSimpleDialog();
			break;
			
		// Other codes do nothing here and go on to the base handleMessage.
		default:
			
		}
		
		super.handleMessage(msg);
		
	}

}
