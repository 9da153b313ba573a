/*
 * Fills trip rows from a list of TripDetail objects for a PlanListController's activity. Each row
 * shows text from the TripDetail getters, a date label built by formatDateLabel, and a remote
 * image. For the image, getView tags the ImageView with a LoadRequest from imageLoader and asks
 * the host activity's image worker to load it. Weekday names are read from resources once, in the
 * constructor, and indexed by Calendar.DAY_OF_WEEK. Each getView call gives the delete image a
 * fresh ItemClickListener.
 */
package com.bean;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.Mivaro.Trip.R;
import com.Mivaro.Trip.SousuoGuiji;
import com.lantemex.library.core.model.LoadRequest;
import com.lantemex.library.core.model.RequestBuilder;
import com.liu.plan.PlanListController;
import com.util.CommonUtils;

import java.text.MessageFormat;
import java.util.Calendar;
import java.util.List;

public class TripListAdapter extends BaseAdapter{

	
	private LayoutInflater inflater;
	public List trips;
	private String createTimeLabel;
	/**
	 * Eight slots, so Calendar.DAY_OF_WEEK (1 for Sunday to 7 for Saturday) indexes the array
	 * directly; slot 0 holds an empty string.
	 */
	private String[]weekdayNames = new String[8];
	public RequestBuilder imageLoader;
	PlanListController host;
	public TripListAdapter(PlanListController pl, List list,
			int imageSize, int imageHeight) {
		trips = list;
		host = pl;
		inflater = LayoutInflater.from(pl.activity);
		createTimeLabel = pl.activity.getResources()
				.getString(R.string.create_time);
		initWeekdayNames(pl.activity.getResources());
		// Built once from imageSize, imageHeight and a drawable resource; getView derives one
		// LoadRequest per row from it.
		imageLoader = RequestBuilder.ofSize(imageSize, imageHeight,
				R.drawable.zhaozhao);
		
}
	
	/**
	 * Expects date as "year-month-day" integers. With mode 0 it fills the select_time_ pattern
	 * with year, month, day and weekday name; any other mode returns only the weekday name. Any
	 * parse or index failure, including fewer than three parts, is caught and yields an empty
	 * string. A null date throws, because split runs before the try.
	 */
	public String formatDateLabel(String date, int mode) {
		String[] temp = date.split("-");
		String s = host.activity.getResources().getString(
				R.string.select_time_);
		String str = "";
		try {
			if (this.weekdayNames != null) {
				int i = Integer.parseInt(temp[0]);
				int j = Integer.parseInt(temp[1]);
				int k = Integer.parseInt(temp[2]);
				Calendar cal = Calendar.getInstance();
				// Calendar months are zero-based, so month 3 in the text becomes 2.
				cal.set(i, j - 1, k);
				// The year goes to MessageFormat as a String, so it prints without the grouping
				// separator a number would get (1234 would print as 1,234).
				String tempyear = new StringBuilder(String.valueOf(i))
						.toString();
				if (tempyear.indexOf(",") != -1) {
					tempyear = tempyear.replace(",", "");
				}
				int day_for_week = cal.get(Calendar.DAY_OF_WEEK);
				if (mode == 0) {
					str = MessageFormat.format(s, tempyear, j, k,
							weekdayNames[(day_for_week)]);
				} else {
					str = weekdayNames[(day_for_week)];
				}
			}

		} catch (Exception e) {
		}
		return str;
	}

	public void initWeekdayNames(Resources resources) {
		this.weekdayNames[0] = "";
		this.weekdayNames[1] = resources.getString(R.string.sunday);
		this.weekdayNames[2] = resources.getString(R.string.monday);
		this.weekdayNames[3] = resources.getString(R.string.tuesday);
		this.weekdayNames[4] = resources.getString(R.string.wednesday);
		this.weekdayNames[5] = resources.getString(R.string.thursday);
		this.weekdayNames[6] = resources.getString(R.string.friday);
		this.weekdayNames[7] = resources.getString(R.string.satturday);
	}
	
	/**
	 * Rebinding on every getView replaces the listener left on a recycled view, so each click
	 * carries the current row's listId and position.
	 */
	public void bindSelectClick(final ImageView imageView,
			final String listId, final int position) {
		imageView.setOnClickListener(new ItemClickListener(this, listId, position));
	}

	
	@Override
	public int getCount() {
		return trips == null ? 0 : trips.size();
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
		TripItemHolder holder;
		if (convertView == null) {
			holder = new TripItemHolder(this);
			convertView = inflater.inflate(R.layout.item3, parent, false);
			
			holder.titleView = (TextView) convertView.findViewById(R.id.tv_list_item);
			holder.createTimeView = (TextView) convertView.findViewById(R.id.create_time);
			holder.goCreateTimeView = (TextView) convertView.findViewById(R.id.go_create_time);
			holder.countView = (TextView) convertView.findViewById(R.id.poi_count);
			holder.listIdView = (TextView) convertView.findViewById(R.id.list_id);
			holder.imageView = (ImageView) convertView.findViewById(R.id.image_detail);
			holder.firstTextView = (TextView) convertView.findViewById(R.id.textview4454);
			holder.secondTextView = (TextView) convertView.findViewById(R.id.textview2323);
			holder.deleteImageView = (ImageView) convertView.findViewById(R.id.shanchuimg);
			convertView.setTag(holder);
		} else {
			holder = (TripItemHolder) convertView.getTag();
		}
		// trips must hold TripDetail objects.
		TripDetail shareInfo = (TripDetail) trips
				.get(position);
		
		holder.titleView.setText(shareInfo.getCountryName());
		String starttime = shareInfo.getEndDate();
		CharSequence createTime = MessageFormat.format(
				this.createTimeLabel, new Object[] { starttime });
		holder.createTimeView.setText(createTime);
		// getCoverUrl must be "year-month-day" text here; otherwise the label is empty.
		holder.goCreateTimeView.setText(formatDateLabel(shareInfo.getCoverUrl(), 0));
		holder.countView.setText(shareInfo.getStartDate());
		holder.listIdView.setText(shareInfo.getRemark());
		holder.firstTextView.setText(shareInfo.getOwnerName());
		holder.secondTextView.setText(shareInfo.getCoverUrl());
		
		// When imageLoader is null, a recycled row keeps whatever image it last showed.
		if (this.imageLoader != null) {
			// The image address is SITE_URL followed by getOwnerName(). The request is set as the
			// view's tag just before loadImage is called with that view.
			String url = CommonUtils.SITE_URL
					+ shareInfo.getOwnerName();
			LoadRequest request = this.imageLoader
					.build2(url);
			holder.imageView.setTag(request);
			((SousuoGuiji) host.activity).getImageLoader().getWorker()
					.loadImage(holder.imageView, 3);
		}

		bindSelectClick(holder.deleteImageView, shareInfo.getRemark(),
				position);
		return convertView;
	}

}
