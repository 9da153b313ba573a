/*
 * Cancels the update download: it sets the flag that ApkDownloadThread checks after each chunk,
 * resets the progress to 0 and dismisses the progress popup if there is one.
 */
package com.example.slidingmenu.dialog;

import android.view.View;

class CancelDownloadListener implements View.OnClickListener
{
    final SettingsFragment host;

    CancelDownloadListener(SettingsFragment fragment)
    {
        this.host = fragment;
    }
    
	@Override
	public void onClick(View v) {
        host.progressDismissed = true;
        host.downloadProgress = 0;
        if (host.progressPopup != null) {
            host.progressPopup.dismiss();
        }
	}
    
}
