/*
 * List adapter for guide sections. Each row shows a header title and description, a swipe gallery
 * and a photo grid. getView makes a new GuideGalleryAdapter and TravelAdapter on every bind, and
 * the fields keep only the latest pair. release tears those down together with the section list.
 * Grid taps go to GuideItemClickListener, which reaches the activity through this adapter.
 */
package com.bean;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.Mivaro.Trip.R;
import com.Mivaro.Trip.TravelById;
import com.liu.swithcer.GuideGallery;

import java.util.List;

public class GuideListAdapter extends BaseAdapter {
	
	 private LayoutInflater inflater;
	 private TravelAdapter gridAdapter;
	 private GuideGalleryAdapter galleryAdapter;
	 private List guides;
	 /**
	  * Package-visible so GuideItemClickListener can call openDetail. Null after release.
	  */
	 TravelById activity;
	 
	 public GuideListAdapter(TravelById act,List items) {
			activity = act;
			guides=items;
			inflater = LayoutInflater.from(activity);
	 }
	 
	 /**
	  * guides is the same list passed to the constructor, so clearing it empties the caller's list
	  * too.
	  */
	 public void release() {
			
			
			if (guides != null) {
				guides.clear();
				guides = null;
			}
				
				if(inflater!=null)
				{
					inflater=null;
				}

				if (activity != null) {
					activity = null;
				}
				
				// Only the pair from the most recent bind is released here. Adapters made for
				// earlier rows are not reached by these fields.
				if(galleryAdapter!=null)
				{
					galleryAdapter.release();
					galleryAdapter=null;
				}
				
				if(gridAdapter!=null)
				{
					gridAdapter.release();
					gridAdapter=null;
				}
	 }
	 
	 public void bindGridItemClick(GridView grid) {
			grid.setOnItemClickListener(new GuideItemClickListener(this));
		}
	   
	 @Override
	 public int getCount() {
		 return guides == null ? 0 : guides.size();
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
	  public View getView(int position, View convertView, ViewGroup container) {
			  
			GuideViewHolder holder;
			View view = convertView;
		 
			if (view == null) {
					  
				holder = new GuideViewHolder(this);
				view = inflater.inflate(R.layout.gongluo_item, container, false);
				holder.titleView = (TextView) view.findViewById(R.id.text_title);
				holder.descView = (TextView) view.findViewById(R.id.text_desc);
				holder.gallery = (GuideGallery) view.findViewById(R.id.gallery);
				holder.grid = (GridView) view.findViewById(R.id.myGallery);
				holder.includeView = view.findViewById(R.id.include_view);
				view.setTag(holder);
					  
			} else {
				holder = (GuideViewHolder) view.getTag();
			}
			  
			GuideSection section = (GuideSection) guides.get(position);
			List headers = section.getHeaders();
			// The header is chosen by row position, so row n reads element n of its own section's
			// headers. Row 2 therefore needs at least three headers in its section.
			holder.titleView.setText(((GuideHeader) headers.get(position)).getTitle());
			holder.descView.setText(((GuideHeader) headers.get(position)).getDesc());
			
			List gallery = section.getGallery();
			List photos = section.getPhotos();
			
			// A new adapter is made on every bind, including reused row views.
			galleryAdapter = new GuideGalleryAdapter(activity,gallery);
			holder.gallery.setAdapter(galleryAdapter);
			gridAdapter = new TravelAdapter(activity,photos);
			holder.grid.setAdapter(gridAdapter);
	          
			// The photo area is hidden when the section's photo list is null or empty.
			if (photos==null ||photos.size()==0) {
				holder.includeView.setVisibility(View.GONE);
			} else {
				holder.includeView.setVisibility(View.VISIBLE);
			}
	          
			// Rebinding replaces any item-click listener already set on this grid.
			bindGridItemClick(holder.grid);
			return view;
		   }
}
