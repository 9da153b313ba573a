/*
 * Posts a comment through PoiCommentClient on a background thread for a weakly held
 * CommentFragment, then reacts on the main thread. Only a reply of exactly "1" counts as sent: it
 * shows send_message and passes message to addComment. Every other reply, including the "false"
 * kept when the fragment was gone, shows network_cannot.
 */
package com.liu.plan;

import android.os.AsyncTask;
import android.widget.Toast;

import com.Mivaro.Trip.R;
import com.example.slidingmenu.comment.CommentFragment;
import com.api.PoiCommentClient;

import java.lang.ref.WeakReference;

public class SendMessageTask extends AsyncTask {

	private WeakReference activityRef;
	private String userId;
	private String message;
	private String toUser;
	private String content;

	public SendMessageTask(CommentFragment fragment, String id, String msg,
			String toUser, String content2) {

		activityRef = new WeakReference(fragment);
		userId = id;
		message = msg;
		this.toUser = toUser;
		content = content2;
	}

	@Override
	protected Object doInBackground(Object... params) {
		CommentFragment fragment = (CommentFragment) activityRef.get();
		String resultString = "false";
		if (fragment != null) {
			PoiCommentClient client = new PoiCommentClient();
			resultString = client.addPoiComment(userId, message, toUser,
					content);
		}
		return resultString;
	}

	@Override
	protected void onPostExecute(Object result) {
		super.onPostExecute(result);
		CommentFragment fragment = (CommentFragment) activityRef.get();
		if (fragment != null) {
			if (fragment.dialog != null) {
				fragment.dialog.dismiss();
			}
			if (result.equals("1")) {
				Toast.makeText(fragment.getActivity(), R.string.send_message,
						Toast.LENGTH_SHORT).show();
				// message, not content, is what gets added to the fragment's list.
				fragment.addComment(message);
			} else {
				Toast.makeText(fragment.getActivity(), R.string.network_cannot,
						Toast.LENGTH_SHORT).show();
			}
		}
	}

}
