/*
 * Drives a detail list with three kinds of row: position 0 is a recommendation gallery, position 1
 * a map, and every later position a key/value detail line, so the row count is the detail count
 * plus two. getView chooses a holder by view type. It builds the gallery adapter, the map view and
 * the tile source lazily on the first bind of those rows and keeps them in fields. A detail value
 * containing the look-more text gets that trailing text coloured and a listener that opens the
 * activity's web page. recycle releases the overlay, tile source, gallery adapter and lists and
 * nulls the references, so it must be the last call made on the adapter.
 */
package com.bean;

import android.database.sqlite.SQLiteException;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Mivaro.Trip.POIActivityDetail;
import com.Mivaro.Trip.R;
import com.mapengine.maps.core.tiles.TileSource;
import com.mapengine.maps.core.view.MapView;
import com.f.a.a.widget.CoordinateException;
import com.dortatia.imageloader.PoiAvatarAdapter;

import java.text.MessageFormat;
import java.util.List;

public class PoiDetailAdapter extends BaseAdapter {
	/**
	 * View type ids must stay within 0 to VIEW_TYPE_COUNT minus 1, as BaseAdapter requires.
	 */
	private final static int VIEW_TYPE_COUNT = 3;
	private final static int VIEW_TYPE_GALLERY = 0;
	private final static int VIEW_TYPE_DEFAULT = 1;
	private final static int VIEW_TYPE_MAP = 2;

	POIActivityDetail activity;
	/**
	 * Detail entries, read as KeyValue in getView at the list position minus two.
	 */
	private List items = null;

	private LayoutInflater inflater;

	private List recommendedList;

	private MapView mapView;
	private TileSource tileSource;
	
	private String moreText;
	private String recommendCountText;
	private int highlightColor;
	
	/**
	 * Last view type computed by getView. Only that same call reads it.
	 */
	private int viewType;
	
	
	public PoiDetailAdapter(
			List msgProperties,
			POIActivityDetail activity, 
			List recommendedList, String recommendCount) {

		this.activity = activity;
		this.items = msgProperties;
		this.inflater = LayoutInflater.from(activity);
		moreText = activity.getResources().getString(R.string.button_look_more);
		highlightColor = activity.getResources().getColor(R.color.blue);
		this.recommendedList = recommendedList;
		String originRecommendCount = activity.getResources().getString(R.string.recommend_count); 
		// The recommend count is fitted into the resource pattern once here, so a changed count
		// needs a new adapter.
		this.recommendCountText = MessageFormat.format(originRecommendCount, recommendCount);
		
	}

	/**
	 * Order matters here. The favorite overlay is removed from the map before the map reference is
	 * dropped, and activity is nulled only afterwards because that removal reads it.
	 */
	public void recycle() {
		if (items!=null) {
			items.clear();
			items = null;
		}
		if (inflater!=null) {
			inflater = null;
		}
		if (mapView!=null) {
			mapView.getOverlays().remove(activity.favoriteStore);
			mapView = null;
		}
		if (tileSource!=null) {
			// The tile source is closed here because this adapter opens it in getView and holds
			// the only reference kept here.
			tileSource.close();
			tileSource = null;
		}
		
		if (overlayAdapter!=null) {
			overlayAdapter.release();
			overlayAdapter = null;
		}
		if (activity!=null) {
			activity = null;
		}
		if (recommendedList!=null) {
			recommendedList.clear();
			recommendedList = null;
		}
	}
	/**
	 * Created on the first gallery bind and handed to the grid. It lives until recycle releases
	 * it.
	 */
	PoiAvatarAdapter overlayAdapter;
	
	public void bindMoreClickListener (TextView view){
		view.setOnClickListener(new ShowMoreClickListener(this));
	}
	
