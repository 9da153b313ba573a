/*
 * Opens the next screen for a tapped continent tile, reading the id and name from TextViews inside
 * the tapped item view rather than from the adapter.
 */
package com.liu.plan;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.Mivaro.Trip.CityActivty;
import com.Mivaro.Trip.CountryActivity;
import com.Mivaro.Trip.R;

class ContinentItemClickListener implements AdapterView.OnItemClickListener {

    final ContinentFragment owner;

    ContinentItemClickListener(ContinentFragment tvAdapterToken) {
        super();
        this.owner = tvAdapterToken;
    }

    public void onItemClick(AdapterView<?> paramAnonymousAdapterView,
                            View paramAnonymousView, int paramAnonymousInt, long paramAnonymousLong) {

        // Each item view must contain contient_id and contient_name TextViews, since both are read
        // directly.
        TextView localTextView1 = (TextView) paramAnonymousView
                .findViewById(R.id.contient_id);

        TextView localTextView2 = (TextView) paramAnonymousView
                .findViewById(R.id.contient_name);

        String str1 = localTextView1.getText().toString();
        String str2 = localTextView2.getText().toString();
        // Id 7 goes to CityActivty with countryid, country_name and jiajia set to 1; any other id
        // goes to CountryActivity with continent_id and continent_name.
        if (str1.equals("7")) {
            Intent localIntent = new Intent();
            // owner.context is the host activity cached by ContinentFragment.onActivityCreated
            // before this listener is bound.
            localIntent.setClass(owner.context, CityActivty.class);
            localIntent.putExtra("countryid", str1);
            localIntent.putExtra("country_name", str2);
            localIntent.putExtra("jiajia", 1);
            owner.startActivity(localIntent);

        } else {
            Intent localIntent = new Intent();
            localIntent.setClass(owner.context, CountryActivity.class);
            localIntent.putExtra("continent_id", str1);
            localIntent.putExtra("continent_name", str2);
            owner.startActivity(localIntent);
        }
    }
}
