/*
 * Handles a page picked in the jump popup: it turns the zero-based position into a page number,
 * stores it as both current and selected page, shows the loading dialog and requests that page.
 */
package com.example.slidingmenu.comment;

import android.view.View;
import android.widget.AdapterView;

import com.liu.plan.PoiListTask;
import com.util.CommonUtils;

class CommentItemClickListener implements AdapterView.OnItemClickListener
{
    final CommentFragment host;

    CommentItemClickListener(CommentFragment fragment)
    {
        this.host = fragment;
    }
    
    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        
        // Position 0 is page 1 and position 4 is page 5.
        host.currentPage = position + 1;
        host.selectedPage = host.currentPage;
        host.showLoadingDialog();
        new PoiListTask(host.spotId, host, host.currentPage, 3, CommonUtils.LIST_LIMIT,
                host.dataKey).execute();
    }
}
