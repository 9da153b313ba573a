/*
 * Handles the email popup's two buttons held in login.slidingMenuHelper. Cancel dismisses the
 * popup. Commit checks the typed email with Login.isEmail: a valid address shows a loading dialog,
 * starts a PasswordResetTask and dismisses the popup, while an invalid one shows a toast.
 */
package com.Mivaro.Trip;

import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.liu.plan.PasswordResetTask;

/**
 * 弹出框点击事件
 * */
class LoginDialogClickListener implements View.OnClickListener {
	final Login login;

	LoginDialogClickListener(Login l) {
		login = l;
	}

	@Override
	public void onClick(View v) {
		// The cast expects only Button views to be registered with this listener.
		switch (((Button) v).getId()) {
		case R.id.yijian_cancle:
			if (login.slidingMenuHelper != null)
				login.slidingMenuHelper.dismiss();
			break;
		case R.id.yijian_commit:
			if (login.slidingMenuHelper != null && login.slidingMenuHelper.emailEdit != null) {
				String email = login.slidingMenuHelper.emailEdit
						.getText().toString();
				if (Login.isEmail(email)) {
					login.showLoadingDialog();
					new PasswordResetTask(login, email).execute();
					login.slidingMenuHelper.dismiss();
				} else {
					Toast.makeText(login.getApplicationContext(), R.string.input_srue, Toast.LENGTH_SHORT)
							.show();
				}
			}

			break;
		default:
			break;
		}
	}
}
