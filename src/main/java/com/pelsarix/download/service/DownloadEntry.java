/*
 * Holds one queued download's URL, display name and progress for the service.
 */
package com.pelsarix.download.service;

class DownloadEntry {

    String url;
    int progress;
    String name;
    final DownloadService service;

    /**
     * Keeps the owning service so the entry can be tied back to it.
     */
    DownloadEntry(final DownloadService service) {
        this.service = service;
    }

}
