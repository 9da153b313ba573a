/*
 * Reloads the avatar when the username exit broadcast arrives: it reads the stored avatar value
 * from the t_trip database and passes it to UserAvatarFragment.showAvatar.
 */
package com.liu.plan;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import com.zalriren.ZalriRenHelper;

class UserNameReceiver extends BroadcastReceiver
{
    final UserAvatarFragment owner;

    UserNameReceiver(UserAvatarFragment paramMyFragment2)
    {
        super();
        this.owner = paramMyFragment2;
    }

    public void onReceive(Context paramAnonymousContext, Intent paramAnonymousIntent)
    {
        String str = paramAnonymousIntent.getAction();
        if (str.equals("android.plan.username.exit"))
        {
            // owner.getActivity supplies the database context, so this relies on the fragment
            // still being attached; the receiver stays registered until onDestroy.
            ZalriRenHelper localZalriRenHelper = new ZalriRenHelper(owner.getActivity(), "t_trip");
            SQLiteDatabase localSQLiteDatabase = localZalriRenHelper.getReadableDatabase();

            String avatarUrl = localZalriRenHelper.getUserAvatar(localSQLiteDatabase);
            owner.showAvatar(avatarUrl);

        }
    }
}
