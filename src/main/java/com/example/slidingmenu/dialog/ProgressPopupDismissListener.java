/*
 * Releases the progress popup when it closes, clears its reference, sets progressDismissed and
 * zeroes downloadProgress; showProgressPopup resets both fields when a new popup opens.
 */
package com.example.slidingmenu.dialog;

import android.widget.PopupWindow;

class ProgressPopupDismissListener implements PopupWindow.OnDismissListener
{
    final SettingsFragment fragment;
    
    ProgressPopupDismissListener(SettingsFragment fragment)
    {
        this.fragment = fragment;
    }
    
    @Override
    public void onDismiss()
    {
        if (fragment.progressPopup != null)
        {
            fragment.progressPopup.release();
            fragment.progressPopup = null;
            fragment.progressDismissed = true;
            fragment.downloadProgress = 0;
            
        }
    }
}
