/*
 * Lists the GeoLocation entries in items by name, each row with a delete button. getView reuses
 * rows through PoiViewHolder. On every call it binds the row's button to a fresh
 * PoiDeleteClickListener, so the captured ids and position always belong to the row now shown. The
 * delete listeners read and change the package-private context, deleteDialog and items fields
 * directly.
 */
package com.bean;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.Mivaro.Trip.R;

import java.util.List;

public class PoiListAdapter extends BaseAdapter {
	
	Context context;
	
	
	private LayoutInflater inflater;  
	
	Dialog deleteDialog;
	List items;
	public PoiListAdapter(Context context, int mode) {
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * After release, getCount returns 0 until setItems supplies a new list.
	 */
	public void release(){
		if (items != null) {
			items.clear();
			items = null;
		}
		
		if (inflater != null) {
			inflater = null;
		}
	}
	public void bindDeleteClick(final Button deleteButton,
			final int poi, final int day,
			final int sequence , final int position) {
		deleteButton.setOnClickListener(new PoiDeleteClickListener(this, poi,
				day, sequence, position));
	}
	public void setItems(List items) {
		this.items = items;
	}
	@Override
	public int getCount() {
		// Equivalent to items == null ? 0 : items.size(); an empty list gives 0 either way.
		return items == null || items != null && items.size() == 0 ? 0 : items.size();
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
		PoiViewHolder holder;
		if (convertView == null) {
			holder = new PoiViewHolder(this);

			convertView = inflater.inflate(R.layout.poipoilistname1,parent, false);
			holder.nameView = (TextView) convertView.findViewById(R.id.textname);
			convertView.setTag(holder);
			holder.deleteButton = (Button) convertView.findViewById(R.id.dabiao_delete);
		} else {
			holder = (PoiViewHolder) convertView.getTag();
		}
		// items must hold GeoLocation objects; any other type fails this cast.
		GeoLocation shareInfo = (GeoLocation) items.get(position);
		holder.nameView.setText(shareInfo.getName());
		
		int sequence = shareInfo.getSequence();
		int day = shareInfo.getDayCount();
		int priority = shareInfo.getPriority();
		this.bindDeleteClick(holder.deleteButton, sequence, day, priority, position);

		return convertView;
	}	
}
