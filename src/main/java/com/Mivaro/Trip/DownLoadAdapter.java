/*
 * Backs the DownLoadActivity download list, with one row per DownloadInfo in the activity's
 * downloadList showing a progress bar, a file name and three buttons. While binding a row, getView
 * registers its progress bar and two of its buttons in the activity's progressMap, fileMap and
 * statusMap under the download URL. Other code can then update a visible row by URL without
 * rebinding it. Button clicks go to RestartClickListener, DeleteClickListener and
 * PauseClickListener, each given this adapter and the row's URL.
 */
package com.Mivaro.Trip;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bean.DownloadInfo;

class DownLoadAdapter extends BaseAdapter {
	final DownLoadActivity downLoadActivity;

	DownLoadAdapter(DownLoadActivity downLoadActivity, Context context) {
		this.downLoadActivity = downLoadActivity;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * Created once from the constructor's context. clearInflater should only run once no new rows
	 * will be built, because getView inflates new rows with it.
	 */
	private LayoutInflater inflater;

	public void clearInflater() {
		if (inflater != null) {
			inflater = null;
		}
	}

	public void bindDownloadClick(Button downloadButton, int position,
			String url, String fileName) {
		downloadButton
				.setOnClickListener(new RestartClickListener(this, url,
						position, fileName));
	}

	public void bindPauseClick(Button textButton, String url) {
		textButton.setOnClickListener(new DeleteClickListener(this, url));
	}

	public void bindStartClick(Button startButton, String url, int position) {
		startButton.setOnClickListener(new PauseClickListener(this, url));
	}

	/**
	 * Checks connectivity through the ConnectivityManager of the activity window's context; when
	 * there is no active network it returns false.
	 */
	public boolean isNetworkConnected() {
		Context mContext = downLoadActivity.getWindow().getContext();
		ConnectivityManager mConnectivityManager = (ConnectivityManager) mContext
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
		if (mNetworkInfo != null) {
			return mNetworkInfo.isConnected();
		}
		return false;
	}

	@Override
	public int getCount() {
		return downLoadActivity.downloadList.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		Button pauseButton;
		Button deleteButton;
		Button restartButton;
		TextView fileNameView;
		ProgressBar progressBar;

		// Both branches look up the same five views; a recycled row view is reused instead of
		// being inflated again.
		if (view == null) {
			view = inflater.inflate(R.layout.popup_activity, parent, false);
			progressBar = (ProgressBar) view
					.findViewById(R.id.n_progress);
			pauseButton = (Button) view.findViewById(R.id.bt_start);
			deleteButton = (Button) view.findViewById(R.id.bt_cancle);
			restartButton = (Button) view.findViewById(R.id.bt_pause);
			fileNameView = (TextView) view
					.findViewById(R.id.text_file_name);
		} else {
			progressBar = (ProgressBar) view
					.findViewById(R.id.n_progress);
			pauseButton = (Button) view.findViewById(R.id.bt_start);
			deleteButton = (Button) view.findViewById(R.id.bt_cancle);
			restartButton = (Button) view.findViewById(R.id.bt_pause);
			fileNameView = (TextView) view
					.findViewById(R.id.text_file_name);
		}
		if (downLoadActivity.downloadList != null
				&& downLoadActivity.downloadList.size() != 0) {
			DownloadInfo download = (DownloadInfo) downLoadActivity.downloadList.get(position);
			String url = download.getUrl();
			progressBar.setProgress(download.getLoad());
			// Entries are keyed by URL and overwritten on every bind. Any entry still pointing
			// at these recycled views under another URL is dropped first.
			downLoadActivity.progressMap.values().remove(progressBar);
			downLoadActivity.fileMap.values().remove(pauseButton);
			downLoadActivity.statusMap.values().remove(deleteButton);
			downLoadActivity.progressMap.put(url, progressBar);
			downLoadActivity.fileMap.put(url, pauseButton);
			downLoadActivity.statusMap.put(url, deleteButton);
			// A thread id of 1 enables deleteButton and disables pauseButton, and any other id
			// does the reverse. DownLoadReceiver toggles the same buttons later through fileMap
			// and statusMap.
			if (download.getThreadId() == 1) {
				deleteButton.setEnabled(true);
				pauseButton.setEnabled(false);
			} else {
				deleteButton.setEnabled(false);
				pauseButton.setEnabled(true);
			}
			fileNameView.setText(download.getName());
			// restartButton gets DeleteClickListener, pauseButton gets PauseClickListener, and
			// deleteButton gets RestartClickListener along with the position and file name.
			bindPauseClick(restartButton, url);
			bindStartClick(pauseButton, url, position);
			bindDownloadClick(deleteButton, position, url, download.getName());
		}
		return view;
	}
}
