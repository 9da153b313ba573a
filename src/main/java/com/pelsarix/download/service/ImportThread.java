/*
 * Imports the downloaded archive after DownloadHandler starts this thread. It unzips the archive
 * into the zip folder, parses the catalog XML named after the archive, then imports every other
 * listed XML entry as interest points. Progress hints go to service.taskObserver with values from
 * 31 up to 40. The outcome goes to service.handler as code 3 on success, 4 on import failure or
 * exception, and 5 when unzipping or catalog parsing fails. The thread reads the zipName set by
 * DownloadThread and leaves the catalog id in retryCount for the handler.
 */
package com.pelsarix.download.service;

import android.os.Bundle;
import android.os.Environment;
import android.os.Message;

class ImportThread extends Thread
{
    final DownloadService service;

    ImportThread(final DownloadService service)
    {
        this.service = service;
    }

    @SuppressWarnings("deprecation")
    @Override
    public void run()
    {
        super.run();
        try
        {
            // Keeps isDownloading true during the import so an exit broadcast defers stopping; the
            // handler clears it on codes 3, 4 and 5.
            service.isDownloading = true;
            final String zipUrlPath = Environment.getExternalStorageDirectory() + "/99trip/";
            final String filePath = zipUrlPath + "zip/" + service.zipName;
            final String phpath = zipUrlPath + "zip/";
            // 下面开始导入zip包
            service.fileDownloader.unzipWithProgress(service.getApplicationContext(), filePath, phpath, service.taskObserver);
            // rootFolder and result are read as unzipWithProgress left them.
            if (service.fileDownloader.rootFolder == null
                    || !service.fileDownloader.result.equals("success"))
            {
                service.handler.sendEmptyMessage(5);
                return;
            }
            // Returns without posting to the handler, so isDownloading stays true.
            if (service.zipName == null)
            {
                return;
            }

            // Base name up to the first dot, e.g. "trip.v2.zip" gives "trip" and the catalog path
            // "trip/trip.xml"; a name with no dot throws here and ends as code 4 in the catch.
            final String savePathName = service.zipName.substring(0, service.zipName.indexOf("."));

            final String findXmlNamePath = savePathName + "/" + savePathName + ".xml";
            String xmlPath = "";
            xmlPath = phpath + findXmlNamePath;

            service.fileDownloader.importCatalogXml(xmlPath);
            // Hint 31 marks the catalog as imported before the interest-point loop.
            final Message message11 = service.taskObserver.obtainMessage(1);
            final Bundle bb = new Bundle();
            bb.putInt("idi111", 31);
            bb.putInt("falseortrue", 2);
            message11.setData(bb);
            message11.sendToTarget();
            final int id = service.fileDownloader.catalogId;
            // The catalog id is kept here for markCatalogSuccess and the "catalogid" broadcast.
            service.retryCount = id;
            if (service.fileDownloader.result.equals("success"))
            {
                if (service.fileDownloader.xmlFiles != null
                        && service.fileDownloader.xmlFiles.size() != 0)
                {
                    final int size1 = service.fileDownloader.xmlFiles.size();
                    final int size = service.fileDownloader.xmlFiles.size();
                    int per = 32;
                    // percent is the number of entries per hint step, rounded: 18 entries give
                    // 2.0, so every two entries advance the hint by one, and 4 or fewer entries
                    // round to 0.
                    double percent = size1 / 9.0;
                    percent = Math.round(percent);
                    // beginSite is the index the next step is counted from; it moves to the
                    // catalog entry's index when that entry is met.
                    int beginSite = 0;

                    for (int i = 0; i < size; i++)
                    {
                        final String value = (String) service.fileDownloader.xmlFiles.get(i);
                        // The catalog file is skipped because importCatalogXml already handled it;
                        // if it is the last entry, hint 40 is sent here because continue skips the
                        // checks below.
                        if (value.equals(findXmlNamePath))
                        {
                            if (i == size - 1)
                            {
                                final Message message = service.taskObserver.obtainMessage(1);
                                final Bundle b = new Bundle();
                                b.putInt("idi111", 40);
                                b.putInt("falseortrue", 2);
                                message.setData(b);
                                message.sendToTarget();
                            }
                            beginSite = i;
                            continue;
                        }
                        else
                        {
                            final String entryPath = phpath + value;
                            service.fileDownloader.importInterestPointXml(entryPath, service.fileDownloader.xmlEntryName);
                        }
                        // Hints stay within 32 to 39 during the loop: with 18 entries and the
                        // catalog first, indexes 2, 4, up to 16 send 32 through 39, then index 17
                        // sends 40 from the branch below.
                        if (per <= 39)
                        {
                            if (i - beginSite == percent)
                            {
                                final Message message = service.taskObserver.obtainMessage(1);
                                final Bundle b = new Bundle();
                                b.putInt("idi111", per);
                                b.putInt("falseortrue", 2);
                                message.setData(b);
                                message.sendToTarget();
                                per++;
                                beginSite = i;
                            }
                            // Reaching the last index sends 40 even when the step count has not
                            // reached 39.
                            if (i == size1 - 1)
                            {
                                final Message message = service.taskObserver.obtainMessage(1);
                                final Bundle b = new Bundle();
                                b.putInt("idi111", 40);
                                b.putInt("falseortrue", 2);
                                message.setData(b);
                                message.sendToTarget();

                            }
                        }
                        else if (per > 39)
                            if (i == size1 - 1)
                            {
                                final Message message = service.taskObserver.obtainMessage(1);
                                final Bundle b = new Bundle();
                                b.putInt("idi111", 40);
                                b.putInt("falseortrue", 2);
                                message.setData(b);
                                message.sendToTarget();

                            }
                    }
                }
                // Checked again because importInterestPointXml can change result.
                if (service.fileDownloader.result.equals("success"))
                    service.handler.sendEmptyMessage(3);
                else
                {
                    // The catalog id goes in the bundle under "id" for the handler's deleteRecord.
                    final Message message = service.handler.obtainMessage(4);
                    final Bundle bundle = new Bundle();
                    bundle.putInt("id", id);
                    message.setData(bundle);
                    message.sendToTarget();
                }
            }
            else
                service.handler.sendEmptyMessage(5);

        }
        catch (final Exception e)
        {
            // retryCount still holds its earlier value if the exception happened before the
            // catalog id was stored.
            final Message message = service.handler.obtainMessage(4);
            final Bundle bundle = new Bundle();
            bundle.putInt("id", service.retryCount);
            message.setData(bundle);
            message.sendToTarget();
        }
    }

}
