/*
 * Shows a list of money amounts, one row per expense category. A row's position doubles as its
 * category code: getView looks up the label for that position, formats the row's Double into it
 * with MessageFormat and cuts the text to two decimals. Callers fill the public raw list items
 * directly. release clears and drops items and nulls the inflater and resources, so getCount
 * returns 0 afterwards.
 */
package com.bean;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.Mivaro.Trip.R;
import com.util.CommonUtils;

import java.text.MessageFormat;
import java.util.List;

public class ExpenseTypeAdapter extends BaseAdapter{

	private LayoutInflater inflater;  
	 
	public List items;
	private Resources resources;
	public ExpenseTypeAdapter(Context context){
		
		resources = context.getResources();
		inflater = LayoutInflater.from(context);
	}
	
	
	
	/**
	 * Codes 0 to 6 each map to a string resource; any other code gives null.
	 */
	public String getExpenseTypeName(int type) {
		String lable = null;
		if (type == 0) {
			lable = resources.getString(R.string.all_money_a);
		} else if (type == 1) {
			lable = resources.getString(R.string.all_money_ticket);
		} else if (type == 2) {
			lable = resources.getString(R.string.all_money_traffic);
		} else if (type == 3) {
			lable = resources.getString(R.string.all_money_hotel);
		} else if (type == 4) {
			lable = resources.getString(R.string.all_money_food);
		} else if (type == 5) {
			lable = resources.getString(R.string.all_money_shopping);
		} else if (type == 6) {
			lable = resources.getString(R.string.all_money_other);
		}
		return lable;
	}


	public void release () {
		if (items != null) {
			items.clear();
			items = null;
		}
		
		if (inflater != null) {
			inflater = null;
		}
		
		if (resources != null) {
			resources = null;
		}
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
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
		TextView textView;
		// A new row stores its TextView as the view's tag, so a recycled row skips findViewById.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.huafeiselect, parent, false);
			textView = (TextView) convertView.findViewById(R.id.ttf);
			convertView.setTag(textView);
		} else {
			textView = (TextView) convertView.getTag();
		}

		// Each item must be a Double. The label is used as a MessageFormat pattern with the value
		// as argument 0. A Double prints with up to three decimals, so "Food {0}" with 12.3456
		// gives "Food 12.346", and truncation then gives "Food 12.34". The cut happens at the
		// first dot in the whole text, so a dot inside the label itself would cut there.
		Double value = (Double) items.get(position);
		textView.setText(CommonUtils.truncateToTwoDecimals(MessageFormat.format(
				getExpenseTypeName(position), value)));
		return convertView;
	}

}
