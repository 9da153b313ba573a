/*
 * Calls loginactivity on click, which dismisses the generic dialog and opens the Login screen;
 * showLoginDialog attaches it to registerButton.
 */
package com.example.slidingmenu.dialog;

import android.view.View;

class LoginClickListener implements View.OnClickListener
{
    final SettingsFragment fragment;
    
    LoginClickListener(SettingsFragment fragment)
    {
        this.fragment = fragment;
    }
    
    @Override
    public void onClick(View _v)
    {
        fragment.loginactivity();
    }
}
