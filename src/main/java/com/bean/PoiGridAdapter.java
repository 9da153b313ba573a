/*
 * List adapter behind Plan_PoiActivity's POI grid. Each row is a Plan_Poi whose fields are
 * formatted with localized patterns and written into a recycled view, after which click listeners
 * are bound that call back into the activity. The constructor caches the format strings and picks
 * the row layout from poiType. With poiType 2 the adapter uses the second layout, hides the
 * creation time and binds only the price click. After release() drops the inflater, list and
 * activity, getView returns convertView unchanged, and the day/hour, detail and image listeners do
 * nothing.
 */
package com.bean;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.Mivaro.Trip.Plan_PoiActivity;
import com.Mivaro.Trip.R;
import com.lantemex.library.core.model.LoadRequest;
import com.util.CommonUtils;

import java.text.MessageFormat;
import java.util.List;

public class PoiGridAdapter extends BaseAdapter {
    /**
     * Package-visible so the row listeners can call back into the activity; release() clears it.
     */
    Plan_PoiActivity activity;
    /**
     * dateText, timeText and hourText are scratch fields overwritten on each getView call;
     * resolvedText keeps the last result of getResourceString.
     */
    private String language,
            dateText,
            timeText,
            hourText,
            hourFormat,
            moneyFormat,
            actualDateFormat,
            timeHourFormat,
            noPriceText,
            resolvedText;
    public List poiList = null;
    private LayoutInflater inflater;
    private int poiType, itemLayoutId;
    /**
     * -1 means no row is selected; getView compares each position against this value.
     */
    public int selectedPosition = -1;

    public PoiGridAdapter(Plan_PoiActivity plan_PoiActivity, List poiList, int position, int id, String language, int poiType) {
        this.poiList = poiList;
        this.activity = plan_PoiActivity;
        this.language = language;
        this.poiType = poiType;
        this.inflater = LayoutInflater.from(plan_PoiActivity);
        Resources resources = plan_PoiActivity.getResources();
        this.hourFormat = resources.getString(R.string.hour_time);
        this.timeHourFormat = resources.getString(R.string.time_hour);
        this.actualDateFormat = resources.getString(R.string.actual_date);
        this.moneyFormat = resources.getString(R.string.input_all_money);
        this.noPriceText = resources.getString(R.string.no_price_1);
        // Both layouts must contain every id looked up in getView, because the same holder setup
        // runs for either layout.
        if (poiType != 2)
            itemLayoutId = R.layout.poi_grid_item1;
        else
            itemLayoutId = R.layout.poi_grid_item2;
    }

    /**
     * Looks the resource up through the activity and falls back to R.string.view if the lookup
     * yields null. With no activity the lookup is skipped and the previous result is returned,
     * which is null if nothing was ever resolved.
     */
    public String getResourceString(int id) {
        if (this.activity != null) {
            this.resolvedText = this.activity.getResources().getString(id);
            if (this.resolvedText == null) {
                this.resolvedText = this.activity.getResources().getString(R.string.view);
            }
        }
        return this.resolvedText;
    }

    public String getCategoryName(String idStr) {
        // Maps the category id string to a label: "1" through "8" each have their own string, and
        // "10" maps to activity. Anything else, including "9", falls to wei_zheng_li; for example,
        // "3" gives R.string.restaurant. A null idStr throws on equals.
        int countryNameId = idStr.equals("1") ? R.string.view : idStr.equals("2") ? R.string.shop : idStr.equals("3") ? R.string.restaurant : idStr.equals("4") ? R.string.drink : idStr.equals("5") ? R.string.entertainment : idStr.equals("6") ? R.string.hotel : idStr.equals("7") ? R.string.transport : idStr.equals("8") ? R.string.tagged_shi : idStr.equals("10") ? R.string.activity : R.string.wei_zheng_li;
        return getResourceString(countryNameId);
    }

    /**
     * The list passed to the constructor is cleared in place before the reference is dropped, so
     * the caller's list is emptied too.
     */
    public void release() {
        if (this.inflater != null) {
            this.inflater = null;
        }
        if (this.poiList != null) {
            this.poiList.clear();
            this.poiList = null;
        }
        if (this.activity != null) {
            this.activity = null;
        }
    }

    /**
     * Each bind helper replaces the view's previous listener with a new one that carries this
     * row's values. This matters because getView reuses row views for other positions.
     */
    public void bindPoiClick(int day, TextView priceText, String name, String openHours, String ticketInfo, String rating, String priceRange, String imageUrl, String comment, String cost, String label) {
        priceText.setOnClickListener(new PoiClickListener3(this, priceText, day, name, openHours, ticketInfo, rating, priceRange, imageUrl, comment, cost, label));
    }

