/*
 * Contract for fetching a URL's content into a file; HttpDownloader implements it over
 * HttpURLConnection.
 */
package com.lantemex.library.core.network;

import java.io.File;

public interface Downloader {
    void download(String url, File file);
}
