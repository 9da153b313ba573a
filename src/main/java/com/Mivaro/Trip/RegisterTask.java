/*
 * Runs a registration request off the main thread and reports the result on it. doInBackground
 * calls register, which sends the stored username, email, password, nickname and gender through
 * MobileRegisterClient and returns its reply string. onPostExecute passes that string through
 * onResult to handleResult. handleResult always dismisses the activity's progress dialog and shows
 * a toast chosen by the reply. On success it also stores the user locally and notifies the
 * activity.
 */
package com.Mivaro.Trip;

import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import com.api.MobileRegisterClient;
import com.zalriren.ZalriRenHelper;

public class RegisterTask extends AsyncTask<Integer,Void,String> {
	private MobileRegisterClient client;
	private String result;
	private String username;
	private String email;
	private String password;
	private String nickname;
	private int gender;
	private Register activity;
	public RegisterTask(Register a,String username, String email, String password,String nickname, int gender)
	{
		activity = a;
		this.username = username;
		this.email = email;
		this.password = password;
		this.nickname = nickname;
		this.gender = gender;
		
	}
	protected String register(Integer... I)
	{
         result = "";
		client = new MobileRegisterClient();
		result = client.register(username, email, password, nickname, gender);
        return result;
	}
	protected void onResult(String result)
	{
		super.onPostExecute(result);
		this.handleResult(result);
	}
	public void handleResult(String result)
	{
		// The reply is matched exactly. "true" succeeds, "false" and "special" each have their own
		// failure message, and any other string is reported as a network failure.
		if (result.equals("true"))
		{
			activity.progressDialog.dismiss();
            Toast toast = Toast.makeText(activity.getApplicationContext(), 
            		R.string.register_success, 
            		Toast.LENGTH_LONG);
            toast.show();
            ZalriRenHelper helper = new ZalriRenHelper(activity, "t_trip");
            // The user row is inserted only when getLastTrackId returns 0. The Women and
            // Zipdetaile screens also treat 0 as "no signed-in user".
            if (helper.getLastTrackId(helper.getReadableDatabase()) == 0)
            {
            	helper.insertUser(new ZalriRenHelper(activity, "t_trip").getWritableDatabase(), username, password);
            }
            Intent intent = new Intent();
            intent.setAction("android.activity.dismiss.finish");
            activity.sendBroadcast(intent);
            // The dismiss-finish broadcast goes out before onRegisterSuccess receives the
            // username.
            activity.onRegisterSuccess(username);
		}
		else if (result.equals("false"))
		{
			activity.progressDialog.dismiss();
			Toast toast = Toast.makeText(activity.getApplicationContext(), 
	        		R.string.register_fail, 
	        		Toast.LENGTH_SHORT);
	        toast.show();
		}
		else if (result.equals("special"))
		{
			activity.progressDialog.dismiss();
			Toast toast = Toast.makeText(activity.getApplicationContext(), 
	        		R.string.register_fail_username, 
	        		Toast.LENGTH_SHORT);
	        toast.show();
		}
		
		else
		{
			activity.progressDialog.dismiss();
			Toast toast = Toast.makeText(activity.getApplicationContext(), 
	        		R.string.register_fail_network, 
	        		Toast.LENGTH_SHORT);
	        toast.show();
		}
		
	}
	@Override
	protected String doInBackground(Integer... params) {

		return this.register(params);
	}
	@Override
	protected void onPostExecute(String result) {

		this.onResult(result);
	}

}