    public void bindDetailClick(View detailPlanLayout, View detailTextLayout, String label, int position, String detailText) {
        detailPlanLayout.setOnClickListener(new DetailClickListener(this, detailTextLayout, label, detailText, position));
    }

    /**
     * Attaches a DayHourClickListener to the row's day/hour area, which opens the activity's edit
     * popup for this row.
     */
    public void bindDeleteClick(View liinLayout, String poiId, View itemView, int position) {
        liinLayout.setOnClickListener(new DayHourClickListener(this, itemView, poiId, position));
    }

    /**
     * The string passed in as country is handed to ImageClickListener as its image path.
     */
    public void bindImageClick(ImageView deleteImage, int position, View itemView, String country) {
        deleteImage.setOnClickListener(new ImageClickListener(this, position, itemView, country));
    }


    @Override
    public int getCount() {
        // getItem and getItemId both return the position itself, so callers get indices rather
        // than Plan_Poi objects.
        return poiList.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return (long) position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Without an inflater, as after release(), the recycled view, possibly null, is returned
        // unchanged.
        if (this.inflater != null) {
            PoiViewHolder3 holder;
            // A new row is inflated and its child views are looked up once; the holder is stored
            // as the tag, so recycled rows skip findViewById.
            if (convertView == null) {
                holder = new PoiViewHolder3(this);
                convertView = this.inflater.inflate(this.itemLayoutId, parent, false);
                holder.nameZh = (TextView) convertView.findViewById(R.id.contient_name_zh);
                holder.nameEn = (TextView) convertView.findViewById(R.id.contient_name);
                holder.tagText = (TextView) convertView.findViewById(R.id.small_tag);
                holder.typeText = (TextView) convertView.findViewById(R.id.contient_type);
                holder.idText = (TextView) convertView.findViewById(R.id.contient_id);
                holder.uuidText = (TextView) convertView.findViewById(R.id.contient_uuid);
                holder.image = (ImageView) convertView.findViewById(R.id.img);
                holder.deleteImage = (ImageView) convertView.findViewById(R.id.shanchuimg);
                holder.latLngText = (TextView) convertView.findViewById(R.id.lat_lng_text);
                holder.detailPlanLayout = convertView.findViewById(R.id.image_detail_plan);
                holder.liinLayout = convertView.findViewById(R.id.liin_liin);
                holder.detailTextLayout =  convertView.findViewById(R.id.relat_detail_text);
                holder.statusName = (TextView) convertView.findViewById(R.id.one_status_name1);
                holder.statusTime = (TextView) convertView.findViewById(R.id.one_status_time);
                holder.detailText = (TextView) convertView.findViewById(R.id.text_detail_text);
                holder.createTime = (TextView) convertView.findViewById(R.id.poi_create_time);
                holder.priceText = (TextView) convertView.findViewById(R.id.textview);
                holder.areaText = (TextView) convertView.findViewById(R.id.area_text);
                holder.hourText = (TextView) convertView.findViewById(R.id.text_hour);
                holder.dayText = (TextView) convertView.findViewById(R.id.text_day);
                holder.fileNameText = (TextView) convertView.findViewById(R.id.text_file_name);
                holder.nameCountText = (TextView) convertView.findViewById(R.id.text_name_count);
                convertView.setTag(holder);
            } else {
                holder = (PoiViewHolder3) convertView.getTag();
            }
            // The row number is 1-based: position 0 shows 1.
            holder.nameCountText.setText(new StringBuilder(String.valueOf(position + 1)).toString());
            // Both branches hide the delete image (8 is View.GONE); the selected row also makes
            // the activity reset its clip drawable.
            if (this.selectedPosition == position) {
                holder.deleteImage.setVisibility(8);
                if (this.activity != null) {
                    this.activity.resetClipDrawable();
                }
            } else {
                holder.deleteImage.setVisibility(8);
            }
            Plan_Poi planPoi = (Plan_Poi) poiList.get(position);
            // For "zh" the phone and poiId getters fill the two name views in that order and the
            // description fills the tag. For any other language the two names swap places and the
            // city fills the tag.
            if (this.language.equals("zh")) {
                holder.nameZh.setText(planPoi.getPhone());
                holder.nameEn.setText(planPoi.getPoiId());
                holder.tagText.setText(planPoi.getDescription());
            } else {
                holder.nameZh.setText(planPoi.getPoiId());
                holder.nameEn.setText(planPoi.getPhone());
                holder.tagText.setText(planPoi.getCity());
            }
            holder.fileNameText.setText(planPoi.getCountry());
            holder.typeText.setText(getCategoryName(planPoi.getCountry()));
            holder.idText.setText(new StringBuilder(String.valueOf(planPoi.getOrder())).toString());
            holder.uuidText.setText(planPoi.getProvince());
            holder.areaText.setText(new StringBuilder(String.valueOf(planPoi.getStreet())).append("-").append(planPoi.getDistrict()).toString());
            holder.hourText.setText(planPoi.getPhotoUrl());
            holder.dayText.setText(planPoi.getStartTime());
            String cost = planPoi.getCost();
            // The cost string "0.0" means no price and shows noPriceText. Any other value is
            // inserted as {0} of moneyFormat; for example, "120.5" is substituted as is.
            if (!cost.equals("0.0")) {
                cost = MessageFormat.format(this.moneyFormat, new Object[]{cost});
                holder.priceText.setText(cost);
            } else {
                holder.priceText.setText(this.noPriceText);
            }
            if (this.poiType == 2) {
                holder.createTime.setVisibility(View.GONE);
            } else {
                // A null, empty or literal "null" duration shows the no-price text. Otherwise
                // actualDateFormat receives the duration as {0} and the thumbnail URL getter's
                // value as {1}.
                if (planPoi.getDuration() == null || planPoi.getDuration().equals("null") || planPoi.getDuration().equals("")) {
                    this.dateText = this.noPriceText;
                } else {
                    this.dateText = MessageFormat.format(this.actualDateFormat, new Object[]{planPoi.getDuration(), planPoi.getThumbnailUrl()});
                }
                holder.createTime.setText(this.dateText);
                holder.createTime.setVisibility(View.VISIBLE);
            }
            // The detail block is shown only when the arrival time is non-empty; it is explicitly
            // hidden otherwise, so a recycled row does not keep an earlier row's text visible.
            if (planPoi.getArrivalTime() == null || planPoi.getArrivalTime().equals("")) {
                holder.detailTextLayout.setVisibility(View.GONE);
            } else {
                holder.detailTextLayout.setVisibility(View.VISIBLE);
                holder.detailText.setText(planPoi.getArrivalTime());
            }
            // hourFormat receives the start time and timeHourFormat the photo URL getter's value,
            // the same values written to dayText and hourText above.
            this.hourText = MessageFormat.format(this.hourFormat, new Object[]{planPoi.getStartTime()});
            holder.statusName.setText(this.hourText);
            this.timeText = MessageFormat.format(this.timeHourFormat, new Object[]{planPoi.getPhotoUrl()});
            holder.statusTime.setText(this.timeText);
            // String.valueOf of a NaN double is "NaN", so the hint is shown only when both
            // coordinates are NaN; a single NaN still hides it.
            String latitude = new StringBuilder(String.valueOf(planPoi.getLatitude())).toString();
            String longitude = new StringBuilder(String.valueOf(planPoi.getLongitude())).toString();
            if (latitude.equals("NaN") && longitude.equals("NaN")) {
                holder.latLngText.setVisibility(View.VISIBLE);
            } else {
                holder.latLngText.setVisibility(View.GONE);
            }
            // The request URL is CommonUtils.SITE_URL plus the website value, and it is set as the
            // image view's tag before loadImage runs on that view. With no activity or no
            // blurredBackground, the image view is left as it was.
            if (!(this.activity == null || this.activity.blurredBackground == null)) {
                LoadRequest request = this.activity.blurredBackground.build2(new StringBuilder(String.valueOf(CommonUtils.SITE_URL)).append(planPoi.getWebsite()).toString());
                holder.image.setTag(request);
                this.activity.getImageLoader().getWorker().loadImage(holder.image, CommonUtils.MAX_RETRY);
            }
            // poiType is fixed for the adapter's lifetime, so type 2 rows never receive these
            // three listeners.
            if (this.poiType != 2) {
                bindDeleteClick(holder.liinLayout, new StringBuilder(String.valueOf(planPoi.getDepartureTime())).toString(), convertView, position);
                bindDetailClick(holder.detailPlanLayout, holder.detailTextLayout, new StringBuilder(String.valueOf(planPoi.getDepartureTime())).toString(), position, planPoi.getArrivalTime());
                bindImageClick(holder.deleteImage, position, convertView, planPoi.getProvince());
            }
            // The departure time is passed twice, once as the name and once as the label.
            bindPoiClick(planPoi.getDay(), holder.priceText, planPoi.getDepartureTime(), planPoi.getOpeningHours(), planPoi.getTicketInfo(), planPoi.getRating(), planPoi.getPriceRange(), planPoi.getImageUrl(), planPoi.getComment(), planPoi.getCost(), planPoi.getDepartureTime());
        }
        return convertView;
    }
}
