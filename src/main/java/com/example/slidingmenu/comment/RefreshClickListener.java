/*
 * Retry handler for the network hint: it shows the progress bar, hides the hint and reloads page 1
 * with the fragment's saved spot id and data key.
 */
package com.example.slidingmenu.comment;

import android.view.View;

import com.liu.plan.PoiListTask;
import com.util.CommonUtils;

class RefreshClickListener implements View.OnClickListener
{
    final CommentFragment host;

    RefreshClickListener(CommentFragment fragment)
    {
        this.host = fragment;
    }
    
	/**
	 * Uses 1 as the fourth argument, the same as the first load in loadComments.
	 */
	@Override
	public void onClick(View v) {
	    //刷新
        host.progressBar.setVisibility(View.VISIBLE);
        // 隐藏网络提示
        host.networkHint.setVisibility(View.GONE);
        //重新加载数据
        new PoiListTask(host.spotId, host, 1, 1, CommonUtils.LIST_LIMIT,
                host.dataKey).execute();
	}
	
}
