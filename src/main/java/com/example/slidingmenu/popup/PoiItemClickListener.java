/*
 * Opens a TrailPopupWindow for a tapped row whose tripid text parses to a nonzero integer. The
 * window is stored in the fragment's zipLoader, and PoiSelectDismissListener is registered to
 * release it when it closes.
 */
package com.example.slidingmenu.popup;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.Mivaro.Trip.R;
import com.Jalnovex.Zip.TrailPopupWindow;

class PoiItemClickListener implements AdapterView.OnItemClickListener {
	final SpotDetailFragment owner;

	PoiItemClickListener(SpotDetailFragment paramLuDianPopup0) {
		this.owner = paramLuDianPopup0;
	}

	public void onItemClick(AdapterView paramAdapterView, View paramView,
			int paramInt, long paramLong) {
		TextView textView = (TextView) paramView.findViewById(R.id.tripid);
		String zipIndex = textView.getText().toString();
		// A targetId of 0 means no target. Empty text or non-numeric text such as "abc" leaves it
		// at 0 and nothing opens. Text "12" opens the window for id 12.
		int targetId = 0;
		if (zipIndex != null && !zipIndex.equals(""))
			try {
				targetId = Integer.parseInt(zipIndex);
			} catch (Exception e) {
			}
		if (targetId != 0) {
			this.owner.zipLoader = new TrailPopupWindow(this.owner.getActivity(),
					this.owner.buttonClickListener, owner.rangeStart, targetId,owner.pageType);
			// Gravity 5 is RIGHT, so the popup is placed at the right side of the window that
			// holds the mainaaa view.
			this.owner.zipLoader.showAtLocation((View) this.owner.getView().findViewById(R.id.mainaaa), 5,
					0, 0);
			// The dismiss listener later releases and nulls zipLoader.
			this.owner.zipLoader
					.setOnDismissListener(new PoiSelectDismissListener(this));
		}
	}
}
