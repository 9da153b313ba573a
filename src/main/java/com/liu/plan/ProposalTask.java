/*
 * Submits user feedback through AdviseClient and reports the result in the screen that started it.
 * Each constructor sets either the Women activity or the SettingsFragment, so only that branch of
 * onPostExecute runs. There the screen's dialog is dismissed, then a reply of "1" shows a success
 * toast and any other reply a failure toast.
 */
package com.liu.plan;

import android.os.AsyncTask;
import android.widget.Toast;

import com.Mivaro.Trip.R;
import com.Mivaro.Trip.Women;
import com.api.AdviseClient;
import com.example.slidingmenu.dialog.SettingsFragment;

public class ProposalTask extends AsyncTask {
	private String account;
	private String token;
	private Women activity;
	private SettingsFragment fragment;

	/**
	 * The screen is held through a plain field, not a WeakReference.
	 */
	public ProposalTask(Women women, String account, String token) {
		this.account = account;
		this.token = token;
		activity = women;
	}

	public ProposalTask(SettingsFragment fragment, String account, String token) {
		this.account = account;
		this.token = token;
		this.fragment = fragment;
	}

	@Override
	protected Object doInBackground(Object... params) {
		AdviseClient client = new AdviseClient();
		return client.insertAdvise(account, token);
	}

	@Override
	protected void onPostExecute(Object result) {
		super.onPostExecute(result);
		// Nothing is shown when the screen's dialog is null.
		if (fragment != null && fragment.genericDialog != null) {
			fragment.genericDialog.dismiss();
			if (result.equals("1")) {
				Toast.makeText(fragment.getActivity(),
						R.string.proposal_success, Toast.LENGTH_LONG).show();
			} else {
				Toast.makeText(fragment.getActivity(), R.string.proposal_fail,
						Toast.LENGTH_SHORT).show();
			}
		}

		if (activity != null && activity.dialog != null) {
			activity.dialog.dismiss();
			if (result.equals("1")) {
				Toast.makeText(activity, R.string.proposal_success,
						Toast.LENGTH_LONG).show();
			} else {
				Toast.makeText(activity, R.string.proposal_fail,
						Toast.LENGTH_SHORT).show();
			}
		}

	}
}
