/*
 * Wraps the owner fragment's loadImagePaths() call so the reload can be passed to anything that
 * takes a Runnable.
 */
package com.example.slidingmenu.popup;

class RefreshRunnable implements Runnable
{
	final SpotDetailFragment owner;

	RefreshRunnable(SpotDetailFragment paramLuDianPopup3)
	  {
	    this.owner = paramLuDianPopup3;
	  }

	  public void run()
	  {
	    this.owner.loadImagePaths();
	  }
}
