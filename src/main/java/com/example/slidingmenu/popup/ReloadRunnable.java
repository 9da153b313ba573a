/*
 * Runs the owner fragment's loadImagePaths(), so that image reload can be handed over as a
 * Runnable.
 */
package com.example.slidingmenu.popup;

class ReloadRunnable implements Runnable
{
	final SpotDetailFragment owner;

	ReloadRunnable(SpotDetailFragment paramLuDianPopup4)
	  {
	    this.owner = paramLuDianPopup4;
	  }

	  public void run()
	  {
		  this.owner.loadImagePaths();
	  }
}
