/*
 * Binds a list of InterestPoint items to rows showing a 1-based section label and the trip name,
 * description, point-list name and trip id. Row views are inflated once and reused through an
 * InterestPointHolder kept in the view's tag. recycle() empties the list and drops the inflater
 * and context, so the count becomes 0.
 */
package com.liu.swithcer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.Jalnovex.Zip.InterestPoint;
import com.Mivaro.Trip.R;

import java.util.List;

public class InterestPointAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private List items;

	public InterestPointAdapter(Context context, List items) {
		this.context = context;
		this.items = items;
		this.inflater = LayoutInflater.from(context);
	}
	
	public void recycle() {
		if (this.items != null) {
			this.items.clear();
		}
		if (this.inflater != null) {
			this.inflater = null;
		}
		if (this.context != null) {
			this.context = null;
		}
	}

	@Override
	public int getCount() {
		// items must not be null; recycle() clears it but keeps the reference.
		return this.items.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		InterestPointHolder holder;
		if (convertView == null) {
			holder = new InterestPointHolder();
			// attachToRoot false takes layout params from parent without adding the row; the list
			// adds it itself.
			convertView = inflater.inflate(R.layout.interestpointadapter, parent,false);
			holder.tripName = (TextView) convertView.findViewById(R.id.tripname);
			holder.tripDesc = (TextView) convertView.findViewById(R.id.tripdesc);
			holder.pointListName = (TextView) convertView.findViewById(R.id.trippointlistname);
			holder.tripId = (TextView) convertView.findViewById(R.id.triptriptripid);
			holder.sectionsText = (TextView) convertView.findViewById(R.id.textsections);
			convertView.setTag(holder);
		} else {
			holder = (InterestPointHolder) convertView.getTag();
		}
		if (items == null || items.size() == 0) {
			return convertView;
		}
		// Rows count from 1: position 0 shows 1 followed by the sections string.
		int newPosition = position + 1;
		String sections = newPosition + context.getResources().getString(R.string.sections);
		holder.sectionsText.setText(sections);
		InterestPoint ptc = (InterestPoint)items.get(position);
		
		// Appending an empty string turns each value into text, and a null one into "null".
		holder.tripName.setText(ptc.getTripName() + "");
		holder.tripDesc.setText(ptc.getTripDesc() + "");
		holder.pointListName.setText(ptc.getPointListName() + "");
		holder.tripId.setText(ptc.getTripId() + "");

		return convertView;
	}

}