	@Override
	public int getCount() {
		// Adds two rows for the gallery and the map. For example, three details give a count of
		// five.
		return items.size() + 2;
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
	public int getItemViewType(int position) {
		// Position 0 is the gallery, position 1 the map, and every later position a detail row.
		int viewType = VIEW_TYPE_DEFAULT;
		if (position == 0){
			viewType = VIEW_TYPE_GALLERY;
		} else if (position == 1){
			viewType = VIEW_TYPE_MAP;
		}
		return viewType;
	}

	@Override
	public int getViewTypeCount() {
		return VIEW_TYPE_COUNT;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		viewType = getItemViewType(position);
		if (viewType == VIEW_TYPE_GALLERY) {
			GalleryHolder marker;
			if (convertView == null) {
				marker = new GalleryHolder(this);
				convertView = inflater.inflate(R.layout.poidetailgo, parent, false);
				marker.galleryView = (GridView)convertView.findViewById(R.id.myGallery);
				marker.moreView = (TextView)convertView.findViewById(R.id.text_view_all);
				convertView.setTag(marker);
			}
			else{
				marker = (GalleryHolder) convertView.getTag();
			}
			marker.moreView.setText(recommendCountText);
			// Only the first gallery bind creates the grid adapter and attaches it. Later binds
			// just refresh the count text.
			if (overlayAdapter == null) {
				overlayAdapter = new PoiAvatarAdapter(activity, recommendedList);
				marker.galleryView.setAdapter(overlayAdapter);
			}
			
		} 
		else if (viewType == VIEW_TYPE_MAP) {
			MapHolder marker;
			if (convertView == null) {
				marker = new MapHolder(this);
				convertView = inflater.inflate(R.layout.poidetailmap, parent, false);
				marker.mapContainer = (RelativeLayout)convertView.findViewById(R.id.map_area);
				
				convertView.setTag(marker);
			}
			else{
				marker = (MapHolder) convertView.getTag();
			}
			marker.mapContainer.setFocusable(false);
			// The map view, tile source, overlay, zoom and move listener are set up only once.
			// Later binds of the map row only reset focusability.
			if (mapView == null){
			mapView = new MapView(activity, 1, 0);
			
			try {
				// never runs; keeps the CoordinateException handler below valid
				if(false){
					throw (CoordinateException) null;
				}else{				
					// If opening the tile source throws SQLiteException, tileSource stays null and
					// the map below is still built with that null source.
					tileSource = new TileSource(activity, "googlemap", "",true, "googlemap", "zh");
				}
				
			} 
			catch (SQLiteException e) {
									
				e.printStackTrace();
				tileSource = null;
			} 
			catch (CoordinateException e) {
				
				e.printStackTrace();
				tileSource = null;
			}
			// The same activity overlay is removed again by recycle.
			mapView.getOverlays().add(activity.favoriteStore);
			mapView.setTileSource(tileSource);
			mapView.getController().setZoom(10);
			mapView.setMoveListener(moveListener);
			
			marker.mapContainer.addView(mapView);
			// Centring on the point and adding the favorite happen only if the activity already
			// has a point at the first map bind.
			if (activity.geoPoint!=null){
				mapView.getController().setCenter(activity.geoPoint);
				activity.addToFavorites();
			}
			mapView.invalidate();
			}
			
		} else {
			DetailTextHolder marker;
			if (convertView == null) {
				marker = new DetailTextHolder(this);
				convertView = inflater.inflate(R.layout.poidetail2, parent, false);
				marker.descriptionView = (TextView)convertView.findViewById(R.id.nitrext_);
				marker.actionView = (TextView)convertView.findViewById(R.id.textview_go);
				
				convertView.setTag(marker);
			}
			else{
				marker = (DetailTextHolder) convertView.getTag();
			}

			// the first two rows are the gallery and the map
			int detailIndex = position - 2;
 			// Each detail element must be a KeyValue. For example, position 2 reads element 0.
 			KeyValue item = (KeyValue)items.get(detailIndex);	
		    marker.actionView.setText(item.getKey());
		    String value = item.getValue();
		    // When the value contains the look-more text, the span colours the last
		    // moreText.length() characters, so that text is expected at the end. For example, a
		    // 20-character value with 4-character moreText colours characters 16 to 20.
		    if (value!=null && value.indexOf(moreText)!=-1){
		    	int keyStartIndex = value.length() - moreText.length();
		    	
		    	SpannableStringBuilder sb = new SpannableStringBuilder(value);
		    	ForegroundColorSpan fcs = new ForegroundColorSpan(highlightColor);
		    	sb.setSpan(fcs, keyStartIndex, value.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		    	marker.descriptionView.setText(sb);
			    // Each bind sets a fresh listener whose click calls the activity's openWebPage.
			    bindMoreClickListener(marker.descriptionView);
		    } else {
		    	marker.descriptionView.setText(value);
		    	// The listener is cleared so a recycled row that once showed the look-more text
		    	// does not stay clickable.
		    	marker.descriptionView.setOnClickListener(null);
		    }
		}

		return convertView;
	}
	/**
	 * Created with the adapter and passed to the map view on the first map bind.
	 */
	private MapMoveListener moveListener= new MapMoveListener(this) ;
	 
}
