package com.Mivaro.Trip;

import android.view.View;
import android.widget.AdapterView;

import com.util.CommonUtils;
import com.liu.plan.SearchTask;

/**
 * A click on a sort option stores its position as sortMode, shows the waiting dialog and starts a
 * SearchTask with the activity's current search fields.
 */
class SearchItemClickListener implements AdapterView.OnItemClickListener {

	final SeachActivty searchActivity;
	
	SearchItemClickListener(SeachActivty activity){
		
		searchActivity = activity;
		
	}
	
	/**
	 * SearchTask receives sortMode + 1, so list position 0 is sent as 1.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
		//将选中项置换
		this.searchActivity.sortMode = position;
		//显示等待View
		this.searchActivity.showDialog();
		//开启异步线程获取数据
		new SearchTask(this.searchActivity,  this.searchActivity.countryId, this.searchActivity.sortMode+1, CommonUtils.CACHE_DAYS, this.searchActivity.searchType, this.searchActivity.keyword, this.searchActivity.locale, 4).execute();
		
	}

}
