/*
 * Each start command passes a URL and name to addDownload, which by database state and
 * isDownloading either starts the download, queues it as a DownloadEntry, or calls startDownload
 * once per stored record. startDownload probes the length over HTTP, then either posts a failed or
 * finished message to handler or starts a DownloadThread kept in downloadTasks. startNextInQueue
 * walks waitingQueue from waitingIndex and may stop the service once stopWhenDone is set and
 * nothing is left. Notifications show progress, broadcasts announce started URLs and new records,
 * and one receiver registered in onCreate hears connectivity and notification-button actions.
 */
package com.pelsarix.download.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.Jalnovex.Zip.TripDataLoader;
import com.Mivaro.Trip.DownLoadActivity;
import com.Mivaro.Trip.R;
import com.Mivaro.Trip.SousuoGuiji;
import com.bean.DownloadInfo;
import com.zalriren.ZalriRenHelper;
import com.util.CommonUtils;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Downloads one URL at a time and queues the rest in waitingQueue. Records live in ZalriRenHelper;
 * progress shows in notifications. Started only through onStartCommand, since onBind returns null.
 */
public class DownloadService extends Service {
	boolean resumeEnabled = true;// 是否断点续传,默认支持断点续传
	NotificationManager notificationManager;
	/**
	 * Payload of the most recent message; replaced on each sendNotifyMessage.
	 */
	private ProgressMessage pendingInfo;
	/**
	 * Id that updateNotificationProgress refreshes; set by showImportNotification.
	 */
	private int notificationId;
	int retryCount;
	/**
	 * Keyed by URL; addDownload checks it to turn away a URL that is already downloading.
	 */
	Map<String, DownloadThread> downloadTasks = new HashMap();// 当前的下载队列
	Notification notification;

	/**
	 * Compared with currentProgress in startDownload to decide whether a download is already
	 * complete.
	 */
	int contentLength;// 每次下载内容的大小
	boolean isDownloading = false;// 标志是否正在下载
	String title;// 下载内容的标题
	List<DownloadEntry> waitingQueue = new ArrayList();// 等待队列
	private int waitingIndex = 0;// 等待队列中的索引值
	/**
	 * Bytes already done, taken from a stored record's complete size before startDownload.
	 */
	int currentProgress = 0;
	/**
	 * A stored record's getLoad value, passed to startDownload as its progress argument.
	 */
	int resumeOffset = 0;
	/**
	 * Assigned the same complete size as currentProgress, as a float.
	 */
	float progressRate = 0f;// 记录下载文件的完成度
	boolean stopWhenDone = false;// 是否当下载列表中所有下载文件下载完毕再停止服务
	String zipName;// 下载文件存储者的文件名
	private List dbTasks;
	ZalriRenHelper dbHelper;

	/**
	 * Wraps progress, url, id and message in a fresh ProgressMessage and posts it to handler with
	 * the given what; startDownload uses -1 for a failed probe and 1 for a finished download.
	 */
	final void sendNotifyMessage(int what, int progress, String url,
			final Notification notification, final int id, Uri uri,
			final String message, boolean isFirst) {
		Message msg = new Message();
		msg.what = what;
		msg.arg1 = 0;
		this.pendingInfo = new ProgressMessage(this);
		this.pendingInfo.progress = progress;
		this.pendingInfo.url = url;
		this.pendingInfo.notificationId = id;
		this.pendingInfo.message = message;
		msg.obj = this.pendingInfo;
		this.handler.sendMessage(msg);
	}

