/*
 * Checks an account and password on a background thread through UserCheckClient, then updates the
 * Login screen. A reply of "false" or "null" only dismisses the progress dialog and shows a
 * failure toast. Any other reply is split into a four-character status and a suffix. On "true" it
 * shows success, saves the account with the suffix appended to t_trip unless login.openClose is
 * set, swaps the login button for the exit button, and calls onLoginSuccess with the account as
 * typed.
 */
package com.Mivaro.Trip;

import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.widget.Toast;

import com.zalriren.ZalriRenHelper;
import com.api.UserCheckClient;

// 后台检查账号和密码
public class LoginTask extends AsyncTask {
	private UserCheckClient loginService;
	private Login login;
	private String account;
	private String password;
	/**
	 * Keeps the account as typed, because account gets the server suffix appended before saving.
	 */
	private String originalAccount;

	public LoginTask(Login l, String a, String p) {
		login = l;
		account = a;
		originalAccount = a;
		password = p;
	}

	protected String fetchLoginResult(Integer... params) {
		loginService = new UserCheckClient();
		return loginService.checkUserAndPassword(account, password);
	}

	protected void onLoginResult(String result) {
		super.onPostExecute(result);
		// The failure toast appears only when a progress dialog exists.
		if ((result.equals("false")) || (result.equals("null"))) {
			if ((login != null) && (login.progressDialog != null)) {
				login.progressDialog.dismiss();
				Toast.makeText(login.getApplicationContext(), R.string.login_fail,
						Toast.LENGTH_LONG).show();
			}
		} else {
			handleLoginResponse(result);
		}
	}

	public void handleLoginResponse(String response) {
		// Expects at least four characters: "true42" for account "user" gives status "true",
		// suffix "42" and a saved account "user42".
		String status = response.substring(0, 4);
		String suffix = response.substring(4, response.length());
		if (status.equals("true")) {
			login.progressDialog.dismiss();
			Toast.makeText(login.getApplicationContext(), R.string.login_success,
					Toast.LENGTH_LONG).show();
			if (!(login.openClose)) {
				account += suffix;
				ZalriRenHelper dbHelper = new ZalriRenHelper(login, "t_trip");
				SQLiteDatabase db = dbHelper
						.getWritableDatabase();
				dbHelper.insertUser(db,
						account, password);
			}
			// 显示退出按钮，隐藏登录按钮
			login.exitbutton.setVisibility(android.view.View.VISIBLE);
			login.loginbutton.setVisibility(android.view.View.GONE);
			login.onLoginSuccess(originalAccount);
		} else {
			login.progressDialog.dismiss();
			Toast.makeText(login.getApplicationContext(), R.string.login_fail,
					Toast.LENGTH_LONG).show();
		}
	}

	@Override
	protected Object doInBackground(Object[] params) {
		// Runs off the UI thread; onPostExecute then receives the returned string on the UI
		// thread.
		return fetchLoginResult((Integer[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		onLoginResult((String) result);
	}

}
