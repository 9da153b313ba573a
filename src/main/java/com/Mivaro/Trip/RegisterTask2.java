/*
 * Checks a new username and email with MobileUserCheckClient on a worker thread, then on the UI
 * thread dismisses the progress dialog and acts on the returned string. Only "true" leads on: it
 * starts a RegisterUploadTask, stored in activity.uploadTask, with all the sign-up fields.
 * "false", "special" and any other string each show their own toast.
 */
package com.Mivaro.Trip;

import android.os.AsyncTask;
import android.widget.Toast;

import com.api.MobileUserCheckClient;

/**
 * 注册用户，成功后上传头像
 */
public class RegisterTask2 extends AsyncTask {
	
	private Register activity;
	private String username;
	private String password;
	private String nickname;
	private String email;
	private MobileUserCheckClient client;
	//图像路径
	private String filePath;
	private int gender;
	
	public RegisterTask2(Register activity, String username, String email, String password, String nickname, String filePath, int gender){
		
		super();
		this.activity = activity;
		this.username = username;
		this.password = password;
		this.nickname = nickname;
		this.email = email;
		this.filePath = filePath;
		this.gender = gender;
		
	}
	
	protected String registerInBackground(Integer... params) {
		
		client = new MobileUserCheckClient();
		return client.register(this.username, this.email);
		
	}
	
	protected void handleRegisterResult(String result) {
		
		super.onPostExecute(result);
		//显示结果
		showResult(result);
		
	}
	
	/**
	 * 注册结果处理
	 * 
	 * @param result
	 */
	public void showResult(String result) {
		
		if(this.activity != null){
		
			if(this.activity.progressDialog != null){
				
				 this.activity.progressDialog.dismiss();
				
			}
			if(result.equals("true")) {
				
				//注册成功再上传头像
				if(this.filePath == null) {
					
					// A null filePath becomes the fixed default name, which RegisterUploadTask
					// answers with RegisterTask when no such file exists.
					this.filePath = "my99trip.com.whale.jpg";
					
				}
				// The upload dialog is shown only when a path other than the default name was
				// given.
				if(!(this.filePath.equals("my99trip.com.whale.jpg"))) {
					
					this.activity.showUploadDialog();
					
				}
				
				this.activity.uploadTask = new RegisterUploadTask(this.activity, this.username, this.email,this.password, this.nickname, this.filePath, this.gender);
				// The stored task is the one CancelUploadListener flags and RegisterHandler reads
				// progress from; uploadInBackground does not use the Integer argument.
				this.activity.uploadTask.execute(new Integer[]{1000000});
				
			} else if(result.equals("false")) {
				
				Toast.makeText(this.activity.getApplicationContext(), R.string.register_fail, Toast.LENGTH_SHORT).show();
				
			} else if(result.equals("special")){
				
				Toast.makeText(this.activity.getApplicationContext(), R.string.register_fail_username, Toast.LENGTH_SHORT).show();
				
			} else {
				
				//没有网络
				Toast.makeText(this.activity.getApplicationContext(), R.string.register_fail_network, Toast.LENGTH_SHORT).show();
				
			}
			
		}
		
	}

	@Override
	protected Object doInBackground(Object... params) {
		
		return registerInBackground((Integer[]) params);
		
	}
	
	@Override
	protected void onPostExecute(Object result) {
		
		handleRegisterResult((String) result);
		
	}

}
