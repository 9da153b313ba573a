/*
 * Adapter for the TravelById screen that lists PoiAvatar entries. Each row shows a shortened name,
 * the uuid, the page and the full name, plus a thumbnail loaded through the activity's thumb
 * loader. Once release() has nulled the list, getCount returns 0, and getView only inflates or
 * reuses the row without filling it.
 */
package com.bean;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.Mivaro.Trip.R;
import com.Mivaro.Trip.TravelById;
import com.lantemex.library.core.model.LoadRequest;
import com.util.CommonUtils;

import java.util.List;

public class TravelAdapter extends BaseAdapter {
    private List items;
    private TravelById activity;
    private LayoutInflater inflater;

    public TravelAdapter(TravelById activity, List items) {
        this.activity = activity;
        this.items = items;
        this.inflater = LayoutInflater.from(activity);
    }

    public void release() {
        if (this.activity != null) {
            this.activity = null;
        }
        if (this.inflater != null) {
            this.inflater = null;
        }
        if (this.items != null) {
            this.items.clear();
            this.items = null;
        }
    }

    @Override
    public int getCount() {
        return this.items == null ? 0 : this.items.size();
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
        TravelViewHolder holder;
        if (convertView == null) {
            holder = new TravelViewHolder(this);
            // Inflating with a null parent means the root element's layout parameters are not
            // resolved against the list.
            convertView = this.inflater.inflate(R.layout.gongluopoiavatar, null);
            holder.image = (ImageView) convertView.findViewById(R.id.image_detail);
            holder.descText = (TextView) convertView.findViewById(R.id.text_desc);
            holder.uuidText = (TextView) convertView.findViewById(R.id.text_uuid);
            holder.pageText = (TextView) convertView.findViewById(R.id.text_page);
            holder.fileNameText = (TextView) convertView.findViewById(R.id.text_file_name);
            convertView.setTag(holder);
        } else {
            holder = (TravelViewHolder) convertView.getTag();
        }
        if (this.items != null) {
            PoiAvatar avatar = (PoiAvatar) this.items.get(position);
            String name = avatar.getName();
            // Long names are shortened to four characters plus an ellipsis
            if (name != null && name.length() > 5) {
                // For example, "Barcelona" becomes "Barc...", while a name of exactly five
                // characters is kept whole.
                name = new StringBuilder(String.valueOf(name.substring(0, 4))).append("...").toString();
            }
            holder.descText.setText(name);
            holder.uuidText.setText(avatar.getUuid());
            holder.pageText.setText(avatar.getPage());
            // fileNameText receives the full, untruncated name.
            holder.fileNameText.setText(avatar.getName());
            // The URL is SITE_URL plus the avatar's image path, set as the view's tag before
            // loadImage runs. This step is skipped after release() has cleared the activity.
            if (this.activity != null) {
                LoadRequest request = this.activity.bitmapCache.build2(new StringBuilder(String.valueOf(CommonUtils.SITE_URL)).append(avatar.getImageUrl()).toString());
                holder.image.setTag(request);
                this.activity.getThumbLoader().getWorker().loadImage(holder.image, 3);
            }
        }
        return convertView;
    }
}
