/*
 * Releases the update popup when it closes and clears the fragment's reference, so
 * dismissUpdatePopup does nothing until a new one is shown.
 */
package com.example.slidingmenu.dialog;

import android.widget.PopupWindow;

class UpdatePopupDismissListener implements PopupWindow.OnDismissListener
{
    final SettingsFragment fragment;
    
    UpdatePopupDismissListener(SettingsFragment fragment)
    {
        this.fragment = fragment;
    }
    
    @Override
    public void onDismiss()
    {
        if (fragment.updatePopup != null)
        {
            fragment.updatePopup.release();
            fragment.updatePopup = null;
        }
    }
}
