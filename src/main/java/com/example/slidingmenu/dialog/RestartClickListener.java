/*
 * Handles the buttons of the language popup, and of the update popup, which shares this listener.
 * registerButton only closes the language popup. restart saves and applies the chosen locale,
 * relaunches the app's launch activity and ends the process.
 */
package com.example.slidingmenu.dialog;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.Mivaro.Trip.R;

class RestartClickListener implements View.OnClickListener
{
    final SettingsFragment fragment;
    
    RestartClickListener(SettingsFragment fragment)
    {
        this.fragment = fragment;
    }
    
    @Override
    public void onClick(View rowView)
    {
        Button clickedBtn = (Button) rowView;
        switch (clickedBtn.getId())
        {
            case R.id.registerButton:
                if (fragment.localePopup != null)
                {
                    fragment.localePopup.dismiss();
                }
                break;
            
            case R.id.restart:
                // applyLocale runs first, so pref_locale and the configuration are updated before
                // the relaunch; it does nothing if localePopup is already null.
                fragment.applyLocale();
                Intent mStartActivity = fragment.activity.getPackageManager().getLaunchIntentForPackage(fragment.activity.getPackageName());
                // FLAG_ACTIVITY_CLEAR_TOP is set on the launch intent; System.exit(0) then ends
                // the current process.
                mStartActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                fragment.startActivity(mStartActivity);
                System.exit(0);
                
                if (fragment.localePopup != null)
                {
                    fragment.localePopup.dismiss();
                }
                break;
            
            default:
                break;
        }
    }
}