	/**
	 * Builds an ongoing import notification that opens SousuoGuiji and keeps it and its id in
	 * fields, so it must run before updateNotificationProgress.
	 */
	void showImportNotification(int id, String name) {
		this.notificationId = id;

		Intent intent = new Intent(this, SousuoGuiji.class);
		intent.addFlags(67108864);
		intent.putExtra("running_activty", 2);
		PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,
				intent, 134217728);
		this.notification = new Notification(R.drawable.psd, "DnwoLoadManager",
				System.currentTimeMillis());
		this.notification.flags |= Notification.FLAG_ONGOING_EVENT;
		RemoteViews remoteViews = new RemoteViews(getPackageName(),
				R.layout.notification_version_import);
		remoteViews.setTextViewText(R.id.n_title, name);
		remoteViews.setTextViewText(R.id.n_text,
				getResources().getString(R.string.ing_import));
		this.notification.contentView = remoteViews;
		this.notification.contentIntent = pendingIntent;
		this.notificationManager.notify(id, this.notification);
	}

	final void updateNotification(Notification notification,
			int progress, int id, String url,
			String name) {
		// Edits the notification's existing RemoteViews, so it must have been built with n_title,
		// n_text and n_progress; progress is a percentage out of 100.
		RemoteViews contentView = notification.contentView;
		contentView.setTextViewText(R.id.n_title, name);
		contentView.setTextViewText(R.id.n_text,
				getResources().getString(R.string.current_progress)
						+ progress + "% ");
		contentView.setProgressBar(R.id.n_progress, 100, progress, false);
		Log.i("temp", "diaplaynotification   " + id);
		notification.contentView = contentView;
		this.notificationManager.notify(id, notification);
	}

	void updateNotificationProgress(String text, int progress) {
		RemoteViews remoteViews = this.notification.contentView;
		remoteViews.setTextViewText(R.id.n_title, this.title);
		remoteViews.setTextViewText(R.id.n_text, text);
		// Maximum 40 here, so progress counts out of 40, unlike the percentage in
		// updateNotification.
		remoteViews.setProgressBar(R.id.n_progress, 40, progress, false);
		this.notification.contentView = remoteViews;
		this.notificationManager.notify(this.notificationId, this.notification);
	}

	private boolean isInDatabase(String url) {
		SQLiteDatabase database = this.dbHelper
				.getReadableDatabase();
		return this.dbHelper.hasDownloadInfo(database, url);
	}

	public void deleteZipFile() {
		// Path is /99trip/zip/ under external storage plus zipName; a missing file is left alone.
		File file = new File(Environment.getExternalStorageDirectory()
				+ "/99trip/" + "zip/" + this.zipName);
		if (file.exists())
			file.delete();
	}

	public void deleteRecord(Message message) {
		// The catalog id comes from the message bundle under the key id.
		int id = message.getData().getInt("id");
		SQLiteDatabase database = this.dbHelper
				.getWritableDatabase();
		this.dbHelper.deleteCatalog(database, id);
	}

	/**
	 * Only the first entry with this url is removed. waitingIndex steps back by one only if that
	 * entry was before it.
	 */
	public void removeFromQueue(String url) {
		if ((this.waitingQueue == null) || (url == null)) {
			return;
		}
		int size = this.waitingQueue.size();
		for (int i = 0; i < size; i++) {
			if (url.equals(((DownloadEntry) this.waitingQueue.get(i)).url)) {
				// Keeps waitingIndex on the same next entry: with index 3 and a match at 1, the
				// entry at 3 shifts to 2 and the index becomes 2.
				if (i < this.waitingIndex)
					this.waitingIndex = (-1 + this.waitingIndex);
				this.waitingQueue.remove(i);
				return;
			}
		}
	}

	Handler handler = new DownloadHandler(this);
	TripDataLoader fileDownloader = new TripDataLoader();
	/**
	 * Registered in onCreate and unregistered in onDestroy.
	 */
	private BroadcastReceiver receiver = new DownloadReceiver(this);
	Handler taskObserver = new ImportHintHandler(this);

	public void startDownload(String url, int flag, int progress) {
		// Every start, direct or from the queue, sets resumeEnabled back to true; it is later
		// passed as isFirst for a finished report.
		this.resumeEnabled = true;
		Intent intent = new Intent(this, DownLoadActivity.class);
		intent.addFlags(67108864);
		intent.putExtra("running_activty", 1);
		Bundle bundle = new Bundle();
		bundle.putInt("flag", flag);
		intent.putExtras(bundle);
		PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,
				intent, 134217728);

		Notification downloadNotification = new Notification(R.drawable.psd,
				"DnwoLoadManager", System.currentTimeMillis());
		downloadNotification.flags |= Notification.FLAG_ONGOING_EVENT;
		RemoteViews remoteViews = new RemoteViews(getPackageName(),
				R.layout.notification_version);
		remoteViews.setTextViewText(R.id.n_title,
				getResources().getString(R.string.begin_start));
		remoteViews.setTextViewText(R.id.n_text, getResources().getString(
				R.string.current_progress)
				+ 0 + "% ");
		remoteViews.setProgressBar(R.id.n_progress, 100, 0, false);
		downloadNotification.contentView = remoteViews;
		downloadNotification.contentIntent = pendingIntent;
		// Dropping the URL from the waiting queue keeps startNextInQueue from starting it a second
		// time.
		removeFromQueue(url);
		// Blocks the calling thread until headers arrive or CommonUtils.TIMEOUT_MS runs out. A
		// failed fetch is reported as a failed download unless the stored progress is complete;
		// an unknown length leaves contentLength at -1, so that takes the finished path.
		if (!fetchContentLength(url) && progress < 100) {
			sendNotifyMessage(-1, 0, url, downloadNotification,
					flag, null, this.title, false);
		} else if ((this.currentProgress >= this.contentLength) || (progress >= 100)) {
			sendNotifyMessage(1, progress, url, downloadNotification,
					flag, null, null, this.resumeEnabled);
		} else {
			DownloadThread downloadThread = new DownloadThread(this, downloadNotification,
					url, flag);
			// Registered under its URL before it starts, so addDownload turns away repeats.
			downloadTasks.put(url, downloadThread);
			Intent broadIntent = new Intent();
			broadIntent.setAction("android.basic.notification.button");
			broadIntent.putExtra("url", url);
			// Announces the started url on the notification.button action.
			sendBroadcast(broadIntent);
			SQLiteDatabase database = this.dbHelper
					.getWritableDatabase();
			this.dbHelper.updateDownloadThread(database, 0,
					url);
			// Set before the thread runs; addDownload then queues further URLs instead of starting
			// them.
			this.isDownloading = true;
			downloadThread.start();
		}

	}

	/**
	 * isQueued is true when onStartCommand found the same url and name already waiting, which
	 * stops a second queue entry.
	 */
	public void addDownload(String url, int flag,
			String name, boolean isQueued) {
		DownloadInfo downloadInfo;
		// When isInDatabase returns true, a new record built with zeros is inserted and an
		// updatedata broadcast sent; the URL then starts at 0 if idle or joins the queue.
		if (isInDatabase(url)) {
			downloadInfo = new DownloadInfo(0, 0, 0, 0.0f, url, 0,
					name);
			SQLiteDatabase writableDatabase = this.dbHelper
					.getWritableDatabase();
			this.dbHelper.insertDownloadInfo(writableDatabase,
					downloadInfo);
			Intent updateIntent = new Intent();
			updateIntent.setAction("android.basic.notification.updatedata");
			sendBroadcast(updateIntent);
			if (!this.isDownloading) {
				this.progressRate = 0.0f;
				this.currentProgress = 0;
				this.title = name;
				startDownload(url, flag, 0);
			} else if ((this.waitingQueue != null) && (!isQueued)) {
				// 添加到等待队列
				DownloadEntry entry = new DownloadEntry(this);
				entry.url = url;
				// progress holds the flag, which startNextInQueue hands back to startDownload as
				// its flag.
				entry.progress = flag;
				entry.name = name;
				this.waitingQueue.add(entry);
			}
		} else if (this.isDownloading) {
			// Busy and isInDatabase false: a URL already running only shows a toast; any other
			// joins the queue.
			if (this.downloadTasks.containsKey(url)) {
				Toast.makeText(getApplicationContext(),
						R.string.check_download, Toast.LENGTH_SHORT).show();
			} else if ((this.waitingQueue != null) && (!isQueued)) {
				// 添加到等待队列
				DownloadEntry entry = new DownloadEntry(this);
				entry.url = url;
				entry.progress = flag;
				entry.name = name;
				this.waitingQueue.add(entry);
			}

		} else {
			this.title = name;
			SQLiteDatabase readableDatabase = this.dbHelper
					.getReadableDatabase();
			// Idle: each stored record restores currentProgress and progressRate and calls
			// startDownload with its getLoad value; with no records nothing starts.
			dbTasks = this.dbHelper.loadDownloadInfos(readableDatabase,
					url);
			if ((this.dbTasks == null) || (this.dbTasks.size() == 0))
				return;
			// startDownload runs once per record; the list is cleared and nulled after the last
			// one.
			for (int i = 0;; i++) {
				if (i >= this.dbTasks.size()) {
					dbTasks.clear();
					dbTasks = null;
					return;
				}
				currentProgress = (int) ((DownloadInfo) this.dbTasks.get(i))
						.getCompleteSize();
				progressRate = ((DownloadInfo) this.dbTasks.get(i))
						.getCompleteSize();
				resumeOffset = ((DownloadInfo) this.dbTasks.get(i)).getLoad();
				startDownload(url, flag, resumeOffset);
			}
		}
	}

	public void startNextInQueue() {
		// An empty queue, or an index past its end, means nothing is left; the service stops only
		// if stopWhenDone is set.
		if (this.waitingQueue == null || (this.waitingQueue.size() == 0)) {
			if (this.stopWhenDone)
				stopSelf();
			return;
		}
		if (this.waitingIndex >= this.waitingQueue.size()) {
			if (this.stopWhenDone)
				stopSelf();
			return;
		}
		DownloadEntry entry = (DownloadEntry) this.waitingQueue
				.get(this.waitingIndex);
		if (entry == null) {
			return;
		}
		title = entry.name;
		resumeEnabled = true;
		// Advancing first means this entry is not picked again even if startDownload reports
		// failure.
		waitingIndex = (1 + waitingIndex);
		DownloadInfo dInfo;
		// Same record handling as addDownload's idle path; this method starts the entry without
		// checking isDownloading.
		if (isInDatabase(entry.url)) {
			dInfo = new DownloadInfo(0, 0, 0, 0f, entry.url, 0, entry.name);
			SQLiteDatabase database = dbHelper.getWritableDatabase();
			dbHelper.insertDownloadInfo(database, dInfo);
			Intent intent = new Intent();
			intent.setAction("android.basic.notification.updatedata");
			sendBroadcast(intent);
			startDownload(entry.url, entry.progress, 0);
		} else {
			SQLiteDatabase database = dbHelper.getReadableDatabase();
			dbTasks = this.dbHelper.loadDownloadInfos(database, entry.url);
			if ((dbTasks == null) || (dbTasks.size() == 0))
				return;
			for (int i = 0;; i++) {
				if (i >= dbTasks.size()) {
					dbTasks.clear();
					dbTasks = null;
					break;
				}
				currentProgress = (int) ((DownloadInfo) this.dbTasks.get(i))
						.getCompleteSize();
				progressRate = ((DownloadInfo) this.dbTasks.get(i))
						.getCompleteSize();
				resumeOffset = ((DownloadInfo) this.dbTasks.get(i)).getLoad();
				startDownload(entry.url, entry.progress, resumeOffset);
			}
		}
	}

	public boolean fetchContentLength(String address) {
		HttpURLConnection connection = null;
		try {
			// Reset first, so any exception leaves 0 and returns false.
			this.contentLength = 0;
			URL url = new URL(address);
			connection = (HttpURLConnection) url
					.openConnection();
			connection.setConnectTimeout(CommonUtils.TIMEOUT_MS);
			connection.setReadTimeout(CommonUtils.TIMEOUT_MS);
			connection.setRequestMethod("GET");
			// Reading the response code sends the request and throws if it fails, which
			// getContentLength would hide as -1; -1 then means the server gave no length.
			connection.getResponseCode();
			this.contentLength = connection.getContentLength();
			return true;
		} catch (Exception e) {
		} finally {
			// Only headers are read; the connection is closed on both success and failure.
			if (connection != null)
				connection.disconnect();
		}
		return false;
	}

	public void removeTaskRecord(String url) {
		SQLiteDatabase database = this.dbHelper
				.getWritableDatabase();
		// Removes the stored download records for url.
		this.dbHelper.deleteDownloadInfo(database, url);
	}

	public IBinder onBind(Intent intent) {
		return null;
	}

	public void onCreate() {
		super.onCreate();
		this.notificationManager = ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE));
		IntentFilter filter = new IntentFilter();
		// One receiver handles connectivity changes plus the pause, cancel, restart, exit and
		// noexit actions.
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		filter.addAction("android.basic.notification.click.pause");
		filter.addAction("android.basic.notification.click.cancel");
		filter.addAction("android.basic.notification.click.restart");
		filter.addAction("android.basic.app.exit");
		filter.addAction("android.basic.app.noexit");
		registerReceiver(this.receiver, filter);
	}

	public void onDestroy() {
		super.onDestroy();
		unregisterReceiver(this.receiver);
		// Ends the whole app process, not only this service.
		System.exit(0);
	}

	/**
	 * Every start resets waitingIndex and stopWhenDone and builds a new ZalriRenHelper.
	 * START_NOT_STICKY means the system never restarts the service with a null intent.
	 */
	public int onStartCommand(Intent intent, int flags, int startId) {
		this.waitingIndex = 0;
		this.stopWhenDone = false;
		this.dbHelper = new ZalriRenHelper(getApplicationContext(), "t_trip");
		String url = intent.getStringExtra("url");
		String name = intent.getStringExtra("name");
		// 判断当前下载文件是否已经存在下载列表中
		boolean isInDownloadQueue = false;
		int size;
		if ((this.waitingQueue != null) && (this.waitingQueue.size() != 0)) {
			size = waitingQueue.size();
			for (int i = 0;; i++) {
				if (i >= size) {
					break;
				}
				DownloadEntry dEntry = (DownloadEntry) this.waitingQueue.get(i);
				// Only an entry with the same url and name counts; then a toast shows and
				// addDownload will not queue it again.
				if ((dEntry.url.equals(url)) && (dEntry.name.equals(name))) {
					Toast.makeText(getApplicationContext(), R.string.waiting,
							Toast.LENGTH_SHORT).show();
					isInDownloadQueue = true;
					break;
				}
			}
		}
		// The intent must carry a url extra; the literal string "null" skips addDownload.
		if (!url.equals("null")) {
			// Flag 1 becomes the flag in the activity bundle and the id carried in handler
			// messages.
			addDownload(url, 1, name, isInDownloadQueue);
		}
		return Service.START_NOT_STICKY;
	}
}
