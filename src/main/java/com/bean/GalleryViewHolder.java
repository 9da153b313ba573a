/*
 * View cache for one GuideGalleryAdapter page, kept in the page's tag: caption, image and
 * page-number views.
 */
package com.bean;

import android.widget.ImageView;
import android.widget.TextView;

public class GalleryViewHolder {
	
	  public GalleryViewHolder(GuideGalleryAdapter adapter){
		  this.adapter=adapter;
	  }
	  
	  final GuideGalleryAdapter adapter;
	  
	  TextView descView;
	  ImageView imageView;
	  TextView pageView;

}
