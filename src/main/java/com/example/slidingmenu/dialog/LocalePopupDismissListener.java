/*
 * Releases the language popup when it closes and clears the fragment's reference, so applyLocale
 * and RestartClickListener see null once it is gone.
 */
package com.example.slidingmenu.dialog;

import android.widget.PopupWindow;

class LocalePopupDismissListener implements PopupWindow.OnDismissListener
{
    final SettingsFragment fragment;
    
    LocalePopupDismissListener(SettingsFragment fragment)
    {
        this.fragment = fragment;
    }
    
    @Override
    public void onDismiss()
    {
        if (fragment.localePopup != null)
        {
            fragment.localePopup.release();
            fragment.localePopup = null;
        }
    }
}
