/*
 * Releases the download popup when it closes and clears the fragment's reference to it, so null
 * again means no download popup is showing.
 */
package com.example.slidingmenu.dialog;

import android.widget.PopupWindow;

class DownloadPopupDismissListener implements PopupWindow.OnDismissListener
{
    final SettingsFragment fragment;
    
    DownloadPopupDismissListener(SettingsFragment fragment)
    {
        this.fragment = fragment;
    }
    
    @Override
    public void onDismiss()
    {
        if (fragment.downloadPopup != null)
        {
            fragment.downloadPopup.release();
            fragment.downloadPopup = null;
        }
    }
}
