/*
 * Reacts to download and import outcomes posted as message codes by resetting the service's shared
 * progress fields, cancelling notifications, updating the database and broadcasting state to the
 * rest of the app. Code -1 comes from DownloadThread when the transfer throws, code 2 when it
 * stops because resumeEnabled was cleared, and code 1 reports progress. Codes 3, 4 and 5 come from
 * ImportThread for import success, import failure and unzip or catalog failure. The completion
 * branch of code 1 starts an ImportThread, so a download and its import run as one chain, and
 * codes -1, 2, 3, 4 and 5 each end by calling startNextInQueue.
 */
package com.pelsarix.download.service;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.Mivaro.Trip.R;

import java.io.File;

class DownloadHandler extends Handler {
    final DownloadService service;

    DownloadHandler(final DownloadService service) {
        this.service = service;
    }

    @Override
    public void handleMessage(Message msg) {
        // Codes 3, 4 and 5 are posted without an object, so pm is null for them; casting null
        // succeeds, and only the branches for -1, 1 and 2 read pm.
        ProgressMessage pm = (ProgressMessage) msg.obj;
        switch (msg.what) {
        // Transfer failed: clears the shared counters so the next task starts from offset zero,
        // writes flag 1 for this URL through updateDownloadThread (the same call the pause
        // broadcast makes), broadcasts the URL under the exp.button action, then moves on to the
        // queue.
        case -1:
            service.currentProgress = 0;
            service.resumeOffset = 0;
            service.progressRate = 0;
            service.isDownloading = false;
            service.notificationManager.cancel(pm.notificationId);
            Toast.makeText(service.getApplication(),
                    pm.message + service.getResources().getString(R.string.exce_download),
                    Toast.LENGTH_SHORT).show();
            final SQLiteDatabase db = service.dbHelper.getWritableDatabase();
            service.dbHelper.updateDownloadThread(db, 1, pm.url);
            // Clears every entry, not just pm.url, so no task stays registered after a failure.
            service.downloadTasks.clear();
            final Intent mbroad = new Intent().setAction("android.basic.notification.exp.button");
            mbroad.putExtra("url", pm.url);
            service.sendBroadcast(mbroad);
            service.startNextInQueue();
            break;

        case 1:
            // Any progress of 99 or more takes the completion path; for example a resumeOffset of
            // 99, computed by DownloadThread from 990000 of 1000000 bytes, finishes the download
            // here.
            if (pm.progress < 99)
            {
                // Progress for a URL no longer in downloadTasks, for example after a cancel or
                // failure cleared the map, is dropped without a broadcast or notification update.
                if (service.downloadTasks.containsKey(pm.url))
                {
                    DownloadThread thread1 = service.downloadTasks.get(pm.url);
                	Intent mibroad = new Intent().setAction("android.basic.notification.progress");

                    final Bundle b = new Bundle();
                    b.putInt("load", pm.progress);
                    mibroad.putExtras(b);
                    mibroad.putExtra("url", pm.url);
                    service.sendBroadcast(mibroad);

                	service.updateNotification(thread1.notification, pm.progress, pm.notificationId, pm.url, pm.message);
                }

            }

            else
        	{
                // The counters are reset before the import starts, so a download queued after this
                // one begins from zero.
                service.currentProgress = 0;
                service.resumeOffset = 0;
                service.progressRate = 0;
                service.isDownloading = false;

                final Intent i = new Intent().setAction("android.basic.notification.progress");
                final Bundle b = new Bundle();
                b.putInt("load", pm.progress);
                i.putExtras(b);
                i.putExtra("url", pm.url);
                service.sendBroadcast(i);

                service.notificationManager.cancel(pm.notificationId);
                service.downloadTasks.clear();
                service.removeTaskRecord(pm.url);

                // Shows the import notification; the import outcome branches for codes 3, 4 and 5
                // each cancel notification id 1 when they finish.
                service.showImportNotification(1, service.title);

                final Intent ii = new Intent().setAction("android.basic.notification.updatedata");
                service.sendBroadcast(ii);

                Toast.makeText(service.getApplicationContext(), R.string.ing_import,
                        Toast.LENGTH_SHORT).show();

                // ImportThread unzips service.zipName, which DownloadThread set from this URL, and
                // reports back to this handler with code 3, 4 or 5.
                final ImportThread importThread = new ImportThread(service);
                importThread.start();
        	}
            break;

        // The transfer stopped because a pause or cancel broadcast cleared resumeEnabled; state is
        // reset without any database write, and the queue advances.
        case 2:
        	service.currentProgress = 0;
            service.resumeOffset = 0;
            service.progressRate = 0;
            service.isDownloading = false;

            service.notificationManager.cancel(pm.notificationId);
            service.downloadTasks.clear();
            service.startNextInQueue();
            break;

        // Import finished: records success for the catalog id held in retryCount, deletes the
        // archive and the extracted folder, then sends four broadcasts before advancing the queue.
        case 3:
            Toast.makeText(service, R.string.success, Toast.LENGTH_SHORT).show();

            final SQLiteDatabase db1 = service.dbHelper.getWritableDatabase();
            service.dbHelper.markCatalogSuccess(db1, service.retryCount);
            service.isDownloading = false;

            // 删除zip包和对应文件
            final String zipUrlPath = Environment.getExternalStorageDirectory() + "/99trip/";
            // Deletes the downloaded archive and the extracted entry named by
            // fileDownloader.rootFolder.
            final String filePath = zipUrlPath + "zip/" + service.zipName;
            final String phpath = zipUrlPath + "zip/";
            final File file = new File(filePath);
            if (file.exists())
                file.delete();

            final File phfile = new File(phpath + service.fileDownloader.rootFolder);
            if (phfile.exists())
                phfile.delete();

            final Intent broadcast2 = new Intent().setAction("android.basic.import");
            service.sendBroadcast(broadcast2);

            final Intent broadcastimportsuccess = new Intent().setAction("android.basic.app.import_success");
            service.sendBroadcast(broadcastimportsuccess);

            final Intent broadReal = new Intent().setAction("android.basic.app.download_and_import_success");
            broadReal.putExtra("catalogid", service.retryCount);
            service.sendBroadcast(broadReal);

            final Intent broadstartsuccess = new Intent().setAction("android.basic.app.start_success");
            service.sendBroadcast(broadstartsuccess);

            service.notificationManager.cancel(1);
            if (service.notification!=null)
                service.notification = null;
            service.startNextInQueue();
            break;

        // Import failed after unzipping: deleteRecord receives the whole message, whose bundle
        // carries the catalog id under "id" as ImportThread sets it.
        case 4:

            service.isDownloading = false;
            service.deleteRecord(msg);

            service.notificationManager.cancel(1);
            service.deleteZipFile();
            if (service.notification!=null)
                service.notification = null;

            final Intent brocast3 = new Intent().setAction("android.basic.app.import_fail_fail");
            service.sendBroadcast(brocast3);
            service.startNextInQueue();
            Toast.makeText(service.getApplicationContext(), R.string.fail,
                    Toast.LENGTH_SHORT).show();

            break;

        // Unzip or catalog parse failed: unlike code 4, no record is deleted, only the archive,
        // and a different failure toast is shown, though the same broadcast is sent.
        case 5:
            service.deleteZipFile();
            if (service.notification!=null)
                service.notification = null;
            service.isDownloading = false;

            Toast.makeText(service.getApplicationContext(), R.string.fail_right,
                    Toast.LENGTH_SHORT).show();

            service.notificationManager.cancel(1);
            final Intent brocast4 = new Intent().setAction("android.basic.app.import_fail_fail");
            service.sendBroadcast(brocast4);
            service.startNextInQueue();
            break;

        // Unknown codes are ignored.
        default:
            break;
        }
    }

}
