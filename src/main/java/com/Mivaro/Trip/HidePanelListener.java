/*
 * Hides the search panel and, when it exists, the comment list; only commentList is checked for
 * null first.
 */
package com.Mivaro.Trip;

import android.view.View;

class HidePanelListener implements android.view.View.OnClickListener {
    final SeachActivty activity;

    HidePanelListener(SeachActivty activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
    	if (activity.commentList != null)
    		activity.commentList.setVisibility(View.GONE);
    	activity.searchLayout.setVisibility(View.GONE);	
    }

}
