/*
 * Handles the two buttons of the cache confirm popup that deletebitmap opens. registerButton
 * deletes the folder named by the popup's cacheDir and then closes the popup; loginButtonprogram
 * only closes it. Both do nothing when confirmPopup is null.
 */
package com.example.slidingmenu.dialog;

import android.view.View;
import android.widget.Button;

import com.Mivaro.Trip.R;

class LoginDialogClickListener implements View.OnClickListener
{
    final SettingsFragment fragment;
    
    LoginDialogClickListener(SettingsFragment fragment)
    {
        this.fragment = fragment;
    }
    
    @Override
    public void onClick(View rowView)
    {
        // The cast assumes the listener is only set on Button views; any other view throws
        // ClassCastException.
        Button clickedBtn = (Button) rowView;
        switch (clickedBtn.getId())
        {
            case R.id.registerButton:
                if (fragment.confirmPopup != null)
                {
                    fragment.deleteCacheDir(fragment.confirmPopup.cacheDir);
                    fragment.confirmPopup.dismiss();
                }
                break;
            
            case R.id.loginButtonprogram:
                if (fragment.confirmPopup != null)
                    fragment.confirmPopup.dismiss();
                break;
            
            default:
                break;
        }
    }
}
