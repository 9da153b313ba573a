/*
 * Opens ImageActivity for a tapped gallery item, passing the identifiers of the owning
 * SpotDetailFragment and the tapped position as extras.
 */
package com.example.slidingmenu.popup;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.Mivaro.Trip.ImageActivity;

class ImageItemClickListener implements AdapterView.OnItemClickListener
{
	final ImageLoadTask owner;

	ImageItemClickListener(ImageLoadTask paramLuDianPopup5)
	  {
	    this.owner = paramLuDianPopup5;
	  }

	  public void onItemClick(AdapterView paramAdapterView, View paramView, int paramInt, long paramLong)
	  {
	    // When no image paths are loaded there is nothing to show, so taps are ignored.
	    if ((this.owner.owner.imagePaths == null) || (this.owner.owner.imagePaths.size() == 0))
	      return;
	    Intent intent = new Intent();
	    intent.setClass(this.owner.owner.context, ImageActivity.class);
	    // The extra keys do not match the field names. dayId is sent as poiid, routeId as
	    // poiset_id, pageIndex as tripid and updateMode as set_id.
	    intent.putExtra("poiid", this.owner.owner.dayId );
	    intent.putExtra("poiset_id", this.owner.owner.routeId);
	    intent.putExtra("tripid", this.owner.owner.pageIndex);
	    intent.putExtra("set_id", this.owner.owner.updateMode);
	    intent.putExtra("file", this.owner.owner.zipFolder);
	    // idsize carries the tapped position, for example 0 for the first image.
	    intent.putExtra("idsize", paramInt);
	    this.owner.owner.startActivity(intent);
	  }
}
