/*
 * Handles the update prompt: either button dismisses the download popup if it exists, and the
 * update button then shows the progress popup and calls clearCacheInBackground.
 */
package com.example.slidingmenu.dialog;

import android.view.View;
import android.widget.Button;

import com.Mivaro.Trip.R;

class UpdateChoiceListener implements View.OnClickListener
{
    final SettingsFragment host;

    UpdateChoiceListener(SettingsFragment fragment)
    {
        this.host = fragment;
    }
    
	@Override
	public void onClick(View v) {
	    // The cast assumes only Buttons use this listener; any other id is ignored.
	    switch (((Button)v).getId()) {
	        //点击暂不更新按钮
        case R.id.no_update_btn:
            if (host.downloadPopup != null) {
                host.downloadPopup.dismiss();
            }
            break;
          //点击确定更新按钮
        case R.id.update_btn:
            if (host.downloadPopup != null) {
                host.downloadPopup.dismiss();
            }
            host.showProgressPopup(); //显示进度条
            host.clearCacheInBackground();
            break;
        default:
            break;
        }
        
	}

}
