/*
 * Renders a plan's points of interest as numbered rows in poi_grid_item2. The constructor reads
 * the price, hour, time and date patterns from string resources once. getView then fills each row
 * from the Plan_Poi at the position, formats text with MessageFormat and shows or hides optional
 * sections. It also requests the row image through the activity's own image loader and binds a
 * PoiClickListener2 to the price view. getTypeLabel and loadTypeLabel turn a numeric type string
 * into a label. release() clears the list and drops the activity and inflater, after which getView
 * returns views unbound.
 */
package com.bean;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.Mivaro.Trip.BenDiPlan_PoiActivity;
import com.Mivaro.Trip.R;
import com.lantemex.library.core.model.LoadRequest;
import com.util.CommonUtils;

import java.text.MessageFormat;
import java.util.List;

public class PoiAdapter extends BaseAdapter {
	/**
	 * Set at construction. The value "zh" swaps which values go into the two name views and which
	 * text fills the small tag.
	 */
	private String language = null;
	private String typeLabel = null;

	private LayoutInflater inflater = null;

	private String hourFormat = null;
	private String timeHourFormat = null;
	private String dateFormat = null;
	private String moneyFormat = null;
	private String noPriceText = null;

	BenDiPlan_PoiActivity activity = null;

	public List poiList = null;

	/**
	 * Scratch fields overwritten on every bind; they hold only the last row's formatted texts.
	 */
	private String timeText = null;
	private String hourText = null;
	private String dateText = null;

	public PoiAdapter(BenDiPlan_PoiActivity activity, List poiList2, int width, int height, String language) {
		super();
		this.poiList = poiList2;
		this.activity = activity;
		this.language = language;
		inflater = LayoutInflater.from(activity);

		// Patterns are read once here rather than per row. moneyFormat, dateFormat, hourFormat and
		// timeHourFormat are later used as MessageFormat patterns.
		Resources r = activity.getResources();
		hourFormat = r.getString(R.string.hour_time);
		timeHourFormat = r.getString(R.string.time_hour);
		dateFormat = r.getString(R.string.actual_date);
		moneyFormat = r.getString(R.string.input_all_money);
		noPriceText = r.getString(R.string.no_price_1);
	}

	/**
	 * Looks up the string resource into the shared typeLabel field and returns it, falling back to
	 * R.string.view if the lookup yields null. If activity is already null, it returns the label
	 * from the previous call, or null if there was none.
	 */
	public String loadTypeLabel(int id) {
		if (activity != null) {
			typeLabel = activity.getResources().getString(id);
			if (typeLabel == null) {
				typeLabel = activity.getResources().getString(R.string.view);
			}
		}
		return typeLabel;
	}

	public String getTypeLabel(String type) {
		// Maps numeric type codes to label resources, for example "1" to view, "4" to drink and
		// "10" to activity. Any other string, including "9", gets wei_zheng_li. type must be
		// non-null, since equals is called on it.
		int resourceId = type.equals("1") ? R.string.view : type.equals("2") ? R.string.shop : type.equals("3") ? R.string.restaurant : type.equals("4") ? R.string.drink : type.equals("5") ? R.string.entertainment : type.equals("6") ? R.string.hotel : type.equals("7") ? R.string.transport : type.equals("8") ? R.string.tagged_shi : type.equals("10") ? R.string.activity : R.string.wei_zheng_li;
		return loadTypeLabel(resourceId);
	}


	public void release() {
		if (inflater != null) {
			inflater = null;
		}
		if (poiList != null) {
			poiList.clear();
			poiList = null;
		}
		if (activity != null) {
			activity = null;
		}
	}

	/**
	 * The ten values are captured in a new PoiClickListener2, which passes them unchanged to the
	 * activity's popup when the view is clicked.
	 */
	public void bindClickListener(int position, TextView textView, String contientId, String poiId, String uuid, String poiTagZh, String poiTagEn, String poiName, String address, String price) {
		PoiClickListener2 poiClickListener = new PoiClickListener2(this, textView, position, contientId, poiId, uuid, poiTagZh, poiTagEn, poiName, address, price);
		textView.setOnClickListener(poiClickListener);
	}

	@Override
	public int getCount() {
		return poiList.size();
	}

	@Override
	public Object getItem(int paramInt) {
		return paramInt;
	}

	@Override
	public long getItemId(int paramInt) {
		return paramInt;
	}

