/*
 * Fetches one page of comments for a place and delivers it to a CommentFragment. doInBackground
 * sends the query, page number, page size and sort key, and parses the reply with TripDataLoader.
 * onPostExecute dismisses the fragment's dialog, hides its progress bar and routes the comments by
 * mode. When the parse status is not "true", it shows the network hint instead.
 */
package com.liu.plan;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.Jalnovex.Zip.TripDataLoader;
import com.Mivaro.Trip.R;
import com.api.PoiCommentApi;
import com.example.slidingmenu.comment.CommentFragment;

import java.lang.ref.WeakReference;
import java.util.List;

public class PoiListTask extends AsyncTask {
	private String query;
	private  WeakReference activityRef;
	TripDataLoader parser = new TripDataLoader();
	private int position;
	private int mode;
	private int pageSize;
	private String sortKey;

	public PoiListTask(String place, CommentFragment c, int pageNo,
			int requestMode,int pSize, String sortKey) {
		activityRef = new WeakReference(c);
		query = place;
		position = pageNo;
		mode = requestMode;
		this.pageSize = pSize;
		this.sortKey = sortKey;

	}

	protected Object doInBackground(Object... params) {
		String result = "false";
		CommentFragment g = (CommentFragment)activityRef.get();
		if (g != null) {
			PoiCommentApi client = new PoiCommentApi();
			String json = client.requestPoiComments(query, position,pageSize, sortKey);
			result = parser.parseCommentJson(json);

		}
		return result;
	}

	protected void onPostExecute(Object result) {
		super.onPostExecute(result);
		CommentFragment g = (CommentFragment)activityRef.get();
		if (g != null) {
			if (g.dialog != null) {
				g.dialog.dismiss();
				g.dialog = null;
			}
			if (g.progressBar != null)
				g.progressBar.setVisibility(View.GONE);
			if (result.equals("true")) {
				List list = parser.getComments();
				if (list != null && list.size() != 0) {
					if (mode == 1) {
						int totalCount= parser.getTotalCount();
						// The page count rounds up to whole pages: 23 comments at 10 per page give
						// 2 with remainder 3, so 3 pages. pageSize must not be zero, or the
						// division throws.
						int pageCount = totalCount / pageSize;
						int remain=totalCount %pageSize;
						if (remain!=0) {
							pageCount++;
						}
						g.setCommentsPage(list, pageCount);
					} else if (mode == 4){
						g.setComments(list);
					} else {
						// updateComments receives the page number given at construction.
						g.updateComments(list, position);
					}
				} else {
					// With no comments, mode 1 shows the empty view, mode 4 refreshes the list,
					// and other modes show a toast that nothing was found.
					if (mode == 1) {
						g.showEmptyView();
					} else if (mode == 4){
						g.refreshList();
					} else {
						Toast.makeText(g.getActivity(), R.string.no_find_activity,
								Toast.LENGTH_SHORT).show();
					}
				}
			} else {
				if (g.networkHint != null)
					g.networkHint.setVisibility(View.VISIBLE);
			}
		}
		if (activityRef != null) {
			activityRef.clear();
			activityRef = null;
		}
		if (parser != null) {
			parser.clearPaths();
			parser = null;
		}

	}
}
