/*
 * Turns numeric messages into UI changes on SettingsFragment, on the Looper it was created on. 4
 * and 5 end cache deletion with a success or failure toast and close progressDialog, 11 moves the
 * delete progress bar, 1 copies downloadProgress into the progress popup's bar, and 2 closes that
 * popup and installs the downloaded file.
 */
package com.example.slidingmenu.dialog;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.Mivaro.Trip.R;

class SettingsMessageHandler extends Handler
{
    final SettingsFragment fragment;
    
    SettingsMessageHandler(SettingsFragment fragment)
    {
        super();
        this.fragment = fragment;
    }
    
    @Override
    public void handleMessage(Message message)
    {
        if (message.what == 4)
        {
            Toast.makeText(fragment.activity, R.string.delete_success, Toast.LENGTH_SHORT).show();
            
            if (fragment.progressDialog != null)
            {
                fragment.progressDialog.dismiss();
                fragment.progressDialog = null;
            }
        }
        else if (message.what == 5)
        {
            if (fragment.progressDialog != null)
            {
                fragment.progressDialog.dismiss();
                fragment.progressDialog = null;
            }
            
            Toast.makeText(fragment.activity, R.string.delete_fail, Toast.LENGTH_SHORT).show();
        }
        else if (message.what == 11)
        {
            Bundle progressData = message.getData();
            // Set by deleteFilesInDir: 1 to 8 per step, then 10 at the last entry.
            int deleteProgress = progressData.getInt("idi");
            
            if (fragment.deleteProgressBar != null)
            {
                fragment.deleteProgressBar.setProgress(deleteProgress);
            }
        }
        else if (message.what == 1)
        {
            if (fragment.progressPopup != null && fragment.progressPopup.progressBar != null)
            {
                // Message 1 carries no value, so senders must write downloadProgress before
                // sending it.
                fragment.progressPopup.progressBar.setProgress(fragment.downloadProgress);
            }
        }
        else if (message.what == 2)
        {
            // The popup is dismissed before installApk runs; its dismiss listener also resets
            // downloadProgress.
            if (fragment.progressPopup != null)
            {
                fragment.progressPopup.dismiss();
            }
            
            fragment.installApk();
        }
    }
}
