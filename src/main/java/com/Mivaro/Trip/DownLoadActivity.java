/*
 * Lists finished and running downloads and follows their progress through broadcasts. onCreate
 * binds the views, registers one receiver for connectivity changes and four notification actions,
 * and starts LoadListThread. updateView rebuilds the adapter and switches the empty-state text
 * according to downloadList. The three maps and downloadList hold the data that the adapter,
 * handler and receiver work with. onDestroy unregisters the receiver and then clears the maps and
 * the list through releaseResources.
 */
package com.Mivaro.Trip;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DownLoadActivity extends Activity {
	
	
	DownLoadAdapter adapter;

	private ListView listView;
	
	TextView networkText;
	
	ImageView menuButton;

	/**
	 * Built with this activity, so its messages can reach the fields below.
	 */
	Handler handler = new DownLoadHandler(this);
	
	/**
	 * These three maps and downloadList are cleared and set to null in releaseResources.
	 */
	Map progressMap = new HashMap();
	
	Map statusMap = new HashMap();
	
	Map fileMap = new HashMap();
	
	List downloadList;
	
	private BroadcastReceiver receiver = new DownLoadReceiver(this);
	
	/** 本类程序的统计名称 */
	private final String pageName = "点击_下载页面";
	
	public void releaseResources(){
		// The inflater is cleared before the adapter is dropped so that it no longer holds on to
		// its views.
		if(adapter != null){
			adapter.clearInflater();
			adapter = null;
		}
		if(listView != null){
			listView = null;
		}
		if(downloadList != null){
			downloadList.clear();
			downloadList = null;
		}
		if(progressMap != null){
			progressMap.clear();
			progressMap = null;
		}
		if(statusMap != null){
			statusMap.clear();
			statusMap = null;
		}
		if(fileMap != null){
			fileMap.clear();
			fileMap = null;
		}
		if(networkText != null){
			networkText = null;
		}
		if(menuButton != null){
			menuButton = null;
		}
	}

	/**
	 * <p>加载已下载的和正在下载的数据</p> 
	 */
	public void updateView(){
		// Each call builds a fresh adapter rather than refreshing the existing one.
		adapter = new DownLoadAdapter(this,this.getApplicationContext());
		listView.setAdapter(adapter);
		// The text view serves as the empty-state message: it is shown for a null or empty list
		// and hidden otherwise.
		if(downloadList == null || downloadList.size() == 0){
			if(networkText !=null){
				
				networkText.setVisibility(View.VISIBLE);
			}
			
		}else{
			if(networkText != null){
				networkText.setVisibility(View.GONE);
			}
			
		}
	}
	
	/**
	 * <p>判断下载服务是否仍在运行</p>
	 * @return 下载服务是否仍在运行
	 */
	public boolean isDownloadServiceRunning(){
		ActivityManager activityManager =  (ActivityManager)getSystemService(ACTIVITY_SERVICE);
		// Integer.MAX_VALUE places no cap on how many running services are returned.
		List serviceList =  activityManager.getRunningServices(Integer.MAX_VALUE);
		boolean download = false;
		if(serviceList ==null || serviceList.size() == 0){
			return download;
		}else{
			for(int i =0;i< serviceList.size();i++){
				String name = ((ActivityManager.RunningServiceInfo) serviceList.get(i)).service.getClassName();
				// The scan matches the service's full class name exactly; the loop runs over every
				// entry, and one match is enough to return true.
				if("com.pelsarix.download.service.DownloadService".equals(name)){
					download = true;
				}
			}
		}
		
		return download;
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.download_list);
		listView = (ListView) findViewById(R.id.listtrail);
		networkText = (TextView)findViewById(R.id.wangluotext1);
		TextView backButton = (TextView) findViewById(R.id.textview_button);
		menuButton = (ImageView)findViewById(R.id.mageiew_btn);
		
		IntentFilter filter = new IntentFilter();
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		filter.addAction("android.basic.notification.progress");
		filter.addAction("android.basic.notification.updatedata");
		filter.addAction("android.basic.notification.button");
		filter.addAction("android.basic.notification.exp.button");
		// Registered here and unregistered in onDestroy; the null check there makes sure it is
		// unregistered only once.
		registerReceiver(receiver, filter);
		
		backButton.setOnClickListener(new DownLoadBackClickListener(this));
		networkText.setOnClickListener(new DownLoadDoneClickListener(this));
		
		// Started last, after the views and the receiver are in place.
		new LoadListThread(this).start();
		
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (receiver != null) {
			unregisterReceiver(receiver);
			receiver = null;
		}
		releaseResources();
	}

	protected void onPause() {
		super.onPause();
		StatService.onPageEnd(this, pageName);
	}

	protected void onResume() {
		super.onResume();
		StatService.onPageStart(this, pageName);
	}
	
	public void return_btn(View v){
		this.finish();
	}
	
}
