/*
 * Opens POIActivityDetail for a tapped row of the nearby list in BenDiPlan_PoiActivity. Name, uuid
 * and type are read from text views inside the row view, not from the adapter.
 */
package com.Mivaro.Trip;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

class NearbyItemClickListener implements AdapterView.OnItemClickListener {
    final BenDiPlan_PoiActivity activity;
    NearbyItemClickListener(BenDiPlan_PoiActivity activity){
        this.activity=activity;
    }

    @Override
    public void onItemClick( AdapterView<?> parent, View contextView, int position, long id) {
        TextView name=(TextView)
                contextView.findViewById(R.id.contient_name_zh);

        TextView uuid=(TextView)
                contextView.findViewById(R.id.contient_uuid);

        TextView interest_type=(TextView)contextView.findViewById(R.id.text_file_name);
        String mName=name.getText().toString();
        String mUu=uuid.getText().toString();
        int type=1;
        // A type that is not a whole number, such as "" or "2a", makes parseInt throw, and the
        // value falls back to 1. interest_type is therefore always sent as an int.
        try{
            type=Integer.parseInt(interest_type.getText().toString());
        }catch(Exception e){
            type=1;
        }
        Intent intent=new Intent();
        intent.setClass(activity, POIActivityDetail.class);
        intent.putExtra("name", mName);
        intent.putExtra("uuid", mUu);
        intent.putExtra("interest_type", type);
        activity.startActivity(intent);
    }
}
