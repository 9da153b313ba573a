/*
 * Broadcast receiver that, for the android.plan.username.exit action, reads the stored user avatar
 * from the t_trip database and passes it to the host's loadAvatar. Any other action is ignored.
 */
package com.example.slidingmenu.dialog;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zalriren.ZalriRenHelper;

class UsernameExitReceiver extends BroadcastReceiver
{
    final SettingsFragment host;

    UsernameExitReceiver(SettingsFragment fragment)
    {
        this.host = fragment;
    }
    
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals("android.plan.username.exit")) {
            //加载用户头像
            ZalriRenHelper dbHelper = new ZalriRenHelper(host.getActivity(), "t_trip");
            String avatar = dbHelper.getUserAvatar(dbHelper.getReadableDatabase());
            host.loadAvatar(avatar);
        }
    }
    
}
