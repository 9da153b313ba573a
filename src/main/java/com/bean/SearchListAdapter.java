/*
 * Binds PoiItem search results to grid cells from poi_grid_item, caching each cell's views in a
 * SearchViewHolder stored in the tag. The language string decides which name and small tag go in
 * the first slots. Type codes are mapped to localized labels by getTypeLabel. Images are requested
 * through the activity's getLoader worker after the ImageView is tagged with a LoadRequest.
 */
package com.bean;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.Mivaro.Trip.R;
import com.Mivaro.Trip.SeachActivty;
import com.lantemex.library.core.model.LoadRequest;
import com.lantemex.library.core.model.RequestBuilder;
import com.util.CommonUtils;

import java.util.List;

public  class SearchListAdapter extends BaseAdapter {
	private SeachActivty activity;
	/**
	 * Public and shared with the caller. Because the same object is held, release's clear also
	 * empties the caller's list.
	 */
	public List items = null;
	private LayoutInflater inflater;
	private RequestBuilder imageLoader;
	private String language;
	public SearchListAdapter(SeachActivty activity, List items, int width, int height, String language) {
		this.items = items;
		this.activity = activity;
		this.language = language;
		this.inflater = LayoutInflater.from(activity);
		imageLoader = RequestBuilder.ofSize(width, height, R.drawable.zhaozhao);
		
	}
	
	/**
	 * Keeps the last label looked up. If the activity has been cleared, getLocalizedString returns
	 * this earlier value.
	 */
	private String currentLabel;
	
	public String getLocalizedString(int id){
		if (activity!=null){
			currentLabel = activity.getResources().getString(id);
			if (currentLabel==null){
				currentLabel = activity.getResources().getString(R.string.view);
			}
		}
		return currentLabel;
	}
	
	/**
	 * Compares exact strings. For example, "7" gives the transport string, and an unknown code
	 * such as "11" gives the wei_zheng_li string.
	 */
	public String getTypeLabel(String typeText){
		int id = 0;
		if (typeText.equals("1")){
			id = R.string.view;
		} else if (typeText.equals("2")){
			id = R.string.shop;
		} else if (typeText.equals("3")) {
			id = R.string.restaurant;
		} else if (typeText.equals("4")) {
			id = R.string.drink;
		} else if (typeText.equals("5")) {
			id = R.string.entertainment;
		} else if (typeText.equals("6")) {
			id = R.string.hotel;
		} else if (typeText.equals("7")) {
			id = R.string.transport;
		} else if (typeText.equals("8")){
			id = R.string.tagged_shi;
		} else if (typeText.equals("10")){
			id = R.string.activity;
		} else {
			id = R.string.wei_zheng_li;
		}
		return getLocalizedString(id);
	}
	
	/**
	 * Nulls the inflater, builder and activity and empties the list. Afterwards getView hands back
	 * the convert view without binding.
	 */
	public void release() {
		if (inflater!=null) {
			inflater = null;
		}
		if (items!=null) {
			items.clear();
			items = null;
		}
		if (imageLoader!=null) {
			imageLoader = null;
		}
		if (activity!=null) {
			activity = null;
		}
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SearchViewHolder marker;
		// A released adapter has no inflater, so no cell is built or rebound.
		if (inflater == null) return convertView;
		if (convertView == null) {
			marker = new SearchViewHolder(this);
			convertView = inflater.inflate(R.layout.poi_grid_item, parent, false);
			marker.nameZhView = (TextView) convertView.findViewById(R.id.contient_name_zh);
			marker.nameEnView = (TextView) convertView.findViewById(R.id.contient_name);
			marker.smallTagView = (TextView) convertView.findViewById(R.id.small_tag);
			marker.typeView = (TextView) convertView.findViewById(R.id.contient_type);
			marker.idView = (TextView) convertView.findViewById(R.id.contient_id);
			marker.uuidView = (TextView) convertView.findViewById(R.id.contient_uuid);
			marker.imageView = (ImageView) convertView.findViewById(R.id.img);
			
			convertView.setTag(marker);
		} else{
			marker = (SearchViewHolder) convertView.getTag();
		}	
		PoiItem pointItem = (PoiItem) items.get(position);
		// Only the exact string "zh" shows the Chinese name and tag first. Every other language
		// value swaps the names and uses the other-language tag.
		if (language.equals("zh")){
			marker.nameZhView.setText(pointItem.getContientNameZh());
			marker.nameEnView.setText(pointItem.getContientName());
			marker.smallTagView.setText(pointItem.getSmallTagZh());
		} else {
			marker.nameZhView.setText(pointItem.getContientName());
			marker.nameEnView.setText(pointItem.getContientNameZh());
			marker.smallTagView.setText(pointItem.getSmallTagEn());
		}
		
		marker.typeView.setText(getTypeLabel(pointItem.getContientType()));
		// The int id is turned into text by string concatenation.
		marker.idView.setText(pointItem.getContientId()+"");
		marker.uuidView.setText(pointItem.getContientUuid());
		// Tagging the ImageView with the request comes before loadImage, which receives only the
		// view and the retry limit.
		if (imageLoader != null) {
			LoadRequest request = imageLoader.build2(CommonUtils.SITE_URL+pointItem.getImageKey());
			marker.imageView.setTag(request);
			if(activity != null)
				activity.getLoader().getWorker().loadImage(marker.imageView, CommonUtils.MAX_RETRY);
		}	
		return convertView;
	}

	

}
