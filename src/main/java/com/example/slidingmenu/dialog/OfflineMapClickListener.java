/*
 * Calls gps_sure on click, dismissing and clearing the shared generic dialog; showOfflineMapDialog
 * attaches it to that dialog's gps_button.
 */
package com.example.slidingmenu.dialog;

import android.view.View;

class OfflineMapClickListener implements View.OnClickListener
{
    final SettingsFragment fragment;
    
    OfflineMapClickListener(SettingsFragment fragment)
    {
        this.fragment = fragment;
    }
    
    @Override
    public void onClick(View _v)
    {
        fragment.gps_sure();
        
    }
}
