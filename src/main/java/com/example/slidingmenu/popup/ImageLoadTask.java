/*
 * Binds the owner fragment's imagePaths to its gallery. It shows or hides the image hint view
 * depending on whether any paths exist. It then builds a PhotoListAdapter over the paths and the
 * rangeStart/rangeEnd bounds, stores it in the fragment's overlay field and attaches the click and
 * touch listeners. Any exception is caught and printed.
 */
package com.example.slidingmenu.popup;

import android.view.View;

import com.dortatia.imageloader.PhotoListAdapter;

class ImageLoadTask implements Runnable
{
	final SpotDetailFragment owner;

	ImageLoadTask(SpotDetailFragment paramLuDianPopup1)
	  {
	    this.owner = paramLuDianPopup1;
	  }

	  public void run() {
	    try
	    {
	      // A null hint view is skipped, and the adapter is built whether or not the list is
	      // empty.
	      if ((this.owner.imagePaths == null) || (this.owner.imagePaths.size() == 0)){
	    	  if(this.owner.imageHintView!=null){
	    		  this.owner.imageHintView.setVisibility(View.GONE);
	    	}
	      }else{
	    	  if(this.owner.imageHintView!=null){
	    		  this.owner.imageHintView.setVisibility(View.VISIBLE);
	    	  }
	      }
	      this.owner.overlay = new PhotoListAdapter(this.owner.context, this.owner.imagePaths, owner.rangeStart, owner.rangeEnd);
	      this.owner.gallery.setAdapter(this.owner.overlay);
	      // Both listeners receive this task and reach the fragment through owner.owner.
	      this.owner.gallery.setOnItemClickListener(new  ImageItemClickListener(this));
	      this.owner.gallery.setOnTouchListener(new  ImageTouchListener(this));

	      return;
	    }
	    catch (Exception localException2)
	    {
	    	localException2.printStackTrace();
	    }
	  }
}
