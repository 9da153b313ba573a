/*
 * Adapts a list of SpotInfo objects to rows that show each name and id. Row views are reused
 * through ListItemHolder objects stored as view tags.
 */
package com.example.slidingmenu.popup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.Jalnovex.Zip.SpotInfo;
import com.Mivaro.Trip.R;

import java.util.List;

public class TextListAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	/**
	 * A raw list; getView casts each element to SpotInfo, so the list must hold only SpotInfo
	 * objects.
	 */
	private List items;

	public TextListAdapter(Context context, List items) {
		this.inflater = LayoutInflater.from(context);
		this.items = items;
	}

	/**
	 * Empties the caller's own list, since the constructor stores it without copying. It then
	 * drops the list so getCount returns 0.
	 */
	public void clearItems() {
		if (items != null) {
			items.clear();
			items = null;
		}
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the boxed position, not the element.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ListItemHolder holder = null;
		// A new row is inflated and its views are cached in a holder set as its tag. A recycled
		// row gets that holder back from its tag.
		if (convertView == null) {
			holder = new ListItemHolder(this);
			convertView = inflater.inflate(R.layout.textviewlist, parent, false);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.textviewlist);
			holder.countView = (TextView) convertView.findViewById(R.id.textid);
			convertView.setTag(holder);
		} else {
			holder = (ListItemHolder) convertView.getTag();
		}
		if (items != null && items.size() != 0) {
			SpotInfo spotInfo = (SpotInfo) items.get(position);
			holder.nameView.setText(spotInfo.getName());
			// The id is turned into text so setText shows it as a string rather than treating it
			// as a resource id; for example, 7 becomes "7".
			holder.countView.setText(spotInfo.getId() + "");
		}
		return convertView;
	}

}
