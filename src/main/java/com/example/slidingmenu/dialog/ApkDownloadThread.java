/*
 * Background thread that downloads the file at host.apkUrl into a 99trip folder on external
 * storage, naming it host.apkFileName. It does nothing when external storage is not mounted. After
 * each read of up to 1 KB it updates host.downloadProgress and sends message 1 to
 * host.messageHandler; the end of the stream sends message 2. The loop also stops once
 * host.progressDismissed is true, which CancelDownloadListener sets. Streams and the connection
 * close in nested finally blocks, and MalformedURLException and IOException are only printed.
 */
package com.example.slidingmenu.dialog;

import android.os.Environment;
import android.os.Handler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

class ApkDownloadThread extends Thread
{
    final SettingsFragment host;

    ApkDownloadThread(SettingsFragment fragment)
    {
        this.host = fragment;
    }
    
    @Override
    public void run() {
        // 下载函数，分别计算文件的总长度与当前下载的长度
        try {
            if (Environment.getExternalStorageState().equals(
                 Environment.MEDIA_MOUNTED))
            {
                String sdCard = Environment.getExternalStorageDirectory() +"/";
                // The target folder is written to the host before connecting.
                host.apkDir = sdCard + "99trip";
                
                System.out.println(host.apkUrl);
                
                URL url = new URL(host.apkUrl);
                
                HttpURLConnection conn = (HttpURLConnection)url.openConnection();
                InputStream ins = null;
                FileOutputStream fos = null;
                try {
                conn.connect();
                int length = conn.getContentLength();
                //获取输入流
                ins = conn.getInputStream();
             
                //创建存放下载文件的文件夹
                File fdir = new File(host.apkDir);
                if (!fdir.exists()) {
                    // mkdir creates only the last folder, so the storage root above it must exist.
                    fdir.mkdir();
                }
                File downFile = new File(host.apkDir, host.apkFileName);
                fos = new FileOutputStream(downFile);
         
                int count = 0;
                byte buf[] = new byte[1024];
                do {
                    int readCount = ins.read(buf);
                    // The running total drives the percentage: 512000 of 1024000 bytes gives
                    // (int)(0.5 * 100) = 50.
                    count += readCount;
                    //计算下载进度
                    int progress = (int)(((float)count / length) * 100);
                    //更新进度
                    host.downloadProgress = progress;
                    
                    // The handler is read again each time and may be null, in which case no
                    // message is sent.
                    Handler handler = host.messageHandler;
                    if (handler != null) {
                        //通知UI线程更新状态，可以在这里更新进度条，显示百分比
                        handler.sendEmptyMessage(1);
                    }
                  
                    // Only positive reads are written; a read of 0 or -1 sends message 2 and ends
                    // the loop.
                    if (readCount > 0) {
                        fos.write(buf, 0, readCount);
                    } else {
                        handler = host.messageHandler;
                        if (handler != null) {
                            handler.sendEmptyMessage(2);
                        }
                        break;
                    }
                    
                    // Checked after each chunk, so a cancel stops at the next read and leaves the
                    // partial file on disk.
                    if (host.progressDismissed) {
                        break;
                    }
                } while (true);
             
                } finally {
                    // Each close runs even if the one before throws: the file first, then the
                    // input stream, then the connection.
                    try {
                        if (fos != null) fos.close();
                    } finally {
                        try {
                            if (ins != null) ins.close();
                        } finally {
                            conn.disconnect();
                        }
                    }
                }
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
