/*
 * Downloads a URL into a file over HttpURLConnection, with timeouts, keep-alive and disconnect
 * settings from ImageConfig, and copies the body with StreamCopier. A 307 response is followed by
 * calling download again for the Location header, up to the limit in handleRedirect. A missing
 * resource or an unopenable file ends in DownloadAbortException, while any other failure deletes
 * the target file and returns normally.
 */
package com.lantemex.library.core.network;

import android.os.Build;

import com.lantemex.library.core.ImageConfig;
import com.lantemex.library.core.exception.DownloadAbortException;
import com.lantemex.library.core.io.stream.StreamCopier;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpDownloader implements Downloader {

    private ImageConfig config;
    /**
     * Shared by every call on this instance, so concurrent downloads on one downloader would share
     * one redirect count.
     */
    private int redirectCount;
    private StreamCopier copier;

    public HttpDownloader(ImageConfig config) {
        this(config, new StreamCopier());
    }
    
    private HttpDownloader(ImageConfig config, StreamCopier copier) {
        this.config = config;
        this.copier = copier;
    }
    
    @Override
    public void download(String urlString, File targetFile) {
        HttpURLConnection urlConnection = null;
        InputStream inputStream = null;
        FileOutputStream outputStream = null;
        // Runs before the try, so a non-numeric keep-alive version throws NumberFormatException to
        // the caller and no connection is opened.
        configureKeepAlive(config.getKeepAliveVersion());
        try {
            urlConnection = openConnection2(urlString);
            urlConnection.setConnectTimeout(config.getConnectTimeout());
            urlConnection.setReadTimeout(config.getReadTimeout());
            // Only 307 is followed; other codes go on to getInputStream, which throws for error
            // responses, so a 404 ends as FileNotFoundException below.
            if (urlConnection.getResponseCode() == 307) {
                handleRedirect(targetFile, urlConnection);
                // Returning from inside the try still runs the finally block, so this connection's
                // cleanup happens after the nested download has finished.
                return;
            }
            inputStream = urlConnection.getInputStream();
            outputStream = new FileOutputStream(targetFile);   
            copier.copy(inputStream, outputStream);   
        } catch (DownloadAbortException e) {
            // Rethrown as is, so an abort from a nested redirect download is not swallowed by the
            // Throwable clause below.
            throw e;
        } catch (FileNotFoundException e) {
            // Raised by getInputStream for a missing resource or by FileOutputStream when the
            // target cannot be opened; both become an abort for the caller.
            throw new DownloadAbortException();
        } catch (Throwable e) {
            // Any other failure drops what was written, so the caller finds no file rather than
            // a partial one.
            targetFile.delete();
        } finally {
            
            // Without a disconnect the underlying connection can stay open for reuse under
            // keep-alive.
            if (urlConnection != null && config.shouldDisconnect()) {
                urlConnection.disconnect();
            }
            
            copier.closeQuietly(inputStream);
            copier.closeQuietly(outputStream);
        }
    }
  
    private void configureKeepAlive(String keepAliveVersion) {
        
        // The version string is read as an API level; below Froyo, level 8, the process-wide
        // http.keepAlive property is set to false, which affects every later HttpURLConnection.
        if (Integer.parseInt(keepAliveVersion) < Build.VERSION_CODES.FROYO) {
            System.setProperty("http.keepAlive", "false");
        }
    }

    /**
     * Protected, so a subclass can supply the connection.
     */
    protected HttpURLConnection openConnection2(String urlString) throws IOException {
        return (HttpURLConnection) new URL(urlString).openConnection();
    }

    /**
     * redirectCount is instance state. It is reset when a redirect chain ends, so the count does
     * not carry over between downloads. From zero, the fourth consecutive 307 stops without
     * downloading.
     */
    public void handleRedirect(File targetFile, HttpURLConnection urlConnection) {
        int maxRedirects = 3;
        if (redirectCount++ < maxRedirects) {
            try {
                // A missing Location header passes null to download, where the URL constructor
                // throws and the Throwable clause deletes the target file.
                download(urlConnection.getHeaderField("Location"), targetFile);
            } finally {
                redirectCount = 0;
            }
        } else {
            // At the limit the chain ends with a normal return and nothing is written for it.
            redirectCount = 0;
        }
    }
}
