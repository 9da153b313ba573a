/*
 * Binds PoiItem objects to grid cells from poi_grid_item, caching each cell's views in a
 * PoiViewHolder2 stored in the tag. The language string decides which name and tag fill the cell's
 * slots. Type codes become localized labels through getTypeLabel. The cell image is requested
 * through the activity's image loader by tagging the ImageView with a LoadRequest.
 */
package com.bean;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.Mivaro.Trip.POIActivity;
import com.Mivaro.Trip.R;
import com.lantemex.library.core.model.LoadRequest;
import com.lantemex.library.core.model.RequestBuilder;
import com.util.CommonUtils;

import java.util.List;

public  class PoiListAdapter2 extends BaseAdapter {
	private POIActivity activity;
	/**
	 * Public and shared with the caller. Because the same object is held, recycle's clear also
	 * empties the caller's list.
	 */
	public List items = null;
	private LayoutInflater inflater;
	private RequestBuilder imageLoader;
	private String language;
	
	public PoiListAdapter2(POIActivity activity, List items, int width, int height, String language) {
		this.items = items;
		this.activity = activity;
		this.language = language;
		this.inflater = LayoutInflater.from(activity);
		imageLoader = RequestBuilder.ofSize(width, height, R.drawable.zhaozhao);
		
	}
	
	/**
	 * Holds the last label looked up. When the activity is gone, getLocalizedString returns this
	 * earlier value unchanged.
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
	 * Matches exact strings only. For example, "3" gives the restaurant string, while "9" or ""
	 * falls through to the wei_zheng_li string.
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
	 * Drops every reference the adapter holds and empties the shared list. The null inflater is
	 * what makes getView stop building cells.
	 */
	public void recycle() {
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
		PoiViewHolder2 marker;
		// After recycle the inflater is null, so the convert view is returned as it is and no cell
		// is built or rebound.
		if (inflater == null) return convertView;
		if (convertView == null) {
			marker = new PoiViewHolder2(this);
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
			marker = (PoiViewHolder2) convertView.getTag();
		}	
		PoiItem poiItem = (PoiItem) items.get(position);
		// Exact match on "zh". For "zh" the Chinese name and tag go first. Any other value,
		// including "ZH", puts the other name in the first slot and uses the other-language tag.
		if (language.equals("zh")){
			marker.nameZhView.setText(poiItem.getContientNameZh());
			marker.nameEnView.setText(poiItem.getContientName());
			marker.smallTagView.setText(poiItem.getSmallTagZh());
		} else {
			marker.nameZhView.setText(poiItem.getContientName());
			marker.nameEnView.setText(poiItem.getContientNameZh());
			marker.smallTagView.setText(poiItem.getSmallTagEn());
		}
		String label = getTypeLabel(poiItem.getContientType());
		
		marker.typeView.setText(label);
		// The int id is turned into text by string concatenation.
		marker.idView.setText(poiItem.getContientId()+"");
		marker.uuidView.setText(poiItem.getContientUuid());
		// The request is attached as the ImageView's tag, and loadImage is then given only the
		// view and the retry limit.
		if (imageLoader != null) {
			LoadRequest request = imageLoader.build2(CommonUtils.SITE_URL+poiItem.getImageKey());
			marker.imageView.setTag(request);
			if(activity != null)
				activity.getImageLoader().getWorker().loadImage(marker.imageView, CommonUtils.MAX_RETRY);
		}	
		return convertView;
	}

	

}
