/*
 * Translates broadcasts from notification buttons and from the app's exit flow into changes on the
 * shared DownloadService state. Cancel and pause stop a running transfer by clearing
 * resumeEnabled, which DownloadThread checks after every read, and drop the URL from the waiting
 * queue. Cancel also removes the task record and the partial archive. Restart re-adds a download,
 * and exit either stops the service or defers the stop through stopWhenDone while a download runs.
 */
package com.pelsarix.download.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;

import java.io.File;
import java.io.IOException;

class DownloadReceiver extends BroadcastReceiver
{
    final DownloadService service;

    DownloadReceiver(final DownloadService service)
    {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        // 监听通知栏按钮(取消、暂停、重新开始)及应用退出的广播

        final String action = intent.getAction();
        // Each action is tested separately; because the actions are distinct, at most one branch
        // runs, and intent.getAction must not be null.
        if (action.equals("android.basic.notification.click.cancel"))
        {
            final String delURL = intent.getStringExtra("url");
            if (service.waitingQueue == null || delURL == null)
                return;
            final int queueNum = service.waitingQueue.size();
            // Removes only the first queue entry with this URL and breaks at once, so the index
            // loop never runs past the shortened list.
            for (int i = 0; i < queueNum; i++)
                if (delURL.equals(service.waitingQueue.get(i).url))
                {
                    service.waitingQueue.remove(i);
                    break;
                }

            // Only the active transfer needs the flags cleared; queued URLs were already removed
            // above.
            if (service.downloadTasks.containsKey(delURL))
            {
            	service.resumeEnabled = false;
            	service.isDownloading = false;
            }
            String newName = null;
            newName = delURL.substring(delURL.lastIndexOf("/") + 1,delURL.length()).toLowerCase();
            service.removeTaskRecord(delURL);
            final String zipPath = android.os.Environment.getExternalStorageDirectory() + "/99trip/";
            final String filePath = zipPath + "zip/" + newName;
            final File file = new File(filePath);

            // The partial archive is deleted only when its canonical path sits directly in the zip
            // folder, so a segment such as ".." that resolves elsewhere leaves files untouched.
            if (isDirectChild(new File(zipPath + "zip/"), file) && file.exists() )
                file.delete();
            final Intent broadcast4 = new Intent().setAction("android.basic.notification.updatedata");
            service.sendBroadcast(broadcast4);
        }
        if (action.equals("android.basic.notification.click.pause"))
        {
        	service.resumeEnabled = false;
        	final String downloadFailUrl = intent
            .getStringExtra("url");
			// The database write happens before the null check, so it runs even when there is no
			// queue or the URL is missing.
			final SQLiteDatabase db = service.dbHelper.getWritableDatabase();
			service.dbHelper.updateDownloadThread(db, 1,
					downloadFailUrl);
			if (service.waitingQueue == null || downloadFailUrl == null)
	            return;
	        final int queueNum = service.waitingQueue.size();
	        for (int i = 0; i < queueNum; i++)
	            if (downloadFailUrl.equals(service.waitingQueue.get(i).url))
	            {
	                service.waitingQueue.remove(i);
	                break;
	            }
        }

        if (action.equals("android.basic.notification.click.restart"))
        {
            final Bundle b = intent.getExtras();
            // getExtras must be non-null here; "flag" defaults to 0 when absent and is passed to
            // addDownload with a false last argument.
            final int imgEink = b.getInt("flag");
            final String linkURL = intent.getStringExtra("url");
            final String catlogName = intent.getStringExtra("name");
            service.addDownload(linkURL, imgEink, catlogName, false);
        }
        if (action.equals("android.basic.app.exit"))
        {
            if (service.isDownloading)
            {
            	// Deferred: stopWhenDone records the request instead of stopping the service
            	// mid-transfer.
            	service.stopWhenDone = true;

            }
            else
            {
            	service.stopSelf();

            }
        }

        if (action.equals("android.basic.app.noexit"))
        {
        	service.stopWhenDone = false;

        }

    }

    /**
     * Compares canonical paths, so symlinks and ".." segments are resolved first; any IOException
     * during resolution counts as not a direct child.
     */
    private static boolean isDirectChild(final File folder, final File file)
    {
        try
        {
            final File parent = file.getCanonicalFile().getParentFile();
            return parent != null && parent.equals(folder.getCanonicalFile());
        }
        catch (final IOException e)
        {
            return false;
        }
    }

}
