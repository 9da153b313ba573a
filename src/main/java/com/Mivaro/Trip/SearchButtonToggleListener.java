/*
 * Starts a SearchTask with the typed keyword after hiding the panel and list and showing the
 * dialog. With empty input it only hides networkText, and no search runs.
 */
package com.Mivaro.Trip;

import android.view.View;

import com.liu.plan.SearchTask;
import com.util.CommonUtils;

class SearchButtonToggleListener implements android.view.View.OnClickListener {
    final SeachActivty activity;

    SearchButtonToggleListener(SeachActivty seachactivty) {
        activity = seachactivty;
    }

    public void onClick(View view) {
        if(!activity.searchText.input.getText().toString().equals(""))
        {
            activity.searchLayout.setVisibility(View.GONE);	
        	activity.commentList.setVisibility(View.GONE);
        	activity.keyword=activity.searchText.input.getText().toString();
    		activity.showDialog();	    		
    		(new SearchTask(activity,activity.countryId,1,CommonUtils.CACHE_DAYS,activity.searchType,activity.keyword, activity.locale,1)).execute();	
        } else {
    		activity.networkText.setVisibility(View.GONE);
    	}
    }
 }
