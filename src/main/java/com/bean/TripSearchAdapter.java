/*
 * List adapter for trip search results. Each result is a CardInfo shown with its name, shortened
 * description, time, file size, image and a download button. getView picks a row state from the
 * item, writes it as "1", "2" or "3" into a hidden status view and labels the button.
 * bindDownloadButton then reads the hidden texts back from the same row to build a
 * TripDownloadListener. Three public maps, keyed by the item's sequence as text, expose each bound
 * row's button, status view and price to other code.
 */
package com.bean;

import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.Jalnovex.Zip.CardInfo;
import com.Mivaro.Trip.R;
import com.Mivaro.Trip.SousuoGuiji;
import com.lantemex.library.core.model.LoadRequest;
import com.lantemex.library.core.model.RequestBuilder;
import com.util.CommonUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TripSearchAdapter extends BaseAdapter {
		
		 private LayoutInflater inflater;
		 private RequestBuilder imageLoader;
		 /**
		  * Expected to hold CardInfo objects, which getView casts each element to.
		  */
		 public List items;
		 /**
		  * Keyed by the item sequence as text. Each value is the status view of the row currently
		  * bound to that item.
		  */
		 public Map statusViews;
		 public Map buttonViews;
		 /**
		  * Price label per sequence, either the free string or a dollar amount. Entries are only
		  * added or overwritten, and cleared on release.
		  */
		 public Map priceTexts;
		 /**
		  * Package-visible for TripDownloadListener. Null after release.
		  */
		 SousuoGuiji activity;
		 
		 /**
		  * Clears the maps and the list in place before dropping them. The list is the one passed
		  * to setItems, so the caller's list is emptied as well.
		  */
		 public void release() {
				
				if(inflater!=null)
				{
					inflater=null;
				}
				
				if(priceTexts!=null)
				{
					priceTexts.clear();
					priceTexts=null;
				}
				
				if(buttonViews!=null)
				{
					buttonViews.clear();
					buttonViews=null;
				}
				
				if(statusViews!=null)
				{
					statusViews.clear();
					statusViews=null;
				}
				

				if (items != null ) {
					items.clear();
					items = null;
				}
					
					if (imageLoader != null) {
						imageLoader = null;
					}
				
					if (activity != null) {
						activity = null;
					}
				
		 }
		 
		/**
		 * Reads back the texts getView just wrote into this row, so it must run after them. It
		 * parses the trip id and attaches a TripDownloadListener holding the captured values.
		 */
		public void bindDownloadButton(
				View convertView, 
				Button downloadButton
			) {
			String pointListName;
			String tripName;
			int tripId;
			TextView pointListNameView = (TextView) convertView.findViewById(R.id.trippointlistname);
			// Concatenating with an empty string turns the view's CharSequence into a String.
			pointListName = "" + pointListNameView.getText();
			TextView tripNameView = (TextView) convertView.findViewById(R.id.triptripname);
			tripName = tripNameView.getText().toString();
			TextView fileSizeView = (TextView) convertView.findViewById(R.id.tripfilesize);
			String fileSizeString = "" + fileSizeView.getText();
			
			TextView tripIdView = (TextView) convertView.findViewById(R.id.triptriptripid);
			String tripIdString = "" + tripIdView.getText();
			
			// Rejects an empty id and the literal text "null", which string concatenation produces
			// from a null value. The button then keeps any earlier listener.
			if (tripIdString==null||tripIdString.equals("null") || tripIdString.equals("")) {
				return;
			}
			
				tripId = Integer.parseInt(tripIdString);
				TextView nameView=(TextView) convertView.findViewById(R.id.tripname);
				String name="" + nameView.getText();
				downloadButton.setOnClickListener(
						new TripDownloadListener(this,convertView,name,tripName,pointListName,tripId,fileSizeString)
					);
			
		}
		
		 /**
		  * Stores the reference without copying and does not call notifyDataSetChanged.
		  */
		 public void setItems(List list) {

				items = list; 
			}
		 
		 
		 public TripSearchAdapter(SousuoGuiji activity) {
				super();
				this.activity = activity;
				inflater = LayoutInflater.from(activity);
				DisplayMetrics dm = activity.getResources().getDisplayMetrics();
				// Image requests are sized to the full screen in pixels.
				imageLoader = RequestBuilder.ofSize(dm.widthPixels, dm.heightPixels, R.drawable.zhaozhao);
				statusViews = new HashMap();
				buttonViews = new HashMap();
				priceTexts = new HashMap();
			}
		 
		 
		 @Override
		 public int getCount() {

			    // setItems must have been called before the list asks for a count.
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
		 public View getView(int position, View convertView, ViewGroup container) 
		 {

			 TripViewHolder2 holder;
			 View view = convertView;
			 
			 if (view == null) {
				 holder = new TripViewHolder2();
				 view = inflater.inflate(R.layout.sousuoguiji, container, false);
				 
				 holder.imageView = (ImageView) view.findViewById(R.id.userimg111);
				 holder.nameView = (TextView) view.findViewById(R.id.tripname);
				 holder.descView = (TextView) view.findViewById(R.id.tripdesc);
				 holder.timeView = (TextView) view.findViewById(R.id.triptime);
				 holder.pointListView = (TextView) view.findViewById(R.id.trippointlistname);
				 holder.tripNameView = (TextView) view.findViewById(R.id.triptripname);
				 holder.fileSizeView = (TextView) view.findViewById(R.id.tripfilesize);
				 holder.downloadButton = (Button) view.findViewById(R.id.tripexsit);
				 holder.statusView = (TextView) view.findViewById(R.id.tripset111);
				 holder.tripIdView = (TextView) view.findViewById(R.id.triptriptripid);
				 view.setTag(holder);
			 } else {
				 holder = (TripViewHolder2) view.getTag();
			 }

			 CardInfo item = (CardInfo) items.get(position);
			 holder.nameView.setText(item.getName());
			 String desc = item.getHeader();
			 
			 if (desc != null) {
					// Longer descriptions are cut to their first 50 characters plus "...". A
					// 60-character header shows 50 characters and the dots.
					if (desc.length() > 50) {
						desc = desc.substring(0, 50) + "...";
					}
				}
			 holder.descView.setText(desc);
			 holder.timeView.setText(item.getFooter());
			 String pointListName=item.getLabel();
			 String tripName=item.getCaption();
			 holder.pointListView.setText(pointListName);
			 holder.tripNameView.setText(tripName);
			 // Stored as text so bindDownloadButton can parse it back into the trip id.
			 holder.tripIdView.setText(""+item.getSequence());
			 if(activity!=null)
			 {
				 // The label is the filsize string resource followed directly by the item's hint.
				 holder.fileSizeView.setText(activity.getResources().getString(R.string.filsize)+item.getHint());
			 } 
			 
			 if (activity != null) {
					final ImageView img = holder.imageView;
					
					// With no body, no new request is queued, so a reused row keeps the tag from
					// its previous item.
					if (item.getBody() != null) {
						LoadRequest request = imageLoader.build2(CommonUtils.SITE_URL + item.getBody());
						img.setTag(request);
						activity.getImageLoader().getWorker()
								.loadImage(img, CommonUtils.MAX_RETRY);
						
					}
					
				}
			 
			String price;
			// values().remove drops an entry that maps to this reused view, left over from the
			// item the row showed before. This keeps each view under one sequence key at most.
			buttonViews.values().remove(holder.downloadButton);
			statusViews.values().remove(holder.statusView);
			
			// State "1": a count of 1 marks the trip as already present. The button shows the
			// exist label, and the price is still recorded in priceTexts.
			if(item.getCount()==1)
			{
				buttonViews.put(""+item.getSequence(), holder.downloadButton);
				statusViews.put(""+item.getSequence(), holder.statusView);
				// A tooltip of "0", or a summary of "0" or "0.00", counts as free. Any other
				// summary, such as "4.99", is stored as "$4.99".
				if(item.getTooltip().equals("0"))
			    {
					priceTexts.put(""+item.getSequence(),activity.getResources().getString(R.string.free));
			    } 
				else
				{
					price=item.getSummary();
					if(price.equals("0")||price.equals("0.00"))
					{
						priceTexts.put(""+item.getSequence(),activity.getResources().getString(R.string.free));
					}
					else{
						priceTexts.put(""+item.getSequence(),"$"+item.getSummary());
					}
				}
				
				holder.downloadButton.setText(activity.getResources().getString(R.string.exist_zip));
				holder.statusView.setText("1");
			}
			else if(item.getRemark().equals("1"))
			{
				// State "2": a remark of "1" marks the trip as downloaded. No price entry is
				// written for it.
				holder.downloadButton.setText(activity.getResources().getString(R.string.downloaded_zip));
				holder.statusView.setText("2");
				buttonViews.put(""+item.getSequence(), holder.downloadButton);
				statusViews.put(""+item.getSequence(), holder.statusView);
			}
			else
			{
				// State "3": not present yet. Here the button itself shows the free label or the
				// dollar price.
				buttonViews.put(""+item.getSequence(), holder.downloadButton);
				statusViews.put(""+item.getSequence(), holder.statusView);
				
				holder.statusView.setText("3");
				if(item.getTooltip().equals("0"))
			    {
					priceTexts.put(""+item.getSequence(),activity.getResources().getString(R.string.free));
					holder.downloadButton.setText(R.string.free);
			    } 
				else
				{
					price=item.getSummary();
					if(price.equals("0")||price.equals("0.00"))
					{
						priceTexts.put(""+item.getSequence(),activity.getResources().getString(R.string.free));
						 holder.downloadButton.setText(R.string.free);
					}
					else{
						priceTexts.put(""+item.getSequence(),"$"+item.getSummary());
						 holder.downloadButton.setText("$"+item.getSummary());
					}
				}
			}
		    // Bound last so the listener captures the texts set above for this item.
		    bindDownloadButton(view, holder.downloadButton) ;
				return view;
	   }
}
