/*
 * Grid adapter that shows CityItem entries as a name, an id and a remotely loaded image, and plays
 * a shake animation when a cell is touched. Cells are inflated once and their views cached in a
 * CountryGridHolder kept in the view's tag. Each bind builds a sized LoadRequest from the site URL
 * plus the item's image code and puts it in the ImageView's tag. It then asks the loader of the
 * hosting SousuoGuiji activity to fill that view. setItems must run before the grid asks for its
 * count.
 */
package com.bean;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.Mivaro.Trip.R;
import com.Mivaro.Trip.SousuoGuiji;
import com.lantemex.library.core.model.LoadRequest;
import com.lantemex.library.core.model.RequestBuilder;
import com.liu.plan.ContinentFragment;
import com.util.CommonUtils;

import java.util.List;

public class ContinentGridAdapter extends BaseAdapter {
		
		 private LayoutInflater inflater;
		 private RequestBuilder imageLoader;
		 
		 public List items;
		 ContinentFragment guideFragment;
		 
		 public ContinentGridAdapter(ContinentFragment fragment,int width,int height) {
				
			   guideFragment=fragment;
			   inflater = LayoutInflater.from(fragment.getActivity());
			   // Every image request built later uses the width and height passed in here.
			   imageLoader = RequestBuilder.ofSize(width,height,
			   com.Mivaro.Trip.R.drawable.toolbar_itembg_normal);
				
			}
		 public void setItems(List list) {

				items = list; 
			}
		 
		 public void setTouchFeedback(View view) {
				view.setOnTouchListener(new ScaleTouchListener(this,view));
			}
		 
		 
		 @Override
		 public int getCount() {

			    // Reports one less than the list size, so the last element of items never gets a
			    // cell. With three items the grid asks only for positions 0 and 1.
			    return items.size()-1;
		    }
		 
		 @Override
		 public Object getItem(int position) {

			    // Returns the position itself, not the list element.
			    return position;
		    }
		 
		 @Override
		 public long getItemId(int position) {
			      return position;
		    }
		 
		 @Override
		 public View getView(int position, View convertView, ViewGroup container) 
		 {

			 CountryGridHolder holder;
			 View view = convertView;
			 
			 if (view == null) {
				 holder = new CountryGridHolder();
				 view = inflater.inflate(R.layout.test_grid_item, container, false);
				 holder.nameView = (TextView) view.findViewById(R.id.contient_name);
				 holder.idView = (TextView) view.findViewById(R.id.contient_id);
				 holder.imageView = (ImageView) view.findViewById(R.id.img);
				 view.setTag(holder);
			 } else {
				 holder = (CountryGridHolder) view.getTag();
			 }
			 
			 CityItem item = (CityItem) items.get(position);
			 
			holder.nameView.setText(item.getName());
			holder.idView.setText(item.getId()+"");
			
			
			if (imageLoader != null) {
				final ImageView img = holder.imageView;
				LoadRequest request = imageLoader.build2(CommonUtils.SITE_URL + item.getImageCode());
				img.setScaleType(ImageView.ScaleType.CENTER);
				// loadImage gets only the view and a number, so the request reaches the loader
				// through this tag.
				img.setTag(request);
				// The cast requires the fragment's activity to be a SousuoGuiji.
				if (guideFragment != null) {
					((SousuoGuiji)guideFragment.getActivity()).getImageLoader()
							.getWorker()
							.loadImage(img, CommonUtils.MAX_POOL);
				}
			}
			
			// Each bind attaches a new ScaleTouchListener, which replaces the one left on a reused
			// cell.
			setTouchFeedback(view);
			
			return view;
	 }
}
