/*
 * Sets the downloader's shared cancelled flag when the dialog is cancelled; the tar scan checks
 * that flag after each header and stops.
 */
package com.f.a.a.download;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnCancelListener {
    final BitmapDownloader owner;
    DialogCancelListener(BitmapDownloader adownloader)
    {
        owner = adownloader;
    }
    
	@Override
	public void onCancel(DialogInterface dialog) {
		owner.cancelled = true;
	}
	
}
