/*
 * Shows one numbered row per page of its PageSelectWindow, with itemCount as the row count. Each
 * label is built from the page_count string used as a MessageFormat pattern. Rows alternate
 * between two background drawables by position.
 */
package com.example.slidingmenu.popup;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.Mivaro.Trip.R;

import java.text.MessageFormat;

class PageNumberAdapter extends BaseAdapter {
	final PageSelectWindow trip;
	PageNumberAdapter(PageSelectWindow localTrip)
	  {
	    this.trip = localTrip;
	  }

	  public int getCount()
	  {
	    return this.trip.itemCount;
	  }

	  public Object getItem(int paramInt)
	  {
	    // Each item is just its position. The adapter holds no page data of its own.
	    return Integer.valueOf(paramInt);
	  }

	  public long getItemId(int paramInt)
	  {
	    return paramInt;
	  }

	  public View getView(int paramInt, View paramView, ViewGroup paramViewGroup) {
	    View localView = paramView;
	    TextView pageText;
	    // A recycled view is reused as it is. Inflating a new row needs the window's context.
	    if ((localView == null) && (this.trip.context != null)) {
	      localView = LayoutInflater.from(this.trip.context).inflate(R.layout.pagetest1, paramViewGroup, false);
	      pageText = (TextView)localView.findViewById(R.id.page_id);
	    }
	    else {
	    	pageText = (TextView)localView.findViewById(R.id.page_id);
	    }
	    if ((pageText != null) && (this.trip.context != null)) {
	      // The pattern's first argument gets position + 1, so row 0 shows page 1 and row 4 shows
	      // page 5.
	      pageText.setText(MessageFormat.format(this.trip.context.getResources().getString(R.string.page_count), new Object[] { Integer.valueOf(paramInt + 1) }));
	    }
	    // Even positions (0, 2, ...) get page_select and odd positions get page_select_one, which
	    // gives striped rows.
	    if (paramInt % 2 == 0)
	      localView.setBackgroundResource(R.drawable.page_select);
	    else {
	      localView.setBackgroundResource(R.drawable.page_select_one);
	    }
	    return localView;
	  }
}
