/*
 * Sends one profile field change for a user to the server off the main thread. It then closes the
 * view's loading dialog and reports the outcome in a short toast. Only the reply "true" also saves
 * the field locally through saveField.
 */
package com.Mivaro.Trip;

import android.os.AsyncTask;
import android.widget.Toast;

import com.api.UserInfoUpdater;

public class LoginUpdateTask extends AsyncTask {
	private UpdateLoginView view;
	private UserInfoUpdater api;
	private String userName;
	private String fieldName;
	private String fieldValue;
	
	public LoginUpdateTask(UpdateLoginView view, String username, String fieldName, String fieldValue) {
		api = new UserInfoUpdater();
		this.view = view;
		userName = username;
		this.fieldName = fieldName;
		this.fieldValue = fieldValue;
	}

	protected Object doInBackground(Object params[]) {
		Object result="";
		result = api.updateUserInfo(userName, fieldName, fieldValue);
		return result;
	}

	protected void onPostExecute(Object result) {
		super.onPostExecute(result);
		// "AndroidBad" shows the username failure message, while "false" or any other text shows
		// the general failure message.
		if (result.equals("true")) {
			view.loadingDialog.dismiss();
			view.saveField(fieldName, fieldValue);
			Toast.makeText(view.getApplicationContext(), 
					R.string.update_success, 
					0).show();
		} else if (result.equals("false")) {
			view.loadingDialog.dismiss();
			Toast.makeText(view.getApplicationContext(), 
					R.string.update_fail, 
					0).show();
		} else if (result.equals("AndroidBad")) {
			view.loadingDialog.dismiss();
			Toast.makeText(view.getApplicationContext(), 
					R.string.update_username_fail, 
					0).show();
		} else{
			view.loadingDialog.dismiss();
			Toast.makeText(view.getApplicationContext(), 
					R.string.update_fail, 
					0).show();
		}
		// References are cleared after reporting, so the finished task holds no view or field
		// data.
		if (view != null)
		    view = null;
		if (userName != null)
		    userName = null;
		if (fieldName != null)
		    fieldName = null;
		if (fieldValue != null)
		    fieldValue = null;
		if (api != null)
		    api = null;
	}
}
