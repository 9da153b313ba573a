/*
 * Click handler on the comment page's back button: when tapped it sets the host fragment's back
 * image background to the return_btn_on drawable, and does nothing else.
 */
package com.example.slidingmenu.comment;

import android.view.View;

import com.Mivaro.Trip.R;

class BackButtonHighlightListener implements View.OnClickListener
{
    final CommentFragment host;

    BackButtonHighlightListener(CommentFragment fragment)
    {
        this.host = fragment;
    }
    
	@Override
	public void onClick(View v) {
	    host.backImage.setBackgroundResource(R.drawable.return_btn_on);
	    
	}

	
}
