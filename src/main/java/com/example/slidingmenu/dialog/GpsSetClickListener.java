/*
 * Calls the fragment's gps_sure on click, which dismisses and clears the shared generic dialog;
 * showGpsSetDialog attaches it to gps_button.
 */
package com.example.slidingmenu.dialog;

import android.view.View;

class GpsSetClickListener implements View.OnClickListener
{
    final SettingsFragment fragment;
    
    GpsSetClickListener(SettingsFragment fragment)
    {
        this.fragment = fragment;
    }
    
    @Override
    public void onClick(View _v)
    {
        fragment.gps_sure();
        
    }
}
