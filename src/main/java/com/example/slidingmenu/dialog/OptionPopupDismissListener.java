/*
 * Releases the feedback popup when it closes and clears the fragment's reference, so null again
 * means no feedback popup is showing.
 */
package com.example.slidingmenu.dialog;

import android.widget.PopupWindow;

class OptionPopupDismissListener implements PopupWindow.OnDismissListener
{
    final SettingsFragment fragment;
    
    OptionPopupDismissListener(SettingsFragment fragment)
    {
        this.fragment = fragment;
    }
    
    @Override
    public void onDismiss()
    {
        if (fragment.optionPopup != null)
        {
            fragment.optionPopup.release();
            fragment.optionPopup = null;
        }
    }
}
