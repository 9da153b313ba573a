/*
 * Opens Plan_PoiActivity for a tapped plan row, taking every value it passes from the text of
 * TextViews inside the row view rather than from the adapter's data. The row layout therefore has
 * to contain all seven ids; if one is missing, findViewById returns null and reading its text
 * throws. Every extra is a string except "id", which is always the int 2, and "create_time" is
 * always "0-0-0".
 */
package com.liu.plan;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.Mivaro.Trip.Plan_PoiActivity;
import com.Mivaro.Trip.R;

class PlanItemClickListener implements AdapterView.OnItemClickListener {
    final PlanListFragment fragment;
    PlanItemClickListener(PlanListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView arg0, View arg1, int arg2, long arg3) {
        // The position and row-id arguments go unused; the clicked view is the only source of
        // data.
        TextView list_id = (TextView) arg1.findViewById(R.id.textview44);
        TextView trip_name = (TextView) arg1.findViewById(R.id.textview3);
        TextView poi_count = (TextView) arg1.findViewById(R.id.textview2);
        TextView username = (TextView) arg1.findViewById(R.id.textview);
        TextView pic = (TextView) arg1.findViewById(R.id.textview4454);
        TextView user_ava = (TextView) arg1.findViewById(R.id.user_ava_departure_time);
        TextView gender = (TextView) arg1.findViewById(R.id.gender);
        String list_id1 = list_id.getText().toString();
        String trip_name1 = trip_name.getText().toString();
        String poi_count1 = poi_count.getText().toString();
        String username1 = username.getText().toString();
        String user_ava1 = user_ava.getText().toString();
        String gender1 = gender.getText().toString();
        String pic1 = pic.getText().toString();
        Intent intent = new Intent();
        intent.setClass(fragment.getActivity(), Plan_PoiActivity.class);

        intent.putExtra("name", trip_name1);
        // The plan's own id is sent as the string "list_id", while "id" is the constant int 2.
        intent.putExtra("id", 2);
        intent.putExtra("list_id", list_id1);
        intent.putExtra("poi_count", poi_count1);
        intent.putExtra("username", username1);
        intent.putExtra("pic", pic1);
        intent.putExtra("create_time", "0-0-0");
        intent.putExtra("user_ava", user_ava1);
        intent.putExtra("gender", gender1);
        // Started from the fragment rather than from its activity.
        fragment.startActivity(intent);
    }
}
