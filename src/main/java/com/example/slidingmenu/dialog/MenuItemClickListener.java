/*
 * Routes a settings row click to the matching SettingsFragment action by comparing the row's tag
 * with entries of the host's shakeLabels, accountLabels and generalLabels arrays. The first match
 * wins, and a tag that matches none does nothing. For the feedback row it first reads the last
 * track id from the t_trip database: a nonzero id opens the feedback popup and 0 shows the login
 * dialog.
 */
package com.example.slidingmenu.dialog;

import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import com.zalriren.ZalriRenHelper;

class MenuItemClickListener implements View.OnClickListener
{
    final SettingsFragment host;
    private final String itemTag;

    MenuItemClickListener(SettingsFragment fragment, String tag)
    {
        this.host = fragment;
        this.itemTag = tag;
    }
    
    @Override
    public void onClick(View v) {
        
        // Tags are compared with equals, so each tag must equal its label text exactly, and the
        // arrays must reach the indexes used here.
        if (itemTag.equals(host.shakeLabels[0])) {
            host.toggleShakeSetting(v);
        } else if (itemTag.equals(host.accountLabels[0])) {
            //我的账户
            host.openLoginOrProfile(v);
        } else if (itemTag.equals(host.accountLabels[1])) {
            //删除位图
            host.deletebitmap(v);
        } else if(itemTag.equals(host.accountLabels[2])) {
            //语言设置
            host.showLocalePopup(v);
        } else if (itemTag.equals(host.generalLabels[0])) {
            //检测更新
            host.showUpdatePopup(v);
        } else if (itemTag.equals(host.generalLabels[1])) {
            //意见反馈
            ZalriRenHelper dbHelper = new ZalriRenHelper(host.activity.getApplicationContext(), "t_trip");
            SQLiteDatabase database = dbHelper.getReadableDatabase();
            int trackId = dbHelper.getLastTrackId(database);
            if (trackId != 0) 
            {
                host.showOptionPopup(v);
            }
            else
            {
            	host.showLoginDialog();
            }
        } else if(itemTag.equals(host.generalLabels[2])){
        	//女生
        	host.openWomenActivity(v);
        } else if (itemTag.equals(host.generalLabels[3])) {
            //离线地图
            host.showOfflineMapDialog();
        } else if (itemTag.equals(host.generalLabels[4])) {
            //GPS设置
            host.showGpsSetDialog();
        }
    }
    
}
