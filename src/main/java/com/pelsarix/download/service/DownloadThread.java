/*
 * Downloads one URL into a file under the external "99trip/zip" folder, resuming from
 * service.currentProgress by sending a Range header and seeking the file to the same offset. It
 * shares counters with the service: progressRate accumulates bytes and resumeOffset holds the
 * integer percent, and both go to the database and to sendNotifyMessage as each further tenth of
 * the content arrives. The loop ends at end of stream or when a broadcast clears resumeEnabled. A
 * stop sends code 2 and an exception sends code -1, while a normal finish relies on the progress
 * messages already sent.
 */
package com.pelsarix.download.service;

import android.app.Notification;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import com.util.CommonUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.UUID;

class DownloadThread extends Thread
{
    private String url;
    private int notificationId;
    Notification notification;
    final DownloadService service;

    DownloadThread(final DownloadService service, final Notification notification, final String url,
            final int notificationId)
    {
        this.service = service;
        this.notification = notification;
        this.url = url;
        this.notificationId = notificationId;
    }

    @Override
    public void run()
    {
        HttpURLConnection conn = null;
        InputStream inputSteam = null;
        RandomAccessFile threadfile = null;
        int temp = 0;
        try
        {
            try
            {
                final int index = url
                        .lastIndexOf("/") + 1;
                // zipName is shared with ImportThread and DownloadHandler, which rebuild the same
                // archive path from it.
                service.zipName = url.substring(index, url.length()).toLowerCase();
            }
            catch (final Exception e)
            {
                // Fallback name used when deriving the segment throws.
                service.zipName = UUID.randomUUID() + ".zip";
            }

            conn = (HttpURLConnection) new URL(url)
                    .openConnection();
            conn.setConnectTimeout(CommonUtils.TIMEOUT_MS);
            conn.setReadTimeout(CommonUtils.TIMEOUT_MS);
            conn.setRequestMethod("GET");

            // Requests bytes from the saved offset through contentLength; currentProgress 40960
            // and contentLength 1000000 give "bytes=40960-1000000".
            conn.setRequestProperty("Range", "bytes=" + service.currentProgress + "-" + service.contentLength);

            final String filePath = Environment.getExternalStorageDirectory() + "/99trip/zip/";
            final File threadfilefilePath = new File(filePath + service.zipName);
            if (!threadfilefilePath.exists())
                threadfilefilePath.createNewFile();
            threadfile = new RandomAccessFile(threadfilefilePath, "rw");

            // Seeking to the same offset as the Range start makes resumed bytes land where the
            // earlier attempt stopped.
            threadfile.seek(service.currentProgress);

            inputSteam = conn.getInputStream();
            if (inputSteam != null)
            {
                final byte[] b = new byte[10240];
                double messagepro = 0.0;
                // Holds the service's monitor for the whole transfer, so any other code
                // synchronizing on the service waits until the loop ends.
                synchronized (service)
                {

                    // resumeEnabled is read after each read of up to 10240 bytes, so a pause or
                    // cancel stops the loop within one buffer.
                    while ((temp = inputSteam.read(b)) != -1 && service.resumeEnabled)
                    {
                        threadfile.write(b, 0, temp);
                        service.progressRate += temp;
                        service.isDownloading = true;
                        // return progress percent
                        if ((service.progressRate / service.contentLength) >= messagepro)
                        {
                            messagepro += 0.1;
                            // Integer percent, e.g. 250000 of 1000000 bytes gives 25; a tiny first
                            // chunk that rounds to 0 is raised to 1 so progress never reports as
                            // zero once bytes have arrived.
                            service.resumeOffset = (int) (service.progressRate * 100 / service.contentLength);
                            if (service.resumeOffset == 0)
                                service.resumeOffset = 1;
                            final SQLiteDatabase db = service.dbHelper.getWritableDatabase();
                            service.dbHelper.updateDownloadProgress(db, service.resumeOffset, service.progressRate, url);
                            service.sendNotifyMessage(1, service.resumeOffset, url,
                                    notification, notificationId, null, service.title, service.resumeEnabled);
                        }

                    }
                }
            }

            // A normal end of stream sends nothing here; the handler's completion path is reached
            // only through a progress value of 99 or more.
            if (!service.resumeEnabled)
            {
                service.sendNotifyMessage(2, 0, url,
                        notification, notificationId, null, service.title, service.resumeEnabled);
            }
            inputSteam.close();
            if (threadfile != null)
                threadfile.close();

        }
        catch (final Exception e)
        {
        	e.printStackTrace();
            try
            {
                if (inputSteam != null)
                    inputSteam.close();
                if (threadfile != null)
                    threadfile.close();
            }
            catch (final IOException e1)
            {
                e1.printStackTrace();
            }

            // Any failure, whether from the connection, the file or the database, posts code -1
            // with resume false.
            service.sendNotifyMessage(-1, 0, url,
                    notification, notificationId, null, service.title, false);
        }

    }

}
