/*
 * Starts a search with the typed text. It hides the panel and list, stores the keyword, shows the
 * activity's dialog and runs a SearchTask with the country, search type, keyword and locale. Empty
 * input only shows a toast.
 */
package com.Mivaro.Trip;

import android.view.View;
import android.widget.Toast;

import com.liu.plan.SearchTask;
import com.util.CommonUtils;

class SearchButtonClickListener implements android.view.View.OnClickListener {
    final SeachActivty activity;

    SearchButtonClickListener(SeachActivty seachactivty) {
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
        }else{
    		Toast.makeText(activity.getApplicationContext(),R.string.context_no_kong,Toast.LENGTH_SHORT).show();
    	}
    }
 }
