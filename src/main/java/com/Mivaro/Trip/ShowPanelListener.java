/*
 * Shows the search panel and comment list together; commentList is used here without a null check,
 * so it must exist.
 */
package com.Mivaro.Trip;

import android.view.View;

class ShowPanelListener implements android.view.View.OnClickListener {
    final SeachActivty activity;

    ShowPanelListener(SeachActivty activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        activity.commentList.setVisibility(View.VISIBLE);	    	
		activity.searchLayout.setVisibility(View.VISIBLE);
    }
}
