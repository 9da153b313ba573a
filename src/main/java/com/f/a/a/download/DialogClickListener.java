/*
 * Dialog click listener holding a downloader reference; its onClick ignores every button and does
 * nothing.
 */
package com.f.a.a.download;

import android.content.DialogInterface;

class DialogClickListener implements DialogInterface.OnClickListener {
    final BitmapDownloader owner;
    DialogClickListener(BitmapDownloader adownloader)
    {
        owner = adownloader;
    }
    
	@Override
	public void onClick(android.content.DialogInterface dialog, int which) {
	}
}
