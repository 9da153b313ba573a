/*
 * Carries a download's progress, notification id, message text and URL to DownloadHandler through
 * msg.obj.
 */
package com.pelsarix.download.service;

class ProgressMessage {

    int progress;
    int notificationId;
    String message;
    String url;
    final DownloadService service;

    ProgressMessage(final DownloadService service) {
        this.service = service;
    }
}
