/*
 * Asks the server to start a password reset for an account on behalf of the Login screen and
 * reports the outcome as a toast. doInBackground calls ForgotPasswordClient with the account while
 * the Login is still reachable through its weak reference. onPostExecute dismisses the Login's
 * progress dialog and picks a message from the returned code.
 */
package com.liu.plan;

import android.os.AsyncTask;
import android.widget.Toast;

import com.api.ForgotPasswordClient;
import com.Mivaro.Trip.Login;
import com.Mivaro.Trip.R;

import java.lang.ref.WeakReference;

public class PasswordResetTask extends AsyncTask {

	private WeakReference loginRef;

	private String account;

	public PasswordResetTask(Login login, String account) {
		this.loginRef = new WeakReference(login);

		this.account = account;
	}

	@Override
	protected Object doInBackground(Object... params) {

		// Returned when the Login is gone; because a cleared weak reference stays null,
		// onPostExecute then shows nothing.
		String resultState = "";
		Login login = (Login) loginRef.get();
		if (login != null) {

			resultState = new ForgotPasswordClient().forgotPassword(account);
		}

		return resultState;
	}

	@Override
	protected void onPostExecute(Object result) {
		super.onPostExecute(result);

		Login login = (Login) loginRef.get();
		if (login != null) {
			if (login.progressDialog != null) {
				login.progressDialog.dismiss();
			}
			// Codes "1" to "4" each select their own message; any other string, including an empty
			// or unexpected reply, falls to the network toast.
			if (result.equals("1")) {
				Toast.makeText(login, R.string.send_message, Toast.LENGTH_SHORT)
						.show();
			} else if (result.equals("2")) {
				Toast.makeText(login, R.string.no_register_email,
						Toast.LENGTH_SHORT).show();
			} else if (result.equals("3")) {
				Toast.makeText(login, R.string.no_find_error,
						Toast.LENGTH_SHORT).show();
			} else if (result.equals("4")) {
				Toast.makeText(login, R.string.input_srue, Toast.LENGTH_SHORT)
						.show();
			} else {
				Toast.makeText(login, R.string.network_cannot,
						Toast.LENGTH_SHORT).show();
			}
		}
		// Both are dropped after the message, so the finished task holds neither the Login nor the
		// account.
		if (loginRef != null) {
			loginRef.clear();
			loginRef = null;
		}

		if (account != null) {
			account = null;
		}
	}

}