	@Override
	public View getView(int paramInt, View paramView, ViewGroup paramViewGroup) {
		// Without an inflater, which is the case after release(), the passed view is returned as
		// is, possibly null.
		if (inflater != null) {

			PointList pointList = null;
			if (paramView == null) {
				pointList = new PointList(this);
				paramView = inflater.inflate(R.layout.poi_grid_item2, paramViewGroup, false);
				pointList.nameZhText = ((TextView) paramView.findViewById(R.id.contient_name_zh));
				pointList.nameText = ((TextView) paramView.findViewById(R.id.contient_name));
				pointList.smallTagText = ((TextView) paramView.findViewById(R.id.small_tag));
				pointList.typeText = ((TextView) paramView.findViewById(R.id.contient_type));
				pointList.idText = ((TextView) paramView.findViewById(R.id.contient_id));
				pointList.uuidText = ((TextView) paramView.findViewById(R.id.contient_uuid));
				pointList.imageView = (ImageView) paramView.findViewById(R.id.img);
				pointList.deleteImageView = (ImageView) paramView.findViewById(R.id.shanchuimg);
				pointList.latLngText = ((TextView) paramView.findViewById(R.id.lat_lng_text));
				pointList.imageDetailView = paramView.findViewById(R.id.image_detail_plan);
				pointList.lineView = paramView.findViewById(R.id.liin_liin);
				pointList.detailLayout = paramView.findViewById(R.id.relat_detail_text);
				pointList.statusNameText = ((TextView) paramView.findViewById(R.id.one_status_name1));
				pointList.statusTimeText = ((TextView) paramView.findViewById(R.id.one_status_time));
				pointList.detailText = ((TextView) paramView.findViewById(R.id.text_detail_text));
				pointList.createTimeText = ((TextView) paramView.findViewById(R.id.poi_create_time));
				pointList.priceText = ((TextView) paramView.findViewById(R.id.textview));
				pointList.areaText = ((TextView) paramView.findViewById(R.id.area_text));
				pointList.hourLabel = ((TextView) paramView.findViewById(R.id.text_hour));
				pointList.dayLabel = ((TextView) paramView.findViewById(R.id.text_day));
				pointList.fileNameText = ((TextView) paramView.findViewById(R.id.text_file_name));
				pointList.countText = ((TextView) paramView.findViewById(R.id.text_name_count));

				paramView.setTag(pointList);
			} else
				pointList = (PointList) paramView.getTag();

			// The int sum is taken before the string concatenation, so position 0 shows "1" and
			// position 9 shows "10".
			pointList.countText.setText(paramInt + 1 + "");
			Plan_Poi poi = (Plan_Poi) poiList.get(paramInt);
			if (language.equals("zh")) {
				pointList.nameZhText.setText(poi.getPhone());
				pointList.nameText.setText(poi.getPoiId());
				pointList.smallTagText.setText(poi.getDescription());
			} else {
				pointList.nameZhText.setText(poi.getPoiId());
				pointList.nameText.setText(poi.getPhone());
				pointList.smallTagText.setText(poi.getCity());
			}

			pointList.fileNameText.setText(poi.getCountry());
			// The same country value feeds both the raw text and the type lookup, so a value of
			// "3" shows "3" and the restaurant label.
			pointList.typeText.setText(getTypeLabel(poi.getCountry()));
			pointList.idText.setText(poi.getOrder() + "");
			pointList.uuidText.setText(poi.getProvince());

			// The two parts are joined with a hyphen: street "A" and district "B" give "A-B".
			pointList.areaText.setText(poi.getStreet() + "-" + poi.getDistrict());
			pointList.hourLabel.setText(poi.getPhotoUrl());
			pointList.dayLabel.setText(poi.getStartTime());

			String price = poi.getCost();
			// Only the exact strings "0.0" and "0" get noPriceText; "0.00" would go through
			// moneyFormat. getCost must be non-null.
			if (price.equals("0.0") || price.equals("0")) {
				pointList.priceText.setText(noPriceText);
			} else {
				String priceLabel = java.text.MessageFormat.format(moneyFormat, price);
				pointList.priceText.setText(priceLabel);
			}

			// Null, the literal text "null" and the empty string all fall back to noPriceText.
			// Otherwise the duration and thumbnail URL become arguments 0 and 1 of dateFormat.
			if (poi.getDuration() == null || poi.getDuration().equals("null") || poi.getDuration().equals("")) {
				dateText = noPriceText;
			} else {
				dateText = MessageFormat.format(dateFormat, poi.getDuration(), poi.getThumbnailUrl());
			}
			pointList.createTimeText.setText(dateText);
			pointList.createTimeText.setVisibility(View.VISIBLE);

			// Visibility is set in both branches because a recycled row may carry the other state
			// from its previous entry.
			if (poi.getArrivalTime() == null || poi.getArrivalTime().equals("")) {
				pointList.detailLayout.setVisibility(View.GONE);
			} else {
				pointList.detailLayout.setVisibility(View.VISIBLE);
				pointList.detailText.setText(poi.getArrivalTime());
			}

			// The start time fills the hour pattern and the photo URL fills the time pattern, each
			// as argument 0.
			hourText = MessageFormat.format(hourFormat, poi.getStartTime());
			pointList.statusNameText.setText(hourText);
			timeText = MessageFormat.format(timeHourFormat, poi.getPhotoUrl());
			pointList.statusTimeText.setText(timeText);

			// The coordinate hint is shown only when the POI has no location
			String latitudeText = new StringBuilder(String.valueOf(poi.getLatitude())).toString();
			String longitudeText = new StringBuilder(String.valueOf(poi.getLongitude())).toString();
			// Both coordinates must print as "NaN"; if only one does, the hint stays hidden.
			if (latitudeText.equals("NaN") && longitudeText.equals("NaN")) {
				pointList.latLngText.setVisibility(View.VISIBLE);
			} else {
				pointList.latLngText.setVisibility(View.GONE);
			}

			// Uses the activity's builder, not one owned by this adapter, so image requests stop
			// once release() clears the activity.
			if (activity != null && activity.imageLoader != null) {
				// The image worker reads the request from the view's tag
				LoadRequest loadRequest = activity.imageLoader.build2(new StringBuilder(String.valueOf(CommonUtils.SITE_URL)).append(poi.getWebsite()).toString());
				pointList.imageView.setTag(loadRequest);
				activity.getCacheManager().getWorker().loadImage(pointList.imageView, CommonUtils.MAX_RETRY);
			}
			// Uses poi.getDay(), not the adapter position. The listener is rebuilt on every bind
			// so a recycled row never opens the previous entry's popup.
			bindClickListener(poi.getDay(), pointList.priceText, poi.getDepartureTime(), poi.getOpeningHours(), poi.getTicketInfo(), poi.getRating(), poi.getPriceRange(), poi.getImageUrl(), poi.getComment(), poi.getCost());
		}
		return paramView;
	}
}
