/*
 * Dismisses the settings fragment's shared generic dialog through nodelete when clicked;
 * showLoginDialog attaches it to the loginButtonprogram button.
 */
package com.example.slidingmenu.dialog;

import android.view.View;

class CancelClickListener implements View.OnClickListener
{
    final SettingsFragment fragment;
    
    CancelClickListener(SettingsFragment fragment)
    {
        this.fragment = fragment;
    }
    
    @Override
    public void onClick(View _v)
    {
        fragment.nodelete();
        
    }
}
