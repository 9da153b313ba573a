/*
 * Shows a city's guide screen. onCreate builds two cached image loaders, finds the views and
 * starts a TravelLoadTask with the "city_id" extra. bindComments fills the list. When its first
 * list is non-empty, it adds a header built from that list's first ContactInfo and queues the
 * header image on the main loader. It then sets a GuideListAdapter over the second list.
 * openDetail opens POIActivityDetail for one item, and onDestroy calls releaseResources, which
 * releases the adapter, clears both loader caches and drops the view references.
 */
package com.Mivaro.Trip;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bean.ContactInfo;
import com.bean.GuideListAdapter;
import com.lantemex.library.core.ImageConfig;
import com.lantemex.library.core.ImageConfigBuilder;
import com.lantemex.library.core.ImageLoader;
import com.lantemex.library.core.model.LoadRequest;
import com.lantemex.library.core.model.RequestBuilder;
import com.liu.plan.TravelLoadTask;
import com.util.CommonUtils;

import java.util.List;

public class TravelById extends Activity{
	public ProgressBar progressBar;
	public TextView networkText;
	private ImageLoader imageLoader = null;
	private ImageLoader thumbLoader = null;
	private ListView commentList;
	public RequestBuilder bitmapCache;
	private GuideListAdapter adapter;
	private ImageView headerImage;
	private TextView headerText;
	private TextView buttonText;
	
	/**
	 * Creates the main loader only once; later calls keep the existing instance and its cache.
	 */
	private void initImageLoader(Context context) {
		if (this.imageLoader == null) {
			// 设置ImageLoader
			ImageConfig imageConfig = new ImageConfigBuilder().setCacheEnabled(true).build(context);
			this.imageLoader = new ImageLoader(context, imageConfig);
		}
	}
	
	/**
	 * Built the same way as imageLoader but as a separate instance with its own cache; only
	 * getThumbLoader exposes it here.
	 */
	private void initThumbLoader(Context context) {
		if (this.thumbLoader == null) {
			// 设置ImageLoader
			ImageConfig imageConfig = new ImageConfigBuilder().setCacheEnabled(true).build(context);
			this.thumbLoader = new ImageLoader(context, imageConfig);
		}
	}
	
	/**
	 * Runs from onDestroy. Afterwards both loader getters return null, and bindComments does
	 * nothing because commentList is null.
	 */
	public void releaseResources() {
		if (this.commentList != null) {
			commentList = null;
		}
		if (this.bitmapCache != null) {
			this.bitmapCache = null;
		}
		if (this.adapter != null) {
			this.adapter.release();
			this.adapter = null;
		}
		if (this.imageLoader != null) {
			this.imageLoader.getCache().clear();
			this.imageLoader = null;
		}
		if (this.thumbLoader != null) {
			this.thumbLoader.getCache().clear();
			this.thumbLoader = null;
		}
		if (this.headerImage != null) {
			this.headerImage = null;
		}
		if (this.buttonText != null) {
			this.buttonText = null;
		}
		if (this.headerText != null) {
			this.headerText = null;
		}
		if(this.progressBar != null){
			this.progressBar = null;
		}
		if(this.networkText != null){
			this.networkText = null;
		}
	}
	
	/**
	 * The id is passed under the key "uuid", beside "name" and "interest_type".
	 */
	public void openDetail(String name, String uid, int interestType) {
		Intent intent = new Intent();
		intent.setClass(this, POIActivityDetail.class);
		intent.putExtra("name", name);
		intent.putExtra("uuid", uid);
		intent.putExtra("interest_type", interestType);
		this.startActivity(intent);
	}
	
	/**
	 * Does nothing when commentList is null. The request builder is sized to the full display in
	 * pixels, for example 1080 by 1920, with R.drawable.zhaozhao passed along.
	 */
	public void bindComments(List poiComments, List contacts) {
		if (this.commentList != null) {
			DisplayMetrics dm = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(dm);
			bitmapCache = RequestBuilder.ofSize(dm.widthPixels, dm.heightPixels, R.drawable.zhaozhao);
			// A null or empty first list skips the header, but the adapter is still set from
			// contacts.
			if (poiComments != null && poiComments.size() != 0) {
				LayoutInflater inflater = LayoutInflater.from(this);
				View headerView = inflater.inflate(R.layout.gongluo_header, null);
				
				// Each call adds another header view, so calling bindComments twice shows two
				// headers. The header is added before setAdapter, which older ListView versions
				// require.
				commentList.addHeaderView(headerView);

				headerImage = (ImageView)headerView.findViewById(R.id.image_detail);
				headerText = (TextView) headerView.findViewById(R.id.text_view);
			
				// The header shows the first entry of the first list
				ContactInfo poi = (ContactInfo)poiComments.get(0);
				// Guarded because findViewById in onCreate may have returned null.
				if(buttonText!=null){
				buttonText.setText(poi.getName());
				}
				headerText.setText(poi.getPhone());
				if (bitmapCache != null) {
					// The URL is CommonUtils.SITE_URL followed by the address field. The request
					// is attached as the view's tag before loadImage is called with that view and
					// 10.
					LoadRequest headerRequest = bitmapCache.build2(CommonUtils.SITE_URL+ poi.getAddress());
					if (headerImage != null) {
						headerImage.setTag(headerRequest);
						getImageLoader().getWorker().loadImage(headerImage, 10);
					}
				}
			}
			adapter = new GuideListAdapter(this, contacts);
			this.commentList.setAdapter(adapter);
		}
		}
	
	public final ImageLoader getImageLoader() {
		return imageLoader;
	}
	
	public final ImageLoader getThumbLoader() {
		return thumbLoader;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gongluo);
		this.initImageLoader(this);
		this.initThumbLoader(this);
		buttonText = (TextView) findViewById(R.id.textview_button);
		progressBar = (ProgressBar)findViewById(R.id.progress_bar);
		networkText = (TextView)findViewById(R.id.wangluotext);
        commentList = (ListView) findViewById(R.id.listpinglun);
		Intent intent = getIntent();
        String cityid = intent.getStringExtra("city_id");
        // The city id may be null if the launching intent lacks the extra; it is passed on
        // unchanged.
        TravelLoadTask travelLoadTask = new TravelLoadTask(this,cityid);
        travelLoadTask.execute();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		releaseResources();
	}
	public void return_btn(View view) {
		finish();
	}
}
